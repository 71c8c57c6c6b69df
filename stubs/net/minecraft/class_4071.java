/* Stand-in for Minecraft (intermediary class_4071, Overlay): something drawn over everything, e.g. the loading overlay. */
package net.minecraft;

public abstract class class_4071 {
    /** render */
    public abstract void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
