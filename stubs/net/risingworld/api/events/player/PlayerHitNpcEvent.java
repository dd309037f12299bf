package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Vector3f;

/** Stand-in of the game server's plug-in API (stubs/, not the real game): a player hits the NPC at a position. */
public class PlayerHitNpcEvent extends PlayerEvent {

    public PlayerHitNpcEvent(Player player, Vector3f position) {
        super(player, position);
    }

    public Vector3f getDamagePosition() {
        return position;
    }
}
