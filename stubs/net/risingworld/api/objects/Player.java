package net.risingworld.api.objects;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.risingworld.api.utils.Area;
import net.risingworld.api.utils.Vector3f;
import net.risingworld.api.worldelements.WorldArea;

/**
 * Stand-in of the game server's plug-in API (stubs/, not the real game): a connected player. What
 * the player's client would show is printed to the console.
 */
public class Player {

    private final PrintStream out;
    private final String name;
    private final long uid;
    private final boolean admin;
    private String group;
    private final Map<String, Object> attributes = new HashMap<>();

    /** Set by the console stand-in server. */
    public Vector3f position = new Vector3f(0, 0, 0);
    public boolean flying;
    public boolean selecting;
    public Area selection;

    public Player(PrintStream out, String name, long uid, String group, boolean admin) {
        this.out = out;
        this.name = name;
        this.uid = uid;
        this.group = group;
        this.admin = admin;
    }

    public String getName() {
        return name;
    }

    public long getUID() {
        return uid;
    }

    public boolean isAdmin() {
        return admin;
    }

    public String getPermissionGroup() {
        return group;
    }

    public void setPermissionGroup(String group) {
        this.group = group;
        out.println(name + " is now in group " + group);
    }

    public Vector3f getPosition() {
        return position;
    }

    public boolean isFlying() {
        return flying;
    }

    public void sendTextMessage(String text) {
        out.println(name + " <- " + text);
    }

    public void enableAreaSelectionTool() {
        selecting = true;
        out.println(name + ": area selection tool on");
    }

    public void disableAreaSelectionTool() {
        selecting = false;
        selection = null;
        out.println(name + ": area selection tool off");
    }

    /**
     * Calls back at once with whatever selection is stored, which is null until something sets
     * one; the game server instead asks the player's client for the marked area and calls back
     * once the client answers.
     */
    public void getAreaSelectionData(Consumer<Area> callback) {
        callback.accept(selection);
    }

    public void addWorldElement(WorldArea element) {
        element.viewers.add(this);
        out.println(name + " + " + element);
    }

    public void removeWorldElement(WorldArea element) {
        element.viewers.remove(this);
        out.println(name + " - " + element);
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }
}
