package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;

/** Stand-in of the game server's plug-in API (stubs/, not the real game): a player types a chat command. */
public class PlayerCommandEvent extends PlayerEvent {

    private final String command;

    public PlayerCommandEvent(Player player, String command) {
        super(player, player.getPosition());
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
