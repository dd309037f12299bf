package de.melririo.plot;

import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Area;
import net.risingworld.api.utils.Vector3f;

public class plotPermission {
    
    private final Plot plugin;
    
    public GroupChanger GroupChanger;
    public FlyProtection FlyProtection;
    
    private int debug = 0;
    
    
    public plotPermission(Plot plugin) {
        this.plugin = plugin;
        GroupChanger = new GroupChanger();
        FlyProtection = new FlyProtection();
        // Copied once at construction. Later changes to plugin.debug are not seen.
        this.debug = plugin.debug;
    }

    /**
     * Checkt die Position des Spielers, ist er auf einem Plot wird geschaut ob er hier rechte hat. Aber nur wenn er nicht Admin ist.
     * @param player Spieler Objekt
     * @return true, wenn der Spieler hier keine Rechte hat
     */
    public boolean hasNoPermission(Player player) {
        return hasNoPermission(player, player.getPosition());
    }
    
    /**
     * Prüft ob der Spieler auf diesen Plot darf
     * @param player Spieler Objekt
     * @param pos Position die überprüft werden soll
     * @return true, wenn der Spieler hier keine Rechte hat
     */
    public boolean hasNoPermission(Player player, Vector3f pos) {
        boolean prüfer = false;
        Area area = plugin.Plot.getPlotByPos(pos);
        if (area != null) {
            if (debug > 0) {
                player.sendTextMessage("Debug: area != null");
            }
            if (plugin.Plot.PlotList.isPlot(area)) {
                if (debug > 0) {
                    player.sendTextMessage("Debug: isPlot");
                }
                if (isPlayerOwner(area, player) || isPlayerMember(area, player) || player.isAdmin()) {
                    prüfer = true;
                }
            } else {
                prüfer = true;
            }
        } else {
            prüfer = true;
        }
        if (debug > 0) {
            player.sendTextMessage("Debug: hasPlayerPermission = " + String.valueOf(prüfer));
        }
        // Flips "has permission" into the documented "has no permission" result.
        if (prüfer) {
            prüfer = false;
        } else {
            prüfer = true;
        }
        return prüfer;
    }
    
    /**
     * Ist der Spieler der Besitzer des Plotes?
     * @param area Gebiet
     * @param player Spieler Objekt
     * @return true or false
     */
    public boolean isPlayerOwner(Area area, Player player) {
        boolean prüfer = false;
        // Unowned plots store -1 as owner, so they never match a player UID.
        if (plugin.Attribute.getArea.Owner(area) == player.getUID()) {
            prüfer = true;
        }
        return prüfer;
    }
    
    /**
     * Ist der Spieler ein Mitglied auf diesem Plot
     * @param area Gebiet
     * @param player Spieler Objekt
     * @return true or false
     */
    public boolean isPlayerMember(Area area, Player player) {
        boolean prüfer = false;
        if (plugin.Attribute.getArea.Members(area).contains(player.getUID())) {
            prüfer = true;
        }
        return prüfer;
    }
    
    /**
     * Prüft ob die Gruppe des Spielers die in der Config eingetragene Gruppe für neue Spieler enthält
     * @param player Spieler Objekt
     * @return true or false
     */
    public boolean isNewPlayer(Player player) {
        return player.getPermissionGroup().contains(plugin.config.NewPlayer_Group);
    }
    
    /**
     * Kann der Spieler die WelcomeMsg und LeaveMsg bearbeiten?
     * @param player Der Spieler
     * @return true or false
     */
    public boolean canEditWelcomeLeave(Player player) {
        // Checks whether the player's group name is a substring of the config string, so one value
        // can list several groups.
        return (plugin.config.GroupsEditEnterAndLeaveMsg.contains(player.getPermissionGroup()));
    }
    
    
    
    public class GroupChanger {

        private boolean doesPlayerChangeGroup() {
            return plugin.config.NewPlayer_SetGroupAfterPlotSelect;
        }

        private String getNewGroup() {
            return plugin.config.NewPlayer_SetGroup;
        }

        /**
         * Unlike PlotArea.getPlot, this does not check that the target group exists on the server.
         */
        public void changeGroup(Player player) {
            if (doesPlayerChangeGroup()) {
                player.setPermissionGroup(getNewGroup());
            }
        }

    }
    
    /**
     * Only exposes the config flags. Nothing in this class enforces them.
     */
    public class FlyProtection {

        public boolean isFlyProtectionOn() {
            return plugin.config.FlyProtection;
        }

        public boolean canPlayerFlyOnPlot() {
            return plugin.config.PlayerFlyOnPlot;
        }
    }
}
