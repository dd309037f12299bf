package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;

/** Stand-in of the game server's plug-in API (stubs/, not the real game): a player connects. */
public class PlayerConnectEvent extends PlayerEvent {

    public PlayerConnectEvent(Player player) {
        super(player, player.getPosition());
    }
}
