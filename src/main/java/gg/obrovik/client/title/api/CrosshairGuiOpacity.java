/*
 * Holds one global GUI alpha, starting at 1, which set stores unclamped and get returns.
 */
package gg.obrovik.client.title.api;

/**
 * Shared alpha value for GUI rendering.
 */
public final class CrosshairGuiOpacity {

    private static float opacity = 1f;

    private CrosshairGuiOpacity() {
    }

    public static void set(float value) {
        opacity = value;
    }

    public static float get() {
        return opacity;
    }
}
