package net.risingworld.api.events;

/** Stand-in of the game server's plug-in API (stubs/, not the real game): an event that a listener may cancel. */
public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
