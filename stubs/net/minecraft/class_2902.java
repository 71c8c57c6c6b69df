/* Stand-in for Minecraft (intermediary class_2902, Heightmap): per column, one above the top non-air block. */
package net.minecraft;

import java.util.Arrays;

public class class_2902 {
    private final class_2791 chunk;
    private final int[] heights = new int[256];

    public class_2902(class_2791 chunk) {
        this.chunk = chunk;
        Arrays.fill(heights, chunk.bottomY);
    }

    public int get(int x, int z) { return heights[(x & 15) + (z & 15) * 16]; }

    /** Keeps the column top right after a block at (x, y, z) changed to state. */
    void trackUpdate(int x, int y, int z, class_2680 state) {
        int i = (x & 15) + (z & 15) * 16;
        if (!state.method_26215()) {
            if (y >= heights[i]) heights[i] = y + 1;
        } else if (y == heights[i] - 1) {
            class_2338.class_2339 p = new class_2338.class_2339(x, y - 1, z);
            while (p.method_10264() >= chunk.bottomY && chunk.method_8320(p).method_26215()) p.method_33098(p.method_10264() - 1);
            heights[i] = p.method_10264() + 1;
        }
    }

    /**
     * Only WORLD_SURFACE exists in this stub, while the game's Heightmap.Type also has
     * MOTION_BLOCKING, OCEAN_FLOOR and other types.
     */
    public enum class_2903 {
        field_13202 // WORLD_SURFACE
    }
}
