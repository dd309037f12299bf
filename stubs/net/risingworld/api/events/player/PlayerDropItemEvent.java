package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Vector3f;

/** Stand-in of the game server's plug-in API (stubs/, not the real game): a player drops an item at a position. */
public class PlayerDropItemEvent extends PlayerEvent {

    public PlayerDropItemEvent(Player player, Vector3f position) {
        super(player, position);
    }

    public Vector3f getPosition() {
        return position;
    }
}
