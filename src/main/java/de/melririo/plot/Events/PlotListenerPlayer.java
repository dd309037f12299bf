/*
 * Gates player actions for a plot system on the game server. Most handlers pass the player and the
 * action's position to plugin.Permission.hasNoPermission. Entering or leaving a plot area sends
 * that area's welcome or leave text, if it has one. Leaving is blocked while a non-admin flies and
 * FlyProtection is on. Whether flight may start depends on two config flags and on whether the
 * player stands in a plot, and each connecting player gets fresh per-player attributes.
 */
package de.melririo.plot.Events;

import de.melririo.plot.Plot;

import java.util.ArrayList;
import java.util.List;

import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.PlayerChestAccessEvent;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.events.player.PlayerDropItemEvent;
import net.risingworld.api.events.player.PlayerEnterAreaEvent;
import net.risingworld.api.events.player.PlayerEnterVehicleEvent;
import net.risingworld.api.events.player.PlayerHitNpcEvent;
import net.risingworld.api.events.player.PlayerLeaveAreaEvent;
import net.risingworld.api.events.player.PlayerMountNpcEvent;
import net.risingworld.api.events.player.PlayerNpcInteractionEvent;
import net.risingworld.api.events.player.PlayerNpcInventoryAccessEvent;
import net.risingworld.api.events.player.PlayerObjectInteractionEvent;
import net.risingworld.api.events.player.PlayerPickupItemEvent;
import net.risingworld.api.events.player.PlayerStartFishingEvent;
import net.risingworld.api.events.player.PlayerStartFlyingEvent;
import net.risingworld.api.objects.Npc;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Area;
import net.risingworld.api.utils.Definitions;
import net.risingworld.api.worldelements.WorldArea;

/**
 * Each guarded handler passes the hasNoPermission result straight to setCancelled, so a true
 * result blocks the player's action.
 */
public class PlotListenerPlayer implements Listener {

    private final Plot plugin;
    /**
     * Copied from plugin.config once at construction, so a later change to config.PlayerFlyOnPlot
     * is not seen by onPlayerStartFlyingEvent.
     */
    private final boolean fly;

    /**
     * Colour markup prefixes that are prepended to chat text sent to players.
     */
    private final String Rot = "[#ff0000]";
    private final String Grün = "[#00ff00]";
    private final String Orange = "[#ffa500]";

    public PlotListenerPlayer(Plot plugin) {
        this.plugin = plugin;
        this.fly = plugin.config.PlayerFlyOnPlot;
    }

    @EventMethod
    public void onPlayerChestAccessEvent(PlayerChestAccessEvent event) {
        Player player = event.getPlayer();

        // Judged at the chest's position, not the player's, so rights come from whoever holds the
        // plot where the chest stands.
        event.setCancelled(plugin.Permission.hasNoPermission(player, event.getObjectPosition()));
    }

    @EventMethod
    public void onPlayerDropItemEvent(PlayerDropItemEvent event) {
        Player player = event.getPlayer();

        event.setCancelled(plugin.Permission.hasNoPermission(player, event.getPosition()));
    }

    @EventMethod
    public void onPlayerEnterAreaEvent(PlayerEnterAreaEvent event) {
        Player player = event.getPlayer();
        Area area = event.getArea();

        // Only areas registered as plots can greet, and a plot greets only if a welcome message is
        // stored for it; entering any other area sends nothing.
        if (plugin.Plot.PlotList.isPlot(area)) {
            if (plugin.Attribute.getArea.hasMsgWelcome(area)) {
                player.sendTextMessage(plugin.Attribute.getArea.MsgWelcome(area));
            }
        }
    }

    @EventMethod
    public void onPlayerEnterVehicleEvent(PlayerEnterVehicleEvent event) {
        Player player = event.getPlayer();

        // Uses the overload that takes only the player, so no position enters this decision.
        event.setCancelled(plugin.Permission.hasNoPermission(player));
    }

    @EventMethod
    public void onPlayerHitNpcEvent(PlayerHitNpcEvent event) {
        Player player = event.getPlayer();

        event.setCancelled(plugin.Permission.hasNoPermission(player, event.getDamagePosition()));
    }

