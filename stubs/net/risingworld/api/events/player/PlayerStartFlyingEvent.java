package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;

/** Stand-in of the game server's plug-in API (stubs/, not the real game): a player starts to fly. */
public class PlayerStartFlyingEvent extends PlayerEvent {

    public PlayerStartFlyingEvent(Player player) {
        super(player, player.getPosition());
    }
}
