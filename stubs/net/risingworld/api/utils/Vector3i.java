package net.risingworld.api.utils;

/** Stand-in of the game server's plug-in API (stubs/, not the real game): a chunk or block position. */
public class Vector3i {

    public int x;
    public int y;
    public int z;

    public Vector3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
