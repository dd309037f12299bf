package net.risingworld.api.events.player.world;

import net.risingworld.api.events.player.PlayerEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Vector3f;

/** Stand-in of the game server's plug-in API (stubs/, not the real game): a player places an object at a position. */
public class PlayerPlaceObjectEvent extends PlayerEvent {

    public PlayerPlaceObjectEvent(Player player, Vector3f position) {
        super(player, position);
    }

    public Vector3f getObjectPosition() {
        return position;
    }
}
