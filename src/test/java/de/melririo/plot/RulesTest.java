/*
 * Checks the rules beneath the commands: how plotConfig merges defaults into the admin's file,
 * that a plot sits once in the list of its current kind and leaves the old one, who may build or
 * use admin commands, which plots can be got or bought, and which blocks a plot reloaded from the
 * database covers.
 */
package de.melririo.plot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on. */
class RulesTest extends ConsoleTest {

    @Test
    void configKeepsTheAdminsLinesAddsMissingDefaultsAndGuardsDebug() throws Exception {
        start("", "# my server", "NewPlayer_Group=Default");
        List<String> lines = Files.readAllLines(dir.resolve("System.properties"));
        // The admin's comment and own line stay first and untouched.
        assertEquals(List.of("# my server", "NewPlayer_Group=Default"), lines.subList(0, 2));
        // 2 own lines plus 7 appended defaults make 9, since NewPlayer_Group, one of the 8
        // defaults, was already there.
        assertEquals(9, lines.size());
        assertTrue(lines.contains("FlyProtection=true"));
        start("", "NewPlayer_Group=Default", "Debug=abc");
        // A Debug value that is not a number leaves help without any answer, as a missing group
        // does.
        assertFalse(run("connect Admin Admin admin", "cmd Admin /plot help").contains("<-"));
    }

    @Test
    void aPlotSitsOnceInTheListOfItsKind() throws Exception {
        startWithPlot("iConomy");
        // Each step holds the command, its kind and the previous kind; the cycle starts at
        // buyable, the kind create gives, and returns to it.
        String[][] steps = {{"sa", "admin", "buyable"}, {"sfn", "fornew", "admin"}, {"sbus", "busy", "fornew"}, {"sbuy", "buyable", "busy"}};
        for (String[] step : steps) {
            // Giving the command twice must not list the plot twice; hide then clears every
            // outline drawn so far.
            run("cmd Admin /plot " + step[0], "cmd Admin /plot " + step[0], "cmd Admin /plot hide");
            // One match splits the text into 2 parts, as "x Admin + outline of area" gives "x "
            // and " of area"; a duplicate would give 3.
            assertEquals(2, run("cmd Admin /plot show " + step[1]).split("Admin \\+ outline").length, step[1]);
            assertFalse(run("cmd Admin /plot hide", "cmd Admin /plot show " + step[2]).contains("Admin + outline"), step[2]);
        }
        connect("Bob", "Member");
        run("cmd Admin /plot setowner Bob", "cmd Admin /plot sa", "move Bob 5 5 5");
        // An owner turning an admin plot busy gets no text naming Busy-Plot, and the busy list
        // stays empty.
        assertFalse(run("cmd Bob /plot sbus").contains("Busy-Plot"));
        assertFalse(run("cmd Admin /plot hide", "cmd Admin /plot show busy").contains("Admin + outline"));
    }

    @Test
    void ownerMemberAndAdminMayBuildOthersMayNot() throws Exception {
        startWithPlot("");
        connect("Bob", "Member");
        connect("Carl", "Member");
        connect("Dave", "Default");
        run("cmd Admin /plot setowner Bob", "cmd Admin /plot addmember Carl");
        for (String allowed : new String[] {"Admin", "Bob", "Carl"}) {
            // Admin, owner Bob and member Carl may destroy; Dave may not.
            assertTrue(run("event " + allowed + " PlayerDestroyObjectEvent 3 3 3").contains("allowed"), allowed);
        }
        assertTrue(run("event Dave PlayerDestroyObjectEvent 3 3 3").contains("cancelled"));
    }

    @Test
    void ownersCannotUseTheAdminCommands() throws Exception {
        startWithPlot("");
        long bob = connect("Bob", "Member");
        run("cmd Admin /plot setowner Bob", "move Bob 5 5 5");
        run("cmd Bob /plot sa", "cmd Bob /plot sfn", "cmd Bob /plot removeowner", "cmd Bob /plot remove");
        // None of the four admin commands changed anything for owner Bob: one plot, flags cleared
        // as before, Bob still owner.
        assertEquals("1|0|0|" + bob, query("SELECT count(*) || '|' || AdminPlot || '|' || ForNew || '|' || Owner FROM Plots"));
    }

    @Test
    void onlyForNewPlotsCanBeGotAndOnlyBuyablePlotsBought() throws Exception {
        startWithPlot("iConomy");
        long bob = connect("Bob", "Member");
        connect("Newbie", "Default");
        run("move Newbie 5 5 5", "cmd Newbie /plot get");
        // The plot is buyable, not kept for new players, so get leaves it without owner.
        assertTrue(run("cmd Newbie /plot info").contains("Owner: -1"));
        run("cmd Admin /plot setowner Bob", "cmd Admin /plot setbusy", "balance Newbie 100");
        // Newbie's 100 covers the price 50, yet a busy plot is refused with the money message and
        // nothing is charged.
        assertTrue(run("cmd Newbie /plot buy").contains("You haven't enough money!"));
        assertEquals(bob + "", query("SELECT Owner FROM Plots"));
        assertTrue(run("balance Newbie").contains("Newbie has 100.0"));
    }

    @Test
    void aPlotRebuiltFromTheDatabaseCoversTheSameBlocks() throws Exception {
        start("", "NewPlayer_Group=Default");
        // The corners come with y given high first and a fractional z of 5.5.
        run("connect Admin Admin admin", "cmd Admin /plot select", "mark Admin -40 70 5.5 -33 64 40", "cmd Admin /plot create 1", "stop");
        start("");
        assertTrue(run("connect Admin Admin admin", "move Admin -36 66 20", "cmd Admin /plot info").contains("Owner: -1"));
        connect("Bob", "Member");
        // Each axis must span from the floor of the lower corner to just below the block after the
        // upper one: z 5.5 to 40 takes 5 and 40.9, x takes -40 through -33.
        for (String inside : new String[] {"-40 64 5", "-33 70 40.9", "-36.5 66 20"}) {
            assertTrue(run("event Bob PlayerPlaceObjectEvent " + inside).contains("cancelled"), inside);
        }
        // It must exclude -41 and -32 on x, 63 and 71 on y, and 4.9 and 41 on z.
        for (String outside : new String[] {"-41 64 5", "-32 70 40", "-36 63 20", "-36 71 20", "-36 66 4.9", "-36 66 41"}) {
            assertTrue(run("event Bob PlayerPlaceObjectEvent " + outside).contains("allowed"), outside);
        }
    }
}
