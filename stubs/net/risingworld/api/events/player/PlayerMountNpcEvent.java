package net.risingworld.api.events.player;

import net.risingworld.api.objects.Npc;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Vector3f;

/** Stand-in of the game server's plug-in API (stubs/, not the real game): a player mounts the NPC at a position. */
public class PlayerMountNpcEvent extends PlayerEvent {

    public PlayerMountNpcEvent(Player player, Vector3f position) {
        super(player, position);
    }

    public Npc getNpc() {
        return new Npc(position);
    }
}