    @EventMethod
    public void onPlayerLeaveAreaEvent(PlayerLeaveAreaEvent event) {
        Player player = event.getPlayer();
        Area area = event.getArea();

        // This check runs before the leave message so that a blocked exit gets only the warning.
        // Admins and players on foot always pass.
        if (plugin.config.FlyProtection) {
            if (player.isFlying() && !player.isAdmin()) {
                event.setCancelled(true);
                player.sendTextMessage(Rot + "You must land before you can leave the property.");
            }
        }

        // Reads back the cancel flag set just above, so the leave text is sent only when the
        // player actually leaves.
        if (!event.isCancelled()) {
            if (plugin.Plot.PlotList.isPlot(area)) {
                if (plugin.Attribute.getArea.hasMsgLeave(area)) {

                    player.sendTextMessage(plugin.Attribute.getArea.MsgLeave(area));
                }
            }
        }
    }

    @EventMethod
    public void onPlayerMountNpcEvent(PlayerMountNpcEvent event) {
        Player player = event.getPlayer();
        Npc npc = event.getNpc();

        // The position check runs only while AntiMountTheft is false. When it is true, this
        // handler leaves the event untouched and mounting is not cancelled here.
        if (!plugin.AntiMountTheft) {
            event.setCancelled(plugin.Permission.hasNoPermission(player, npc.getPosition()));
        }
    }

    @EventMethod
    public void onPlayerNpcInteractionEvent(PlayerNpcInteractionEvent event) {
        Player player = event.getPlayer();
        Npc npc = event.getNpc();

        // Uses the NPC's position, so talking to an NPC that stands inside someone's plot needs
        // rights on that plot.
        event.setCancelled(plugin.Permission.hasNoPermission(player, npc.getPosition()));
    }

    @EventMethod
    public void onPlayerNpcInventoryAccessEvent(PlayerNpcInventoryAccessEvent event) {
        Player player = event.getPlayer();
        Npc npc = event.getNpc();

        event.setCancelled(plugin.Permission.hasNoPermission(player, npc.getPosition()));
    }

    @EventMethod
    public void onPlayerObjectInteractionEvent(PlayerObjectInteractionEvent event) {
        Player player = event.getPlayer();
        Definitions.ObjectDefinition def = event.getObjectDefinition();

        if (def.isSign()) {

            plugin.world.getSign(event.getObjectInfoID());

            // With AktiveSign true, every sign interaction is explicitly allowed, even on plots
            // the player has no rights on. Otherwise signs get the same position check as any
            // other object.
            if (plugin.AktiveSign) {
                event.setCancelled(false);
            } else {
                event.setCancelled(plugin.Permission.hasNoPermission(player, event.getObjectPosition()));
            }
        } else {
            event.setCancelled(plugin.Permission.hasNoPermission(player, event.getObjectPosition()));
        }
    }

    /**
     * Empty body, so item pickups are never cancelled by this listener.
     */
    @EventMethod
    public void onPlayerPickupItemEvent(PlayerPickupItemEvent event) {
    }

    @EventMethod
    public void onPlayerStartFishingEvent(PlayerStartFishingEvent event) {
        Player player = event.getPlayer();

        event.setCancelled(plugin.Permission.hasNoPermission(player, event.getFishingPosition()));
    }

    @EventMethod
    public void onPlayerStartFlyingEvent(PlayerStartFlyingEvent event) {
        Player player = event.getPlayer();
        // Null when the player's position lies in no plot.
        Area area = plugin.Plot.getPlotByPos(player.getPosition());

        // Example: with both flags true, a player inside a plot may fly only if hasNoPermission is
        // false, and outside any plot flight is always refused. With either flag false, flight is
        // allowed everywhere.
        if (plugin.config.FlyProtection && fly) {
            if (area != null) {

                event.setCancelled(plugin.Permission.hasNoPermission(player, player.getPosition()));

            } else {
                event.setCancelled(true);
            }
        } else {
            event.setCancelled(false);
        }
    }

    @EventMethod
    public void onPlayerConnectEvent(PlayerConnectEvent event) {
        Player player = event.getPlayer();

        // Each connect replaces any stored list with a new empty one. waBereich holds the text
        // "null", not a Java null, so readers must compare against that string.
        List<WorldArea> LWA = new ArrayList<>();
        player.setAttribute(plugin.Attribute.player.WA, LWA);
        player.setAttribute(plugin.Attribute.player.waBereich, "null");

        // Only players that isNewPlayer reports as new get the usage hints below.
        if (plugin.Permission.isNewPlayer(player)) {

            player.sendTextMessage(Orange + "This server has a plot plugin");
            player.sendTextMessage(Orange + "Type in the Chat: " + Rot + "/plot show fornew");
            player.sendTextMessage(Orange + "Go to a yellow marked plot and write: " + Rot + "/plot get");
            player.sendTextMessage(Rot + "(You musst stend in a Plot to write Plot-Commands)");

        }
    }

}
