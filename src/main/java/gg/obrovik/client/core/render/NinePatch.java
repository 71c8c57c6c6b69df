/*
 * Draws a texture as a nine-slice panel. The corners keep their texture size up to half the target
 * size, the edges stretch along one axis, and the centre stretches in both. The shared instances
 * pair fixed panel textures with their full texture size and a corner size in texture pixels. Each
 * draw splits the target rectangle into up to nine regions and renders each one by scaling a
 * sub-rectangle of the texture.
 */
package gg.obrovik.client.core.render;

import gg.obrovik.client.gui.leafport.util.TextureHelper;

import net.minecraft.class_2960;
import net.minecraft.class_332;

public final class NinePatch {
    private static final String NS = "leafclient";
    private static final String PREFIX = "textures/gui/panels/";

    public static final NinePatch CARD = new NinePatch(id("card"), 256, 256, 40);
    public static final NinePatch CARD_HOVER = new NinePatch(id("card_hover"), 256, 256, 40);
    public static final NinePatch CARD_EQUIPPED = new NinePatch(id("card_equipped"), 256, 256, 40);

    public static final NinePatch BUTTON_PRIMARY = new NinePatch(id("button_primary"), 192, 48, 18);
    public static final NinePatch BUTTON_PRIMARY_HOVER = new NinePatch(id("button_primary_hover"), 192, 48, 18);
    public static final NinePatch BUTTON_SECONDARY = new NinePatch(id("button_secondary"), 192, 48, 18);
    public static final NinePatch BUTTON_SECONDARY_HOVER = new NinePatch(id("button_secondary_hover"), 192, 48, 18);
    public static final NinePatch BUTTON_PURPLE = new NinePatch(id("button_purple"), 192, 48, 18);
    public static final NinePatch BUTTON_PURPLE_HOVER = new NinePatch(id("button_purple_hover"), 192, 48, 18);

    public static final NinePatch SIDEBAR = new NinePatch(id("sidebar"), 240, 512, 24);
    public static final NinePatch HEADER = new NinePatch(id("header"), 720, 80, 22);
    public static final NinePatch PREVIEW_PANEL = new NinePatch(id("preview_panel"), 300, 480, 28);

    public static final NinePatch CATEGORY_TAB = new NinePatch(id("category_tab"), 128, 48, 18);
    public static final NinePatch CATEGORY_TAB_HOVER = new NinePatch(id("category_tab_hover"), 128, 48, 18);
    public static final NinePatch CATEGORY_TAB_ACTIVE = new NinePatch(id("category_tab_active"), 128, 48, 18);

    public static final NinePatch SCROLLBAR_TRACK = new NinePatch(id("scrollbar_track"), 16, 256, 7);
    public static final NinePatch SCROLLBAR_THUMB = new NinePatch(id("scrollbar_thumb"), 16, 80, 7);

    private final class_2960 texture;
    private final int texW;
    private final int texH;
    private final int corner;

    /**
     * corner is in texture pixels and applies to all four sides. texW and texH are passed as the
     * texture size to every drawTexture call.
     */
    public NinePatch(class_2960 texture, int texW, int texH, int corner) {
        this.texture = texture;
        this.texW = texW;
        this.texH = texH;
        this.corner = corner;
    }

    /**
     * Draws with opaque white as the colour argument.
     */
    public void draw(class_332 context, int x, int y, int width, int height) {
        draw(context, x, y, width, height, 0xFFFFFFFF);
    }

    public void draw(class_332 context, int x, int y, int width, int height, int color) {
        if (width <= 0 || height <= 0) return;
        // Corners shrink to half the target when the target is small. For example, a 30-pixel-high
        // button with corner 18 gets 15-pixel corners and no middle row; the corners still sample
        // the full corner-sized texture area and are scaled down.
        int cornerW = Math.min(corner, width / 2);
        int cornerH = Math.min(corner, height / 2);
        int midW = Math.max(0, width - cornerW * 2);
        int midH = Math.max(0, height - cornerH * 2);

        // The middle texture span is at least 1, so region never divides by zero even when the two
        // corners cover the whole texture.
        int midTexW = Math.max(1, texW - corner * 2);
        int midTexH = Math.max(1, texH - corner * 2);

        region(context, x, y, cornerW, cornerH, 0, 0, corner, corner, color);
        region(context, x + width - cornerW, y, cornerW, cornerH, texW - corner, 0, corner, corner, color);

        region(context, x, y + height - cornerH, cornerW, cornerH, 0, texH - corner, corner, corner, color);
        region(context, x + width - cornerW, y + height - cornerH, cornerW, cornerH, texW - corner, texH - corner, corner, corner, color);

        if (midW > 0) {
            region(context, x + cornerW, y, midW, cornerH, corner, 0, midTexW, corner, color);
            region(context, x + cornerW, y + height - cornerH, midW, cornerH, corner, texH - corner, midTexW, corner, color);
        }

        if (midH > 0) {
            region(context, x, y + cornerH, cornerW, midH, 0, corner, corner, midTexH, color);
            region(context, x + width - cornerW, y + cornerH, cornerW, midH, texW - corner, corner, corner, midTexH, color);
        }

        if (midW > 0 && midH > 0) {
            region(context, x + cornerW, y + cornerH, midW, midH, corner, corner, midTexW, midTexH, color);
        }
    }

    /**
     * Maps a regionW x regionH texture area onto width x height screen pixels by translating and
     * scaling the matrix stack and then drawing at the origin. Push and pop keep the transform
     * local to this region.
     */
    private void region(class_332 context, int x, int y, int width, int height, int u, int v, int regionW, int regionH, int color) {
        if (width <= 0 || height <= 0) return;
        float scaleX = width / (float) regionW;
        float scaleY = height / (float) regionH;
        context.method_51448().pushMatrix();
        context.method_51448().translate(x, y);
        context.method_51448().scale(scaleX, scaleY);
        TextureHelper.drawTexture(context, texture, 0, 0, u, v, regionW, regionH, texW, texH, color);
        context.method_51448().popMatrix();
    }

    private static class_2960 id(String name) {
        return class_2960.method_60655(NS, PREFIX + name + ".png");
    }
}
