/* Stand-in for Minecraft (intermediary class_3417, SoundEvents): only the members this mod calls. */
package net.minecraft;

public final class class_3417 {
    /** UI_BUTTON_CLICK. */
    public static final class_6880<class_3414> field_15015 =
            class_6880.method_40223(new class_3414(class_2960.method_60655("minecraft", "ui.button.click")));

    private class_3417() {}
}
