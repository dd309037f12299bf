/*
 * Each test starts a fresh console server in the temporary plug-in folder through the ConsoleTest
 * helpers, types commands and moves as players would, and checks the printed console text and the
 * rows of the plug-in's SQLite file. Most tests begin with startWithPlot, which leaves one plot
 * over blocks 0 to 9 with price 50 and no owner, an admin standing inside it, and
 * NewPlayer_Group=Default. Players added with connect stand at 100 0 0, outside that plot. Event
 * lines carry their own position, so for most event kinds 3 3 3 tests inside the plot and 30 3 3
 * outside.
 */
package de.melririo.plot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** One test for each thing that the plug-in does for admins and players. */
class JobsTest extends ConsoleTest {

    @Test
    void enableWritesConfigAndDatabaseAndGuardsTheGroup() throws Exception {
        start("");
        // No System.properties existed, so plotConfig appended every default as its own line; the
        // 8 lines are the 8 defaults.
        assertEquals(8, Files.readAllLines(dir.resolve("System.properties")).size());
        // The count proves that enabling created the Plots table in database/Plot-World1.db, named
        // after the world World1 given at start, and left it empty.
        assertEquals("0", query("SELECT count(*) FROM Plots"));
        // Messages a player gets print as "name <- text", so checking for "<-" covers every
        // answer; with only the default config, help answers nothing.
        assertFalse(run("connect Admin Admin admin", "cmd Admin /plot help").contains("<-"));
        // Starting again stops the running server first, and Files.write replaces the file, so it
        // holds just this line before the defaults are added again; Nobody is not among the
        // server's groups Default, Member and Admin.
        start("", "NewPlayer_Group=Nobody");
        assertFalse(run("connect Admin Admin admin", "cmd Admin /plot help").contains("<-"));
        // With a group the server has, the plug-in answers commands.
        start("", "NewPlayer_Group=Default");
        assertTrue(run("connect Admin Admin admin", "cmd Admin /plot help").contains("help - Show the help"));
    }

    @Test
    void helpHasTheAdminBlockForAdminsOnly() throws Exception {
        startWithPlot("");
        connect("Bob", "Member");
        // Admin was connected with the admin flag and so gets the admin block.
        assertTrue(run("cmd Admin /plot help").contains("--------ONLY ADMIN---------"));
        // Bob is a Member who owns nothing here, yet gets the owners' block, though not the admin
        // lines.
        String help = run("cmd Bob /plot help");
        assertTrue(help.contains("------For Owners-----"));
        assertFalse(help.contains("ONLY ADMIN"));
    }

    @Test
    void createStoresABuyablePlot() throws Exception {
        // Plain start, not startWithPlot, so no area is selected yet.
        start("", "NewPlayer_Group=Default");
        run("connect Admin Admin admin");
        // The price message comes even without a selection, so a bad number is reported before the
        // missing area.
        assertTrue(run("cmd Admin /plot create abc").contains("The price must be a number!"));
        assertTrue(run("cmd Admin /plot create 5").contains("Please select an Area!"));
        run("cmd Admin /plot select", "mark Admin 0 0 0 9 9 9");
        // The first plot in an empty table gets ID 1.
        assertTrue(run("cmd Admin /plot create 5").contains("Admin <- [Plot] Area created with die ID: 1"));
        // SQLite's || joins the columns into one text; 5 is stored as the real 5.0, and a new plot
        // is buyable, neither an admin plot nor kept for new players.
        assertEquals("5.0|1|0|0", query("SELECT Price || '|' || Buyable || '|' || AdminPlot || '|' || ForNew FROM Plots WHERE PlotID = 1"));
        // Admin never moved after connecting and info still answers, so the connect position lies
        // inside blocks 0 to 9.
        assertTrue(run("cmd Admin /plot info").contains("Buyable: true"));
    }

    @Test
    void cancelTurnsTheSelectionToolOff() throws Exception {
        start("", "NewPlayer_Group=Default");
        run("connect Admin Admin admin", "cmd Admin /plot select", "cmd Admin /plot cancel");
        // After cancel the console reports the tool as off, so mark stores no selection and create
        // still finds none.
        assertTrue(run("mark Admin 0 0 0 9 9 9").contains("the area selection tool is off"));
        assertTrue(run("cmd Admin /plot create 5").contains("Please select an Area!"));
    }

