package net.risingworld.api;

import java.util.Properties;

import net.risingworld.api.database.Database;
import net.risingworld.api.events.Listener;

/**
 * Stand-in of the game server's plug-in API (stubs/, not the real game): the base class of a
 * plug-in. The console stand-in server sets its folder, world, server and plugin.yml.
 */
public abstract class Plugin {

    String path;
    World world;
    Server server;
    final Properties description = new Properties();

    public abstract void onEnable();

    public abstract void onDisable();

    public String getPath() {
        return path;
    }

    public World getWorld() {
        return world;
    }

    public Server getServer() {
        return server;
    }

    public String getDescription(String key) {
        return description.getProperty(key);
    }

    public Plugin getPluginByName(String name) {
        return server.plugins.get(name);
    }

    public void registerEventListener(Listener listener) {
        server.listeners.add(listener);
    }

    public Database getSQLiteConnection(String file) {
        return new Database(file);
    }
}
