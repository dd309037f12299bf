package net.risingworld.api.events;

/** Stand-in of the game server's plug-in API (stubs/, not the real game): marks an event listener. */
public interface Listener {
}
