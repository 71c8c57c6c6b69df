package gg.obrovik.client.gui.leafport.util;

import net.minecraft.class_332;

/** Rounded-rectangle drawing used by every window; RoundedRectTexture picks the path. */
public final class GuiUtils {

    private GuiUtils() {}

    public static void drawRoundedRect(class_332 g, int x, int y, int w, int h, int radius, int color) {
        RoundedRectTexture.draw(g, x, y, w, h, radius, color);
    }

    public static void drawRoundedRectBorder(
            class_332 g, int x, int y, int w, int h, int radius, int thickness, int color) {
        RoundedRectTexture.drawBorder(g, x, y, w, h, radius, thickness, color);
    }
}
