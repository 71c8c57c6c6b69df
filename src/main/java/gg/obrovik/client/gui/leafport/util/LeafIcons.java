package gg.obrovik.client.gui.leafport.util;

import gg.obrovik.client.title.util.CrosshairSmoothIconGen;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * UI icons by id (8 search, 10 close, 11 config, 14 filter, 15 sort, 16 dropdown chevron, 17 back),
 * built one per upload step through CrosshairSmoothIconGen as white masks and drawn tinted.
 */
public final class LeafIcons {

    private static final int[] ICONS = {8, 10, 11, 14, 15, 16, 17};
    private static final class_2960[] TEXTURES = new class_2960[18];
    private static int step = 0;

    private LeafIcons() {}

    public static boolean isReady() {
        return step >= ICONS.length;
    }

    /** Starts or continues the icon upload; same as tickUpload(). */
    public static void warmUpAsync() {
        tickUpload();
    }

    /** Tries every remaining icon now. */
    public static void warmUp() {
        for (int i = 0; i < ICONS.length; i++) tickUpload();
    }

    /**
     * Builds the next icon, only while the client shows no overlay, like LeafFont. A failed build
     * is retried on a later call.
     */
    public static void tickUpload() {
        class_310 mc = class_310.method_1551();
        if (isReady() || mc == null || mc.method_18506() != null) return;
        int icon = ICONS[step];
        TEXTURES[icon] = switch (icon) {
            case 11 -> CrosshairSmoothIconGen.gearIcon();
            case 16 -> CrosshairSmoothIconGen.chevronDownIcon();
            default -> CrosshairSmoothIconGen.getOrBuild("leaf_icon_" + icon, g -> paint(g, icon));
        };
        if (TEXTURES[icon] != null) step++;
    }

    /** Draws the icon size×size at (x, y) tinted by color; draws nothing until it is built. */
    public static void drawAt(class_332 g, int icon, int x, int y, int size, int color) {
        class_2960 id = TEXTURES[icon];
        if (id != null) TextureHelper.drawTexture(g, id, x, y, size, size, color);
    }

    // Painters work in CrosshairSmoothIconGen's 128-pixel space.
    private static void paint(Graphics2D g, int icon) {
        g.setColor(Color.WHITE);
        g.setStroke(new BasicStroke(12, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        switch (icon) {
            case 8 -> { g.draw(new Ellipse2D.Double(22, 22, 60, 60)); g.drawLine(76, 76, 106, 106); }
            case 10 -> { g.drawLine(30, 30, 98, 98); g.drawLine(98, 30, 30, 98); }
            case 14 -> g.fillPolygon(new int[] {18, 110, 74, 74, 54, 54}, new int[] {24, 24, 66, 104, 94, 66}, 6);
            case 15 -> { g.drawLine(22, 36, 106, 36); g.drawLine(22, 64, 84, 64); g.drawLine(22, 92, 60, 92); }
            case 17 -> { g.drawLine(24, 64, 104, 64); g.drawLine(24, 64, 58, 30); g.drawLine(24, 64, 58, 98); }
        }
    }
}
