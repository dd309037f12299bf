package net.risingworld.api.events.player.world;

import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Vector3f;

/** Stand-in of the game server's plug-in API (stubs/, not the real game): a player destroys the block at a position. */
public class PlayerDestroyBlockEvent extends PlayerBlockEvent {

    public PlayerDestroyBlockEvent(Player player, Vector3f position) {
        super(player, position);
    }
}
