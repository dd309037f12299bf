package net.risingworld.api.worldelements;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Area;

/**
 * Stand-in of the game server's plug-in API (stubs/, not the real game): the outline of an area,
 * shown to the players it is added to.
 */
public class WorldArea {

    private final Area area;
    private int color;
    /** The players that show it, kept by Player. */
    public final Set<Player> viewers = new HashSet<>();

    public WorldArea(Area area) {
        this.area = area;
    }

    public void setColor(int rgba) {
        color = rgba;
    }

    public void setAlwaysVisible(boolean visible) {
    }

    public void destroy() {
        new ArrayList<>(viewers).forEach((player) -> player.removeWorldElement(this));
    }

    @Override
    public String toString() {
        return String.format("outline of area %d, colour #%08X", area.getID(), color);
    }
}
