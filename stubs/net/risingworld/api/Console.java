/*
 * Reads one command per line, splits it on runs of spaces and dispatches on the first word; any
 * runtime or reflection failure is printed as an error and does not end the run. start builds a
 * fresh Server, loads the main class named in plugin.yml and enables it, and later words create
 * players, move them and fire events. fire calls, by reflection, each registered listener's
 * @EventMethod methods whose parameter type accepts the event, then reports whether the event
 * ended cancelled. A player's UID comes from the hash code of the name, so the same name always
 * gets the same UID, which balance relies on.
 */
package net.risingworld.api;

import de.melririo.iConomy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Properties;

import net.risingworld.api.events.Event;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.PlayerCommandEvent;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.events.player.PlayerEnterAreaEvent;
import net.risingworld.api.events.player.PlayerLeaveAreaEvent;
import net.risingworld.api.events.player.PlayerStartFlyingEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Area;
import net.risingworld.api.utils.Vector3f;

/**
 * Stand-in of the game server (stubs/, not the real game): a console that loads the plug-in named
 * in plugin.yml as the server does, and turns typed lines into players and their events. It
 * prints what players get and whether each event was cancelled. README.md lists its words.
 */
public class Console {

    private final PrintStream out;
    private Server server;

    public Console(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws IOException {
        Console console = new Console(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            console.run(line);
        }
        if (console.server != null) {
            console.run("stop");
        }
    }

    /** Carries out one typed line. */
    public void run(String line) {
        String[] word = line.trim().split(" +");
        try {
            switch (word[0]) {
                case "start" -> start(word);
                case "connect" -> connect(word[1], word[2], word.length > 3 && word[3].equals("admin"));
                case "cmd" -> fire(new PlayerCommandEvent(player(word[1]), line.trim().split(" ", 3)[2]));
                case "move" -> move(player(word[1]), position(word, 2));
                case "mark" -> mark(player(word[1]), new Area(position(word, 2), position(word, 5)));
                case "fly" -> player(word[1]).flying = !fire(new PlayerStartFlyingEvent(player(word[1])));
                case "land" -> player(word[1]).flying = false;
                case "event" -> event(word);
                case "balance" -> balance(word);
                case "stop" -> stop();
                case "" -> { }
                default -> out.println("Unknown: " + word[0] + " (see README.md)");
            }
        } catch (RuntimeException | ReflectiveOperationException ex) {
            out.println("Error: " + ex);
        }
    }

    /** start FOLDER WORLD GROUP,GROUP... [PLUGIN,PLUGIN...] */
    private void start(String[] word) throws ReflectiveOperationException {
        if (server != null) {
            stop();
        }
        server = new Server();
        Collections.addAll(server.groups, word[3].split(","));
        for (String name : word.length > 4 ? word[4].split(",") : new String[0]) {
            server.plugins.put(name, name.equals("iConomy") ? new iConomy() : new Plugin() {
                @Override
                public void onEnable() {
                }

                @Override
                public void onDisable() {
                }
            });
        }
        Properties description = new Properties();
        try {
            description.load(Console.class.getResourceAsStream("/plugin.yml"));
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
        Plugin plugin = (Plugin) Class.forName(description.getProperty("main")).getDeclaredConstructor().newInstance();
        plugin.description.putAll(description);
        plugin.path = word[1];
        plugin.world = new World(word[2]);
        plugin.server = server;
        server.plugins.put(description.getProperty("name"), plugin);
        out.println("Server started: world " + word[2] + ", groups " + server.groups + ", plug-ins " + server.plugins.keySet());
        plugin.onEnable();
    }

    private void stop() {
        server.plugins.values().forEach(Plugin::onDisable);
        server = null;
        out.println("Server stopped");
    }

    private static long uid(String name) {
        return Integer.toUnsignedLong(name.hashCode());
    }

    private void connect(String name, String group, boolean admin) {
        Player player = new Player(out, name, uid(name), group, admin);
        server.players.add(player);
        out.println(name + " connected: UID " + player.getUID() + ", group " + group + (admin ? ", admin" : ""));
        fire(new PlayerConnectEvent(player));
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name);
        }
        return player;
    }

    private static Vector3f position(String[] word, int first) {
        return new Vector3f(Float.parseFloat(word[first]), Float.parseFloat(word[first + 1]), Float.parseFloat(word[first + 2]));
    }

    /** Leaving comes first; a cancelled leave keeps the player where they were. */
    private void move(Player player, Vector3f to) {
        Vector3f from = player.getPosition();
        for (Area area : new ArrayList<>(server.areas)) {
            if (area.isPointInArea(from) && !area.isPointInArea(to) && fire(new PlayerLeaveAreaEvent(player, area))) {
                out.println(player.getName() + " stays at " + from);
                return;
            }
        }
        player.position = to;
        for (Area area : new ArrayList<>(server.areas)) {
            if (area.isPointInArea(to) && !area.isPointInArea(from)) {
                fire(new PlayerEnterAreaEvent(player, area));
            }
        }
        out.println(player.getName() + " is at " + to);
    }

    private void mark(Player player, Area area) {
        if (player.selecting) {
            player.selection = area;
            out.println(player.getName() + " marked an area");
        } else {
            out.println(player.getName() + ": the area selection tool is off");
        }
    }

    /** event PLAYER EVENTCLASS X Y Z [sign|object] */
    private void event(String[] word) throws ReflectiveOperationException {
        Class<?> type;
        try {
            type = Class.forName("net.risingworld.api.events.player." + word[2]);
        } catch (ClassNotFoundException ex) {
            type = Class.forName("net.risingworld.api.events.player.world." + word[2]);
        }
        Vector3f position = position(word, 3);
        fire((Event) (word.length > 6
                ? type.getConstructor(Player.class, Vector3f.class, boolean.class).newInstance(player(word[1]), position, word[6].equals("sign"))
                : type.getConstructor(Player.class, Vector3f.class).newInstance(player(word[1]), position)));
    }

    /** balance NAME [AMOUNT] */
    private void balance(String[] word) {
        iConomy bank = (iConomy) server.plugins.get("iConomy");
        if (bank == null) {
            out.println("iConomy is not loaded");
            return;
        }
        if (word.length > 2) {
            bank.balances.put(uid(word[1]), Float.parseFloat(word[2]));
        }
        out.println(word[1] + " has " + bank.balances.getOrDefault(uid(word[1]), 0f));
    }

    /** Hands the event to every listener method that takes its type; true when it ends cancelled. */
    private boolean fire(Event event) {
        for (Listener listener : new ArrayList<>(server.listeners)) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventMethod.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException | IllegalAccessException ex) {
                        out.println("Error in " + method.getName() + ": " + (ex.getCause() != null ? ex.getCause() : ex));
                    }
                }
            }
        }
        out.println(event.getClass().getSimpleName() + (event.isCancelled() ? ": cancelled" : ": allowed"));
        return event.isCancelled();
    }
}
