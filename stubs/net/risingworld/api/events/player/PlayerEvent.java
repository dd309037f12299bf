package net.risingworld.api.events.player;

import net.risingworld.api.events.Event;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Vector3f;

/** Stand-in of the game server's plug-in API (stubs/, not the real game): an event of a player, at a position. */
public abstract class PlayerEvent extends Event {

    private final Player player;
    protected final Vector3f position;

    protected PlayerEvent(Player player, Vector3f position) {
        this.player = player;
        this.position = position;
    }

    public Player getPlayer() {
        return player;
    }
}
