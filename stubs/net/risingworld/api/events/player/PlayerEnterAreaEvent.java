package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Area;

/** Stand-in of the game server's plug-in API (stubs/, not the real game): a player walks into an area. */
public class PlayerEnterAreaEvent extends PlayerEvent {

    private final Area area;

    public PlayerEnterAreaEvent(Player player, Area area) {
        super(player, player.getPosition());
        this.area = area;
    }

    public Area getArea() {
        return area;
    }
}
