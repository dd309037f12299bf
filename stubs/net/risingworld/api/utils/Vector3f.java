package net.risingworld.api.utils;

/** Stand-in of the game server's plug-in API (stubs/, not the real game): a global position. */
public class Vector3f {

    public float x;
    public float y;
    public float z;

    public Vector3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
