/* Stand-in for Minecraft (intermediary class_1542, ItemEntity): a dropped item stack. */
package net.minecraft;

import java.util.UUID;

public class class_1542 extends class_1297 {
    private class_1799 stack;
    public int itemAge;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(world, UUID.randomUUID(), class_2561.method_43470(stack.method_7909().toString()), 0.25F, 0.25F);
        this.stack = stack;
        refreshPositionAndAngles(x, y, z, (float) (Math.random() * 360.0), 0.0F);
    }

    /** getStack. */
    public class_1799 method_6983() { return stack; }
    /** setStack. */
    public void method_6979(class_1799 stack) { this.stack = stack; }

    @Override
    public void method_5773() {
        super.method_5773();
        itemAge++;
    }
}
