package net.risingworld.api;

/**
 * Stand-in of the game server's plug-in API (stubs/, not the real game): the world by its name.
 * It holds no blocks or objects.
 */
public class World {

    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The stand-in world keeps no sign objects, so there is none to hand back. */
    public Object getSign(long objectInfoID) {
        return null;
    }
}
