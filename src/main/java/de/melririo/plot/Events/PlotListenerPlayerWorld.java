/*
 * Guards changes to the world itself: blocks, terrain, grass, water, vegetation, objects and
 * constructions, whether placed, removed, destroyed, edited or switched in status. Object, plant
 * and construction events already supply a position. Block-style events supply three global block
 * coordinates, which are wrapped in a new Vector3f so that every handler calls the same position
 * overload. The handlers share nothing but the plugin reference, so they do not depend on each
 * other or on the order they run in.
 */
package de.melririo.plot.Events;

import de.melririo.plot.Plot;

import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.world.PlayerChangeObjectStatusEvent;
import net.risingworld.api.events.player.world.PlayerDestroyBlockEvent;
import net.risingworld.api.events.player.world.PlayerDestroyObjectEvent;
import net.risingworld.api.events.player.world.PlayerDestroyTerrainEvent;
import net.risingworld.api.events.player.world.PlayerDestroyVegetationEvent;
import net.risingworld.api.events.player.world.PlayerEditConstructionEvent;
import net.risingworld.api.events.player.world.PlayerPlaceBlockEvent;
import net.risingworld.api.events.player.world.PlayerPlaceConstructionEvent;
import net.risingworld.api.events.player.world.PlayerPlaceGrassEvent;
import net.risingworld.api.events.player.world.PlayerPlaceObjectEvent;
import net.risingworld.api.events.player.world.PlayerPlaceTerrainEvent;
import net.risingworld.api.events.player.world.PlayerPlaceVegetationEvent;
import net.risingworld.api.events.player.world.PlayerPlaceWaterEvent;
import net.risingworld.api.events.player.world.PlayerRemoveConstructionEvent;
import net.risingworld.api.events.player.world.PlayerRemoveGrassEvent;
import net.risingworld.api.events.player.world.PlayerRemoveObjectEvent;
import net.risingworld.api.events.player.world.PlayerRemoveVegetationEvent;
import net.risingworld.api.events.player.world.PlayerRemoveWaterEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Vector3f;

/**
 * Every build, destroy and placement event is cancelled exactly when hasNoPermission returns
 * true. The check uses the affected position, not the player's own position, so reaching into a
 * plot from outside is still checked.
 */
public class PlotListenerPlayerWorld implements Listener {

    private final Plot plugin;

    /**
     * Colour markup prefixes, kept as in the player listener. No message here uses them.
     */
    private final String Rot = "[#ff0000]";
    private final String Grün = "[#00ff00]";
    private final String Orange = "[#ffa500]";

    /**
     * Handlers read plugin.Permission on every event rather than caching it here, so they always
     * use whatever Permission object the plugin holds at that moment.
     */
    public PlotListenerPlayerWorld(Plot plugin) {
        this.plugin = plugin;
    }

    @EventMethod
    public void onPlayerChangeObjectStatusEvent(PlayerChangeObjectStatusEvent event) {
        Player player = event.getPlayer();
        // The status change is judged at the affected object's position.
        event.setCancelled(plugin.Permission.hasNoPermission(player, event.getObjectPosition()));
    }

    @EventMethod
    public void onPlayerDestroyBlockEvent(PlayerDestroyBlockEvent event) {
        Player player = event.getPlayer();
        // Builds a Vector3f from the three global block coordinates, e.g. block 10, 64, -3 becomes
        // the vector (10, 64, -3), which then goes through the same check as object positions.
        Vector3f pos = new Vector3f(event.getGlobalBlockPositionX(),
                event.getGlobalBlockPositionY(),
                event.getGlobalBlockPositionZ());
        event.setCancelled(plugin.Permission.hasNoPermission(player, pos));
    }

    @EventMethod
    public void onPlayerDestroyObjectEvent(PlayerDestroyObjectEvent event) {
        Player player = event.getPlayer();
        event.setCancelled(plugin.Permission.hasNoPermission(player, event.getObjectPosition()));

    }

    @EventMethod
    public void onPlayerDestroyTerrainEvent(PlayerDestroyTerrainEvent event) {
        Player player = event.getPlayer();
        // Each dug terrain block is judged at its own coordinates, so digging along a plot edge is
        // allowed block by block only where the player has rights.
        Vector3f pos = new Vector3f(event.getGlobalBlockPositionX(),
                event.getGlobalBlockPositionY(),
                event.getGlobalBlockPositionZ());
        event.setCancelled(plugin.Permission.hasNoPermission(player, pos));
    }

    @EventMethod
    public void onPlayerDestroyVegetationEvent(PlayerDestroyVegetationEvent event) {
        Player player = event.getPlayer();
        // Uses the plant's position rather than the player's.
        event.setCancelled(plugin.Permission.hasNoPermission(player, event.getPlantPosition()));
    }

    @EventMethod
    public void onPlayerEditConstructionEvent(PlayerEditConstructionEvent event) {
        Player player = event.getPlayer();
        // A construction edit is judged where the construction element stands.
        event.setCancelled(plugin.Permission.hasNoPermission(player, event.getConstructionPosition()));
    }

