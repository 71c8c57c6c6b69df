/* Stand-in for Minecraft (intermediary class_309, Keyboard): routes the host's key and character events as the game does. */
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_309 {
    private final class_310 field_1678;

    public class_309(class_310 client) {
        this.field_1678 = client;
    }

    /** onKey(window, action, input): action 1 press, 2 repeat, 0 release. */
    public void method_1466(long window, int action, class_11908 input) {
        int key = input.comp_4795();
        GLFW.setKeyHeld(key, action != GLFW.GLFW_RELEASE);
        class_437 screen = field_1678.field_1755;
        class_3675.class_306 k = class_3675.class_307.field_1668.method_1447(key);
        if (action == GLFW.GLFW_RELEASE) class_304.method_1416(k, false);
        if (field_1678.method_18506() != null) return;
        if (screen != null) {
            if (action != GLFW.GLFW_RELEASE) screen.method_25404(input);
            else screen.method_16803(input);
            return;
        }
        // Only Escape and F1 get special handling here; the game's Keyboard also handles F3 debug
        // combinations, F2 screenshots and other hotkeys.
        if (action != GLFW.GLFW_PRESS) return;
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            field_1678.method_20539(class_3675.method_15987(window, GLFW.GLFW_KEY_F3));
            return;
        }
        if (key == GLFW.GLFW_KEY_F1) field_1678.field_1690.field_1842 = !field_1678.field_1690.field_1842;
        class_304.method_1416(k, true);
        class_304.method_1420(k);
    }

    /** onChar(window, input): typed characters go to the open screen. */
    public void method_1457(long window, class_11905 input) {
        class_437 screen = field_1678.field_1755;
        if (screen != null && field_1678.method_18506() == null) screen.method_25400(input);
    }
}
