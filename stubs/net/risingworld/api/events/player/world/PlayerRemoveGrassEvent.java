package net.risingworld.api.events.player.world;

import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Vector3f;

/** Stand-in of the game server's plug-in API (stubs/, not the real game): a player removes the grass at a position. */
public class PlayerRemoveGrassEvent extends PlayerBlockEvent {

    public PlayerRemoveGrassEvent(Player player, Vector3f position) {
        super(player, position);
    }
}
