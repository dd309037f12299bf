package net.risingworld.api.utils;

import static net.risingworld.api.utils.Utils.ChunkUtils.CHUNK_X;
import static net.risingworld.api.utils.Utils.ChunkUtils.CHUNK_Y;
import static net.risingworld.api.utils.Utils.ChunkUtils.CHUNK_Z;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in of the game server's plug-in API (stubs/, not the real game): a box of whole blocks,
 * from the block at its start corner to the block at its end corner, both included.
 */
public class Area {

    private static int nextID = 1;

    private final int id = nextID++;
    private final Vector3i start;
    private final Vector3i end;
    private final Map<String, Object> attributes = new HashMap<>();

    /** Takes two global corners, in any order. */
    public Area(Vector3f corner1, Vector3f corner2) {
        start = new Vector3i(floor(Math.min(corner1.x, corner2.x)), floor(Math.min(corner1.y, corner2.y)), floor(Math.min(corner1.z, corner2.z)));
        end = new Vector3i(floor(Math.max(corner1.x, corner2.x)), floor(Math.max(corner1.y, corner2.y)), floor(Math.max(corner1.z, corner2.z)));
    }

    private static int floor(float value) {
        return (int) Math.floor(value);
    }

    public int getID() {
        return id;
    }

    public Vector3i getStartChunkPosition() {
        return chunk(start);
    }

    public Vector3i getStartBlockPosition() {
        return block(start);
    }

    public Vector3i getEndChunkPosition() {
        return chunk(end);
    }

    public Vector3i getEndBlockPosition() {
        return block(end);
    }

    private static Vector3i chunk(Vector3i global) {
        return new Vector3i(Math.floorDiv(global.x, CHUNK_X), Math.floorDiv(global.y, CHUNK_Y), Math.floorDiv(global.z, CHUNK_Z));
    }

    private static Vector3i block(Vector3i global) {
        return new Vector3i(Math.floorMod(global.x, CHUNK_X), Math.floorMod(global.y, CHUNK_Y), Math.floorMod(global.z, CHUNK_Z));
    }

    public boolean isPointInArea(Vector3f point) {
        return floor(point.x) >= start.x && floor(point.x) <= end.x
                && floor(point.y) >= start.y && floor(point.y) <= end.y
                && floor(point.z) >= start.z && floor(point.z) <= end.z;
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    public void deleteAttribute(String key) {
        attributes.remove(key);
    }
}
