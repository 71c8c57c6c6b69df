/* Stand-in for Minecraft (intermediary class_1657, PlayerEntity): inventory, abilities and the player pose. */
package net.minecraft;

import java.util.UUID;

public abstract class class_1657 extends class_11890 {
    private final class_1661 inventory = new class_1661();
    private final class_1656 abilities = new class_1656();

    protected class_1657(class_1937 world, UUID uuid, String name) {
        super(world, uuid, class_2561.method_43470(name), 0.6F, 1.8F);
    }

    public class_1661 method_31548() { return inventory; }
    public class_1656 method_31549() { return abilities; }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return inventory.method_5438(hand == class_1268.field_5808 ? inventory.getSelectedSlot() : class_1661.OFF_HAND_SLOT);
    }

    /** sendMessage(text, overlay): other players get nothing; the local player shows it. */
    public void method_7353(class_2561 message, boolean overlay) {
    }

    /**
     * Gliding keeps the standing 1.8 height here, while Minecraft's gliding pose is 0.6 tall with
     * the eyes at 0.4.
     */
    @Override protected float currentHeight() { return method_18276() ? 1.5F : 1.8F; }
    @Override public float method_5751() { return method_18276() ? 1.27F : 1.62F; }

    @Override
    public void method_5773() {
        super.method_5773();
        // updatePose: gliding, else crouching while sneaking on foot, else standing
        method_18380(method_6128() ? class_4050.field_18077
                : method_5715() && !abilities.field_7479 ? class_4050.field_18081 : class_4050.field_18076);
    }
}
