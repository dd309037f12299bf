package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Vector3f;

/** Stand-in of the game server's plug-in API (stubs/, not the real game): a player starts fishing at a position. */
public class PlayerStartFishingEvent extends PlayerEvent {

    public PlayerStartFishingEvent(Player player, Vector3f position) {
        super(player, position);
    }

    public Vector3f getFishingPosition() {
        return position;
    }
}
