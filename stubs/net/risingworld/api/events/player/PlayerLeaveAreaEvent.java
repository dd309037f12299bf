package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Area;

/** Stand-in of the game server's plug-in API (stubs/, not the real game): a player walks out of an area; cancelled, the player stays. */
public class PlayerLeaveAreaEvent extends PlayerEvent {

    private final Area area;

    public PlayerLeaveAreaEvent(Player player, Area area) {
        super(player, player.getPosition());
        this.area = area;
    }

    public Area getArea() {
        return area;
    }
}
