/*
 * Writes each Crosshair key binding back to a fixed GLFW key code, then calls
 * class_304.method_1426, and calls method_1640 on field_1690 when the client and field_1690 exist.
 * The bindings come from TeloCrosshairClient.openMenuKey and the static key fields of
 * CrosshairModRuntime.
 */
package gg.obrovik.client.core;

import gg.obrovik.client.TeloCrosshairClient;

import net.minecraft.class_304;
import net.minecraft.class_3675;

/** Restore Crosshair keybinds to their default key codes. */
public final class CrosshairKeybindDefaults {

    private CrosshairKeybindDefaults() {}

    public static void resetAll() {
        bind(TeloCrosshairClient.openMenuKey, org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_SHIFT);
        bind(CrosshairModRuntime.waypointsKeyBind, org.lwjgl.glfw.GLFW.GLFW_KEY_M);
        bind(CrosshairModRuntime.zoomKeyBind, org.lwjgl.glfw.GLFW.GLFW_KEY_C);
        bind(CrosshairModRuntime.spectateKeyBind, org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_ALT);
        bind(CrosshairModRuntime.freelookKeyBind, org.lwjgl.glfw.GLFW.GLFW_KEY_V);
        bind(CrosshairModRuntime.crosshairKeyBind, org.lwjgl.glfw.GLFW.GLFW_KEY_G);
        // These three get GLFW_KEY_UNKNOWN, so they are left with no key.
        bind(CrosshairModRuntime.autoWalkKeyBind, org.lwjgl.glfw.GLFW.GLFW_KEY_UNKNOWN);
        bind(CrosshairModRuntime.cosmeticsKeyBind, org.lwjgl.glfw.GLFW.GLFW_KEY_UNKNOWN);
        bind(CrosshairModRuntime.hudEditorKeyBind, org.lwjgl.glfw.GLFW.GLFW_KEY_UNKNOWN);
        class_304.method_1426();
        // Failures in this last step are swallowed, so resetAll still returns normally once the
        // keys are set.
        try {
            net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
            if (client != null && client.field_1690 != null) {
                client.field_1690.method_1640();
            }
        } catch (Throwable ignored) {
        }
    }

    private static void bind(class_304 mapping, int keyCode) {
        // A null binding, such as openMenuKey before onInitializeClient has registered it, is
        // skipped.
        if (mapping != null) {
            mapping.method_1422(class_3675.class_307.field_1668.method_1447(keyCode));
        }
    }
}
