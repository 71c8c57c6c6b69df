/* Stand-in for Minecraft (intermediary class_1542, ItemEntity): a dropped item stack. */
package net.minecraft;

import java.util.UUID;

public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(world, UUID.randomUUID(), class_2561.method_43470(stack.method_7909().toString()), 0.25F, 0.25F);
        this.stack = stack;
        // Starts with no velocity, while Minecraft's constructor gives a small random push of 0.2
        // upward and up to 0.1 sideways.
        refreshPositionAndAngles(x, y, z, (float) (Math.random() * 360.0), 0.0F);
    }

    /** getStack. */
    public class_1799 method_6983() { return stack; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_24828()) return;
        // Falls (gravity 0.04, drag 0.98) until it comes to rest on top of a block.
        class_243 v = method_18798();
        double vy = (v.field_1351 - 0.04) * 0.98, nx = method_23317() + v.field_1352, ny = method_23318() + vy, nz = method_23321() + v.field_1350;
        class_2338 below = class_2338.method_49637(nx, ny, nz);
        if (!getWorld().method_8320(below).method_26215()) {
            method_5814(nx, below.method_10264() + 1.0, nz);
            method_18800(0.0, 0.0, 0.0);
            method_24830(true);
        } else {
            method_5814(nx, ny, nz);
            method_18800(v.field_1352 * 0.98, vy, v.field_1350 * 0.98);
        }
    }
}