    @Test
    void infoWhereThePlayerStands() throws Exception {
        startWithPlot("");
        // 50.0 comes from "create 50" in startWithPlot.
        assertTrue(run("cmd Admin /plot info").contains("Price: 50.0"));
        assertTrue(run("move Admin 100 0 0", "cmd Admin /plot info").contains("You must stand in a plot!"));
    }

    @Test
    void showAKindAndFollowTheKindChange() throws Exception {
        startWithPlot("");
        connect("Bob", "Member");
        connect("Carl", "Member");
        // Bob watches only buyable plots, Carl all kinds.
        assertTrue(run("cmd Bob /plot show buyable").contains("Bob + outline of area"));
        run("cmd Carl /plot show all");
        // Turning the plot busy takes the outline from Bob's buyable view without drawing a new
        // one, and redraws it for Carl, who shows all kinds, in colour #FF000050.
        String change = run("cmd Admin /plot setbusy");
        assertTrue(change.contains("Bob - outline"));
        assertFalse(change.contains("Bob + outline"));
        assertTrue(change.contains("Carl + outline") && change.contains("colour #FF000050"));
        // An unknown kind answers with the hint listing the kinds instead of outlines.
        assertTrue(run("cmd Bob /plot show xyz").contains("Please write 'own'"));
    }

    @Test
    void showThePlotWhereOneStands() throws Exception {
        startWithPlot("");
        connect("Bob", "Member");
        // Without a kind, show outlines the plot where the player stands.
        assertTrue(run("cmd Admin /plot show").contains("Admin + outline of area"));
        // Bob stands inside at 5 5 5 but, being neither its owner nor an admin, gets no outline.
        assertFalse(run("move Bob 5 5 5", "cmd Bob /plot show").contains("outline"));
    }

    @Test
    void hideTakesTheOutlinesAway() throws Exception {
        startWithPlot("");
        run("cmd Admin /plot show all");
        assertTrue(run("cmd Admin /plot hide").contains("Admin - outline"));
        // Once hidden, a second hide has nothing left to remove and prints no outline line.
        assertFalse(run("cmd Admin /plot hide").contains("outline"));
    }

    @Test
    void kindChangesInMemoryAndDatabase() throws Exception {
        startWithPlot("");
        // The kinds exclude each other: making it an admin plot clears Buyable, making it for-new
        // clears AdminPlot, and busy clears all three flags.
        assertTrue(run("cmd Admin /plot sa", "cmd Admin /plot info").contains("AdminPlot: true"));
        assertEquals("1|0", query("SELECT AdminPlot || '|' || Buyable FROM Plots"));
        assertTrue(run("cmd Admin /plot sfn", "cmd Admin /plot info").contains("ForNew: true"));
        assertEquals("0|1", query("SELECT AdminPlot || '|' || ForNew FROM Plots"));
        run("cmd Admin /plot sbus");
        assertEquals("0|0|0", query("SELECT AdminPlot || '|' || ForNew || '|' || Buyable FROM Plots"));
        // sbuy is refused while the iConomy plug-in was not started with the server, even though
        // withoutIConomyABuyablePlotIsFree shows an already buyable plot then goes for free.
        assertTrue(run("cmd Admin /plot sbuy").contains("The plugin 'iConomy' is not installed!"));
    }

    @Test
    void newPlayerGetsAForNewPlot() throws Exception {
        startWithPlot("", "NewPlayer_SetGroupAfterPlotSelect=true", "NewPlayer_SetGroup=Member");
        // Newbie joins in Default, the NewPlayer_Group set by startWithPlot, and so counts as new;
        // Bob in Member does not.
        long newbie = connect("Newbie", "Default");
        connect("Bob", "Member");
        run("cmd Admin /plot setfornew");
        assertTrue(run("move Bob 5 5 5", "cmd Bob /plot get").contains("You are not a new Player!"));
        String get = run("move Newbie 5 5 5", "cmd Newbie /plot get");
        assertTrue(get.contains("You have now this plot"));
        // NewPlayer_SetGroupAfterPlotSelect with NewPlayer_SetGroup=Member moves Newbie into
        // Member once the plot is his.
        assertTrue(get.contains("Newbie is now in group Member"));
        // Owner holds the UID printed at Newbie's connect, and the plot is no longer kept for new
        // players.
        assertEquals(newbie + "|0", query("SELECT Owner || '|' || ForNew FROM Plots"));
    }

