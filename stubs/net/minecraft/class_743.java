/* Stand-in for Minecraft (intermediary class_743, KeyboardInput): movement from the option key bindings. */
package net.minecraft;

public class class_743 extends class_744 {
    private final class_315 options;

    public class_743(class_315 options) { this.options = options; }

    @Override
    public void tick() {
        forward = axis(options.field_1894.method_1434(), options.field_1881.method_1434());
        sideways = axis(options.field_1913.method_1434(), options.field_1849.method_1434());
        jumping = options.field_1903.method_1434();
        sneaking = options.field_1832.method_1434();
        sprinting = options.field_1867.method_1434();
    }

    private static float axis(boolean positive, boolean negative) {
        return positive == negative ? 0.0F : positive ? 1.0F : -1.0F;
    }
}
