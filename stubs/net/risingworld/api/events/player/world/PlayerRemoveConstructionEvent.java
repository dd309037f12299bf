package net.risingworld.api.events.player.world;

import net.risingworld.api.events.player.PlayerEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Vector3f;

/** Stand-in of the game server's plug-in API (stubs/, not the real game): a player removes the construction at a position. */
public class PlayerRemoveConstructionEvent extends PlayerEvent {

    public PlayerRemoveConstructionEvent(Player player, Vector3f position) {
        super(player, position);
    }

    public Vector3f getConstructionPosition() {
        return position;
    }
}
