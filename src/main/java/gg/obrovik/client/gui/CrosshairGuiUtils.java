/*
 * Rounded rectangle fill and border helpers with two routes: the plain methods forward to GuiUtils
 * and the Raw methods to RoundedRectTexture. Position, size, corner radius r, border thickness and
 * ARGB color pass through untouched.
 */
package gg.obrovik.client.gui;

import gg.obrovik.client.gui.leafport.util.GuiUtils;
import gg.obrovik.client.gui.leafport.util.RoundedRectTexture;

import net.minecraft.class_332;

/** Crosshair 圆角 UI（委托 GuiUtils / RoundedRectTexture） */
public final class CrosshairGuiUtils {

    private CrosshairGuiUtils() {}

    /**
     * No argument checks happen here, so zero sizes or a radius larger than half the box are
     * handled however GuiUtils handles them.
     */
    public static void drawRoundedRect(class_332 g, int x, int y, int w, int h, int r, int color) {
        GuiUtils.drawRoundedRect(g, x, y, w, h, r, color);
    }

    public static void drawRoundedRectBorder(
            class_332 g, int x, int y, int w, int h, int r, int thickness, int color) {
        GuiUtils.drawRoundedRectBorder(g, x, y, w, h, r, thickness, color);
    }

    /** 圆角矩形（RoundedRectTexture.draw） */
    public static void drawRoundedRectRaw(class_332 g, int x, int y, int w, int h, int r, int color) {
        RoundedRectTexture.draw(g, x, y, w, h, r, color);
    }

    /** 圆角描边（RoundedRectTexture.drawBorder） */
    public static void drawRoundedRectBorderRaw(
            class_332 g, int x, int y, int w, int h, int r, int thickness, int color) {
        RoundedRectTexture.drawBorder(g, x, y, w, h, r, thickness, color);
    }
}