    @Test
    void buyPaysTheOwner() throws Exception {
        // Naming iConomy makes the console load the stub bank, so prices are charged.
        startWithPlot("iConomy");
        connect("Bob", "Member");
        long carl = connect("Carl", "Member");
        // Bob as owner may make his busy plot buyable again; its price is still 50 from
        // startWithPlot.
        run("cmd Admin /plot setowner Bob", "cmd Admin /plot setbusy", "move Bob 5 5 5", "cmd Bob /plot setbuyable");
        run("balance Carl 30", "move Carl 5 5 5");
        // 30 is below 50, so the bank takes nothing and the balance stays 30.
        assertTrue(run("cmd Carl /plot buy").contains("You haven't enough money!"));
        assertTrue(run("balance Carl").contains("Carl has 30.0"));
        run("balance Carl 80");
        // With 80 the purchase goes through: Carl keeps 80 - 50 = 30 and Bob, who had no balance,
        // receives the 50.
        assertTrue(run("cmd Carl /plot buy").contains("You have buy this plot!"));
        String balances = run("balance Carl", "balance Bob");
        assertTrue(balances.contains("Carl has 30.0") && balances.contains("Bob has 50.0"));
        // Carl becomes owner and the plot stops being buyable.
        assertEquals(carl + "|0", query("SELECT Owner || '|' || Buyable FROM Plots"));
    }

    @Test
    void withoutIConomyABuyablePlotIsFree() throws Exception {
        startWithPlot("");
        long bob = connect("Bob", "Member");
        // With no bank plug-in Bob gets the plot without paying.
        assertTrue(run("move Bob 5 5 5", "cmd Bob /plot buy").contains("You have buy this plot!"));
        assertEquals(bob + "", query("SELECT Owner FROM Plots"));
    }

    @Test
    void setAndRemoveTheOwner() throws Exception {
        startWithPlot("");
        long bob = connect("Bob", "Member");
        run("cmd Admin /plot setowner Bob");
        assertEquals(bob + "", query("SELECT Owner FROM Plots"));
        run("cmd Admin /plot removeowner");
        // A plot without owner holds -1.
        assertEquals("-1", query("SELECT Owner FROM Plots"));
    }

    @Test
    void setPrice() throws Exception {
        startWithPlot("");
        assertTrue(run("cmd Admin /plot setprice abc").contains("The price must be a number!"));
        run("cmd Admin /plot setprice 7.5");
        // 7.5 is stored as given.
        assertEquals("7.5", query("SELECT Price FROM Plots"));
    }

    @Test
    void membersGetBuildRights() throws Exception {
        startWithPlot("");
        connect("Bob", "Member");
        long carl = connect("Carl", "Member");
        // Bob must stand in the plot because owner commands act on the plot where the issuer
        // stands; Carl stays at 100 0 0, and his events still hit 3 3 3 inside.
        run("cmd Admin /plot setowner Bob", "move Bob 5 5 5");
        assertTrue(run("event Carl PlayerPlaceBlockEvent 3 3 3").contains("cancelled"));
        assertTrue(run("cmd Bob /plot addmember Carl").contains("You have added member 'Carl'"));
        // The row holds Carl's UID.
        assertEquals(carl + "", query("SELECT Member FROM Members"));
        assertTrue(run("event Carl PlayerPlaceBlockEvent 3 3 3").contains("allowed"));
        run("cmd Bob /plot removemember Carl");
        // After removal no row is left, so query returns Java null.
        assertEquals(null, query("SELECT Member FROM Members"));
        assertTrue(run("event Carl PlayerPlaceBlockEvent 3 3 3").contains("cancelled"));
    }

