/* Stand-in for Minecraft (intermediary class_2818, WorldChunk): a loaded chunk holding its non-air blocks. */
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_2818 extends class_2791 {
    private final Map<class_2338, class_2680> blocks = new ConcurrentHashMap<>();

    public class_2818(class_1937 world) {
        super(world.method_31607());
        heightmaps.put(class_2902.class_2903.field_13202, new class_2902(this));
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 s = blocks.get(pos);
        return s != null ? s : class_2246.field_10124.method_9564();
    }

    /** Sets the block and returns the previous state. */
    public class_2680 setBlockState(class_2338 pos, class_2680 state) {
        // Always returns the old state, even when unchanged, whereas Minecraft's chunk returns
        // null then.
        class_2680 old = method_8320(pos);
        if (state.method_26215()) blocks.remove(pos); else blocks.put(pos.method_10062(), state);
        for (class_2902 h : heightmaps.values()) h.trackUpdate(pos.method_10263(), pos.method_10264(), pos.method_10260(), state);
        return old;
    }
}
