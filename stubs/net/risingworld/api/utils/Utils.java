package net.risingworld.api.utils;

/** Stand-in of the game server's plug-in API (stubs/, not the real game): position helpers. */
public class Utils {

    public static class ChunkUtils {

        /** Blocks of one unit, in chunks of 32 x 64 x 32 blocks. */
        static final int CHUNK_X = 32, CHUNK_Y = 64, CHUNK_Z = 32;

        public static Vector3f getGlobalPosition(Vector3i chunk, Vector3i block) {
            return new Vector3f(chunk.x * CHUNK_X + block.x, chunk.y * CHUNK_Y + block.y, chunk.z * CHUNK_Z + block.z);
        }
    }
}
