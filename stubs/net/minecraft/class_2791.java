/* Stand-in for Minecraft (intermediary class_2791, Chunk): a 16x16 column of blocks with heightmaps. */
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public abstract class class_2791 {
    protected final int bottomY;
    /**
     * Only types a subclass adds exist; unlike Minecraft, sampleHeightmap builds no missing type
     * on demand.
     */
    protected final Map<class_2902.class_2903, class_2902> heightmaps = new EnumMap<>(class_2902.class_2903.class);

    protected class_2791(int bottomY) {
        this.bottomY = bottomY;
    }

    /** getBlockState. */
    public abstract class_2680 method_8320(class_2338 pos);

    /** hasHeightmap. */
    public boolean method_39295(class_2902.class_2903 type) { return heightmaps.containsKey(type); }

    /** sampleHeightmap: y of the top non-air block in the column (bottomY - 1 when empty). */
    public int method_12005(class_2902.class_2903 type, int x, int z) { return heightmaps.get(type).get(x, z) - 1; }
}