    @Test
    void welcomeAndLeaveTexts() throws Exception {
        startWithPlot("");
        connect("Bob", "Member");
        // Dave is in Default, not in Member, the GroupsEditEnterAndLeaveMsg group set by
        // startWithPlot.
        connect("Dave", "Default");
        run("cmd Admin /plot setowner Bob", "move Bob 5 5 5", "cmd Bob /plot welcome Hello there", "cmd Bob /plot leave Bye");
        assertEquals("Hello there|Bye", query("SELECT MsgWelcome || '|' || MsgLeave FROM Plots"));
        assertTrue(run("cmd Bob /plot welcome").contains("You have remove the welcome message"));
        // The removed welcome is stored as the four-letter text NULL, not as an SQL null, which
        // query would give as Java null.
        assertEquals("NULL", query("SELECT MsgWelcome FROM Plots"));
        run("cmd Admin /plot setowner Dave", "move Dave 5 5 5", "cmd Dave /plot leave Other");
        // Dave owns the plot now, but his group may not edit the texts, so Bob's Bye stays.
        assertEquals("Bye", query("SELECT MsgLeave FROM Plots"));
    }

    @Test
    void removeDeletesPlotAndMembers() throws Exception {
        startWithPlot("");
        connect("Bob", "Member");
        // Admin stands in the plot, so both commands act on it.
        run("cmd Admin /plot addmember Bob", "cmd Admin /plot remove");
        assertEquals("0|0", query("SELECT (SELECT count(*) FROM Plots) || '|' || (SELECT count(*) FROM Members)"));
        assertTrue(run("cmd Admin /plot info").contains("You must stand in a plot!"));
        // With the plot gone nothing protects 3 3 3, and Bob may build there.
        assertTrue(run("event Bob PlayerPlaceBlockEvent 3 3 3").contains("allowed"));
    }

    @Test
    void worldProtection() throws Exception {
        startWithPlot("");
        connect("Bob", "Member");
        // Bob is neither owner nor member; each of these 18 world-changing events must be
        // cancelled inside the plot and allowed at 30 3 3, and the event name serves as the
        // failure message.
        for (String event : new String[] {"PlayerChangeObjectStatusEvent", "PlayerDestroyBlockEvent", "PlayerDestroyObjectEvent",
            "PlayerDestroyTerrainEvent", "PlayerDestroyVegetationEvent", "PlayerEditConstructionEvent", "PlayerPlaceBlockEvent",
            "PlayerPlaceConstructionEvent", "PlayerPlaceGrassEvent", "PlayerPlaceObjectEvent", "PlayerPlaceTerrainEvent",
            "PlayerPlaceVegetationEvent", "PlayerPlaceWaterEvent", "PlayerRemoveConstructionEvent", "PlayerRemoveGrassEvent",
            "PlayerRemoveObjectEvent", "PlayerRemoveVegetationEvent", "PlayerRemoveWaterEvent"}) {
            assertTrue(run("event Bob " + event + " 3 3 3").contains(event + ": cancelled"), event);
            assertTrue(run("event Bob " + event + " 30 3 3").contains(event + ": allowed"), event);
        }
    }

    @Test
    void interactionProtection() throws Exception {
        startWithPlot("");
        connect("Bob", "Member");
        // These 7 events are cancelled for a stranger inside the plot.
        for (String event : new String[] {"PlayerChestAccessEvent", "PlayerDropItemEvent", "PlayerHitNpcEvent", "PlayerMountNpcEvent",
            "PlayerNpcInteractionEvent", "PlayerNpcInventoryAccessEvent", "PlayerStartFishingEvent"}) {
            assertTrue(run("event Bob " + event + " 3 3 3").contains(event + ": cancelled"), event);
        }
        // Without extra plug-ins, signs and other objects are both locked.
        assertTrue(run("event Bob PlayerObjectInteractionEvent 3 3 3 sign").contains("cancelled"));
        assertTrue(run("event Bob PlayerObjectInteractionEvent 3 3 3 object").contains("cancelled"));
        // Entering a vehicle goes by where Bob stands, not by the event's position: at 100 0 0 it
        // is allowed, and after moving into the plot it is cancelled.
        assertTrue(run("event Bob PlayerEnterVehicleEvent 3 3 3").contains("allowed"));
        assertTrue(run("move Bob 5 5 5", "event Bob PlayerEnterVehicleEvent 3 3 3").contains("cancelled"));
    }

