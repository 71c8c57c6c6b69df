/* Stand-in for Minecraft (intermediary class_2802, ChunkManager): the world's loaded chunks. */
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_2802 {
    private final class_1937 world;
    private final Map<Long, class_2818> chunks = new ConcurrentHashMap<>();

    public class_2802(class_1937 world) { this.world = world; }

    private static long key(int x, int z) { return ((long) x << 32) | (z & 0xFFFFFFFFL); }

    /** getChunk(x, z, status, create): null when not loaded and create is false. */
    public class_2791 method_12121(int x, int z, class_2806 status, boolean create) {
        // The status is ignored and a created chunk starts empty, where Minecraft generates it up
        // to that status.
        class_2818 c = chunks.get(key(x, z));
        return c != null || !create ? c : chunks.computeIfAbsent(key(x, z), k -> new class_2818(world));
    }

    public boolean isChunkLoaded(int x, int z) { return chunks.containsKey(key(x, z)); }
    public void unload(int x, int z) { chunks.remove(key(x, z)); }
}
