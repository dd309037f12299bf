package net.risingworld.api.utils;

/** Stand-in of the game server's plug-in API (stubs/, not the real game): object definitions. */
public class Definitions {

    public static class ObjectDefinition {

        private final boolean sign;

        public ObjectDefinition(boolean sign) {
            this.sign = sign;
        }

        public boolean isSign() {
            return sign;
        }
    }
}
