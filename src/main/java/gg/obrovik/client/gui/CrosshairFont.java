/*
 * Static text measuring and drawing calls for GUI code. Each method passes its arguments straight
 * to the matching LeafFont method and returns that result unchanged, so layout and drawing here
 * always agree with LeafFont.
 */
package gg.obrovik.client.gui;

import gg.obrovik.client.gui.leafport.util.LeafFont;

import net.minecraft.class_332;

/** 字体封装：全部转发到 LeafFont */
public final class CrosshairFont {

    private CrosshairFont() {}

    public static void warmUpAsync() {
        LeafFont.warmUpAsync();
    }

    public static int height() {
        return LeafFont.height();
    }

    public static int width(String text) {
        return LeafFont.width(text);
    }

    public static int widthSmall(String text) {
        return LeafFont.widthSmall(text);
    }

    public static int heightSmall() {
        return LeafFont.heightSmall();
    }

    public static void draw(class_332 g, String text, int x, int y, int color) {
        LeafFont.draw(g, text, x, y, color);
    }

    public static void drawSmall(class_332 g, String text, int x, int y, int color) {
        LeafFont.drawSmall(g, text, x, y, color);
    }

    /**
     * Returns whatever LeafFont.drawShadow returns. The branding classes in this package call it
     * and ignore that value.
     */
    public static int drawShadow(class_332 g, String text, int x, int y, int color) {
        return LeafFont.drawShadow(g, text, x, y, color);
    }
}