    @Test
    void signsAndMountsAreFreeWithTheirPlugins() throws Exception {
        // The console loads these two as empty plug-ins; their presence alone frees sign use and
        // mounting, while other objects stay locked.
        startWithPlot("AktiveSign,AntiMountTheft");
        connect("Bob", "Member");
        assertTrue(run("event Bob PlayerObjectInteractionEvent 3 3 3 sign").contains("allowed"));
        assertTrue(run("event Bob PlayerObjectInteractionEvent 3 3 3 object").contains("cancelled"));
        assertTrue(run("event Bob PlayerMountNpcEvent 3 3 3").contains("allowed"));
    }

    @Test
    void enterAndLeaveMessagesAndFlyProtection() throws Exception {
        startWithPlot("");
        connect("Bob", "Member");
        // Admin moves into the plot so that both texts go to it.
        run("move Admin 5 5 5", "cmd Admin /plot welcome Hi", "cmd Admin /plot leave Bye");
        assertTrue(run("move Bob 5 5 5").contains("Bob <- Hi"));
        // FlyProtection is on by default, so a flying player's leave is cancelled; the console
        // then keeps Bob at his old position and no leave text is sent.
        String held = run("fly Bob", "move Bob 50 5 5");
        assertTrue(held.contains("You must land before you can leave the property."));
        assertTrue(held.contains("Bob stays at"));
        assertFalse(held.contains("Bob <- Bye"));
        assertTrue(run("land Bob", "move Bob 50 5 5").contains("Bob <- Bye"));
        // Admin, flying as well, leaves unhindered.
        assertTrue(run("move Admin 5 5 5", "fly Admin", "move Admin 50 5 5").contains("Admin is at 50"));
    }

    @Test
    void flyingOnlyWhereThePlayerHasRights() throws Exception {
        startWithPlot("", "PlayerFlyOnPlot=true");
        connect("Bob", "Member");
        connect("Carl", "Member");
        run("cmd Admin /plot setowner Bob");
        // Carl at 100 0 0 stands on no plot and is refused there.
        assertTrue(run("fly Carl").contains("PlayerStartFlyingEvent: cancelled"));
        // Inside Bob's plot Carl has no rights, so he is refused there too; only the owner Bob is
        // let fly.
        assertTrue(run("move Carl 5 5 5", "fly Carl").contains("PlayerStartFlyingEvent: cancelled"));
        assertTrue(run("move Bob 5 5 5", "fly Bob").contains("PlayerStartFlyingEvent: allowed"));
    }

    @Test
    void connectGivesNewPlayersTheHints() throws Exception {
        startWithPlot("");
        // Run directly rather than through connect, so the printed lines are all that connecting
        // produced.
        String newbie = run("connect Newbie Default");
        // A player in the NewPlayer_Group gets four message lines, one naming /plot get; Bob in
        // Member gets none.
        assertEquals(4, newbie.lines().filter((line) -> line.startsWith("Newbie <- ")).count());
        assertTrue(newbie.contains("/plot get"));
        assertFalse(run("connect Bob Member").contains("<-"));
        // Bob can still show and hide buyable outlines.
        assertTrue(run("cmd Bob /plot show buyable", "cmd Bob /plot hide").contains("Bob - outline"));
    }

    @Test
    void restartBringsThePlotsBack() throws Exception {
        startWithPlot("");
        long bob = connect("Bob", "Member");
        connect("Carl", "Member");
        run("cmd Admin /plot setowner Bob", "cmd Admin /plot setprice 9", "cmd Admin /plot addmember Carl",
                "cmd Admin /plot welcome Hi", "cmd Admin /plot sa", "stop");
        // Without config lines start does not rewrite System.properties, so the first start's
        // NewPlayer_Group=Default still holds.
        start("");
        // Carl gets the same UID again, since the console derives it from the name.
        connect("Carl", "Member");
        String info = run("connect Admin Admin admin", "cmd Admin /plot info");
        // The Members line must show the member UID as read back from the table.
        for (String line : new String[] {"Owner: " + bob, "Price: 9.0", "AdminPlot: true", "MsgWelcome: Hi", "Members: [" + query("SELECT Member FROM Members") + "]"}) {
            assertTrue(info.contains(line), line);
        }
        // Carl's build right survived the restart.
        assertTrue(run("event Carl PlayerPlaceBlockEvent 3 3 3").contains("allowed"));
        // The reloaded plot is still an admin plot and is drawn in colour #00FFFF50.
        assertTrue(run("cmd Admin /plot show admin").contains("colour #00FFFF50"));
    }
}
