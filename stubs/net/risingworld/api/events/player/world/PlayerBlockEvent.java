package net.risingworld.api.events.player.world;

import net.risingworld.api.events.player.PlayerEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Vector3f;

/** Stand-in of the game server's plug-in API (stubs/, not the real game): an event at the block that holds a position. */
public abstract class PlayerBlockEvent extends PlayerEvent {

    protected PlayerBlockEvent(Player player, Vector3f position) {
        super(player, position);
    }

    public int getGlobalBlockPositionX() {
        return (int) Math.floor(position.x);
    }

    public int getGlobalBlockPositionY() {
        return (int) Math.floor(position.y);
    }

    public int getGlobalBlockPositionZ() {
        return (int) Math.floor(position.z);
    }
}
