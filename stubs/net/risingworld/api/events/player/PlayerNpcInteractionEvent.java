package net.risingworld.api.events.player;

import net.risingworld.api.objects.Npc;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Vector3f;

/** Stand-in of the game server's plug-in API (stubs/, not the real game): a player uses the NPC at a position. */
public class PlayerNpcInteractionEvent extends PlayerEvent {

    public PlayerNpcInteractionEvent(Player player, Vector3f position) {
        super(player, position);
    }

    public Npc getNpc() {
        return new Npc(position);
    }
}