    @EventMethod
    public void onPlayerPlaceBlockEvent(PlayerPlaceBlockEvent event) {
        Player player = event.getPlayer();
        Vector3f pos = new Vector3f(event.getGlobalBlockPositionX(),
                event.getGlobalBlockPositionY(),
                event.getGlobalBlockPositionZ());
        // The coordinates are those of the block being placed, so building against a plot's
        // boundary from outside is still checked.
        event.setCancelled(plugin.Permission.hasNoPermission(player, pos));
    }

    @EventMethod
    public void onPlayerPlaceConstructionEvent(PlayerPlaceConstructionEvent event) {
        Player player = event.getPlayer();
        // Placing a construction element is checked at the spot where it will stand.
        event.setCancelled(plugin.Permission.hasNoPermission(player, event.getConstructionPosition()));

    }

    @EventMethod
    public void onPlayerPlaceGrassEvent(PlayerPlaceGrassEvent event) {
        Player player = event.getPlayer();
        Vector3f pos = new Vector3f(event.getGlobalBlockPositionX(),
                event.getGlobalBlockPositionY(),
                event.getGlobalBlockPositionZ());
        // Grass placement uses the same block-coordinate conversion as block and terrain events.
        event.setCancelled(plugin.Permission.hasNoPermission(player, pos));
    }

    @EventMethod
    public void onPlayerPlaceObjectEvent(PlayerPlaceObjectEvent event) {
        Player player = event.getPlayer();

        // Placement is judged at the position the new object will occupy.
        event.setCancelled(plugin.Permission.hasNoPermission(player, event.getObjectPosition()));
    }

    @EventMethod
    public void onPlayerPlaceTerrainEvent(PlayerPlaceTerrainEvent event) {
        Player player = event.getPlayer();
        Vector3f pos = new Vector3f(event.getGlobalBlockPositionX(),
                event.getGlobalBlockPositionY(),
                event.getGlobalBlockPositionZ());
        // Adding terrain is checked per global block position, like terrain destruction.
        event.setCancelled(plugin.Permission.hasNoPermission(player, pos));
    }

    @EventMethod
    public void onPlayerPlaceVegetationEvent(PlayerPlaceVegetationEvent event) {
        Player player = event.getPlayer();
        // Planting is judged at the plant's position, so sowing onto someone else's plot is
        // refused without rights there.
        event.setCancelled(plugin.Permission.hasNoPermission(player, event.getPlantPosition()));
    }

    @EventMethod
    public void onPlayerPlaceWaterEvent(PlayerPlaceWaterEvent event) {
        Player player = event.getPlayer();
        Vector3f pos = new Vector3f(event.getGlobalBlockPositionX(),
                event.getGlobalBlockPositionY(),
                event.getGlobalBlockPositionZ());
        // Pouring water is judged at the target block, not at the player.
        event.setCancelled(plugin.Permission.hasNoPermission(player, pos));

    }

    @EventMethod
    public void onPlayerRemoveConstructionEvent(PlayerRemoveConstructionEvent event) {
        Player player = event.getPlayer();
        // Removal uses the construction's own position, like edit and place.
        event.setCancelled(plugin.Permission.hasNoPermission(player, event.getConstructionPosition()));
    }

    @EventMethod
    public void onPlayerRemoveGrassEvent(PlayerRemoveGrassEvent event) {
        Player player = event.getPlayer();
        Vector3f pos = new Vector3f(event.getGlobalBlockPositionX(),
                event.getGlobalBlockPositionY(),
                event.getGlobalBlockPositionZ());
        // Removing grass from a block is checked at that block's global coordinates.
        event.setCancelled(plugin.Permission.hasNoPermission(player, pos));
    }

    @EventMethod
    public void onPlayerRemoveObjectEvent(PlayerRemoveObjectEvent event) {
        Player player = event.getPlayer();
        // Picking up a placed object is judged at the object's position.
        event.setCancelled(plugin.Permission.hasNoPermission(player, event.getObjectPosition()));
    }

    @EventMethod
    public void onPlayerRemoveVegetationEvent(PlayerRemoveVegetationEvent event) {
        Player player = event.getPlayer();

        // Harvesting or removing a plant is checked where the plant grows.
        event.setCancelled(plugin.Permission.hasNoPermission(player, event.getPlantPosition()));
    }

    @EventMethod
    public void onPlayerRemoveWaterEvent(PlayerRemoveWaterEvent event) {
        Player player = event.getPlayer();

        Vector3f pos = new Vector3f(event.getGlobalBlockPositionX(),
                event.getGlobalBlockPositionY(),
                event.getGlobalBlockPositionZ());
        // Removing water is checked at the same kind of block position as placing it, so both
        // directions follow the same plot rights.
        event.setCancelled(plugin.Permission.hasNoPermission(player, pos));
    }
}
