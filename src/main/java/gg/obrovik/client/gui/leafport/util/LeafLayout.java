/*
 * Chooses a width inside the available space that leaves side margins; e.g. 400 available,
 * preferred 500, minimum 380: margin 20 leaves 360, raised to 380.
 */
package gg.obrovik.client.gui.leafport.util;

public final class LeafLayout {
    private LeafLayout() {}

    public static int fit(int available, int preferred, int minimum) {
        int margin = Math.max(20, available / 20);
        int safeAvailable = available - margin * 2;
        if (safeAvailable < 1) safeAvailable = available;
        int width = Math.min(preferred, safeAvailable);
        if (width < minimum) width = Math.min(minimum, Math.max(1, available - 8));
        return width;
    }
}
