package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Definitions;
import net.risingworld.api.utils.Vector3f;

/** Stand-in of the game server's plug-in API (stubs/, not the real game): a player uses a sign or another object at a position. */
public class PlayerObjectInteractionEvent extends PlayerEvent {

    private static long lastObjectInfoID;

    private final Definitions.ObjectDefinition definition;
    private final long objectInfoID = ++lastObjectInfoID;

    public PlayerObjectInteractionEvent(Player player, Vector3f position, boolean sign) {
        super(player, position);
        this.definition = new Definitions.ObjectDefinition(sign);
    }

    public Definitions.ObjectDefinition getObjectDefinition() {
        return definition;
    }

    public long getObjectInfoID() {
        return objectInfoID;
    }

    public Vector3f getObjectPosition() {
        return position;
    }
}
