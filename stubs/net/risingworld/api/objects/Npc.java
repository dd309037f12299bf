package net.risingworld.api.objects;

import net.risingworld.api.utils.Vector3f;

/** Stand-in of the game server's plug-in API (stubs/, not the real game): an NPC at a position. */
public class Npc {

    private final Vector3f position;

    public Npc(Vector3f position) {
        this.position = position;
    }

    public Vector3f getPosition() {
        return position;
    }
}
