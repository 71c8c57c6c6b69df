/*
 * Draws one icon, picked by an int id, at x and y with a square size and color, by handing every
 * argument to LeafIcons.
 */
package gg.obrovik.client.gui;

import gg.obrovik.client.gui.leafport.util.LeafIcons;

import net.minecraft.class_332;

/** 图标绘制：转发到 LeafIcons */
public final class CrosshairIcons {

    private CrosshairIcons() {}

    public static void drawAt(class_332 g, int icon, int x, int y, int size, int color) {
        LeafIcons.drawAt(g, icon, x, y, size, color);
    }
}
