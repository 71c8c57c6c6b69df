/* Stand-in for Minecraft (intermediary class_279, PostEffectProcessor): a post-effect chain of passes; no GPU. */
package net.minecraft;

import java.util.List;
import java.util.Set;

public class class_279 implements AutoCloseable {
    /** passes */
    private final List<class_283> field_1497;

    public class_279(List<class_283> passes, Set<class_2960> externalTargets) {
        this.field_1497 = passes;
    }

    /** render: runs every pass in order onto the framebuffer. */
    public void method_1258(class_276 framebuffer, class_9922 allocator) {
        // Ignores the allocator and the external targets; passes read and write no framebuffer,
        // unlike Minecraft.
        if (framebuffer == null) throw new IllegalArgumentException("No framebuffer");
        for (class_283 pass : field_1497) pass.run();
    }

    /** Host: the passes, in order. */
    public List<class_283> passes() { return field_1497; }

    @Override
    public void close() { field_1497.forEach(class_283::close); }
}
