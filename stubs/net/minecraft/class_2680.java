/* Stand-in for Minecraft (intermediary class_2680, BlockState): a block's (only) state. */
package net.minecraft;

/**
 * Each block has exactly one state here, with no properties; Minecraft makes one per property
 * combination.
 */
public final class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) { this.block = block; }

    /** getBlock. */
    public class_2248 method_26204() { return block; }
    /** isOf(block). */
    public boolean method_27852(class_2248 b) { return block == b; }
    /** isAir. */
    public boolean method_26215() { return block.isAir(); }
    /** getLuminance. */
    public int method_26213() { return block.luminance(); }
    /** getFluidState. */
    public class_3610 method_26227() { return block.fluid().method_15785(); }
    /** getMapColor(world, pos). */
    public class_3620 method_26205(class_1922 world, class_2338 pos) { return block.mapColor(); }

    @Override public String toString() { return block.toString(); }
}
