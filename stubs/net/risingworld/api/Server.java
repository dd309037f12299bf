package net.risingworld.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.risingworld.api.events.Listener;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Area;

/**
 * Stand-in of the game server's plug-in API (stubs/, not the real game): the server's groups,
 * plug-ins, listeners, players and areas, filled by the console stand-in server.
 */
public class Server {

    final List<String> groups = new ArrayList<>();
    final Map<String, Plugin> plugins = new HashMap<>();
    final List<Listener> listeners = new ArrayList<>();
    final List<Player> players = new ArrayList<>();
    final List<Area> areas = new ArrayList<>();

    public List<String> getAllPermissionGroups() {
        return groups;
    }

    public List<Player> getAllPlayers() {
        return players;
    }

    public Player getPlayer(String name) {
        return players.stream().filter((player) -> player.getName().equals(name)).findFirst().orElse(null);
    }

    public List<Area> getAllAreas() {
        return areas;
    }

    public void addArea(Area area) {
        areas.add(area);
    }

    public void removeArea(Area area) {
        areas.remove(area);
    }
}
