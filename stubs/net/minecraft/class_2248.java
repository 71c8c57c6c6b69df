/* Stand-in for Minecraft (intermediary class_2248, Block): id, light emission, map colour and fluid. */
package net.minecraft;

public class class_2248 {
    private final class_2960 id;
    private final int luminance;
    private final class_3620 mapColor;
    private final class_3611 fluid;
    private final class_2680 defaultState;
    private final boolean air;

    public class_2248(String id, int luminance, class_3620 mapColor, class_3611 fluid) {
        this.id = class_2960.method_60655("minecraft", id);
        this.luminance = luminance;
        this.mapColor = mapColor;
        this.fluid = fluid;
        this.air = id.endsWith("air");
        this.defaultState = new class_2680(this);
        class_7923.field_41175.register(this.id, this);
    }

    /** getDefaultState. */
    public class_2680 method_9564() { return defaultState; }

    /** asItem: the block's item, or the air item when it has none. */
    public class_1792 method_8389() { return class_1792.forBlock(this); }

    public class_2960 getId() { return id; }
    int luminance() { return luminance; }
    class_3620 mapColor() { return mapColor; }
    class_3611 fluid() { return fluid; }
    boolean isAir() { return air; }
    /** Fills its whole block and hides the faces against it: not air, fluid, leaves or a block without a map colour (torch). */
    boolean opaqueFullCube() { return !air && fluid == class_3612.field_15906 && !(this instanceof class_2397) && mapColor.field_16011 != 0; }

    /** shouldDrawSide(state, otherState, side): a face is drawn unless the neighbour hides it. */
    public static boolean method_9607(class_2680 state, class_2680 otherState, class_2350 side) {
        // Looks only at the neighbour's block and ignores state and side, unlike Minecraft, which
        // also compares the shapes of the two faces.
        return !otherState.method_26204().opaqueFullCube();
    }

    @Override public String toString() { return "Block{" + id + "}"; }
}
