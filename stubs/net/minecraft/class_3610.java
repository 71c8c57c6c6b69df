/* Stand-in for Minecraft (intermediary class_3610, FluidState): only the members this mod calls. */
package net.minecraft;

public final class class_3610 {
    private final class_3611 fluid;

    class_3610(class_3611 fluid) { this.fluid = fluid; }

    /** isIn(tag). */
    public boolean method_15767(class_6862<class_3611> tag) { return fluid.isIn(tag); }
}
