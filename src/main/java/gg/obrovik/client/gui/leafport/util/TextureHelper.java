/*
 * Routes every GUI texture blit through one method that applies CrosshairLauncherBackground's
 * smooth filter to the texture and then draws it with the given UV origin, size, texture
 * dimensions and tint. The shorter overloads set u and v to zero.
 */
package gg.obrovik.client.gui.leafport.util;

import gg.obrovik.client.gui.CrosshairLauncherBackground;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * Thin wrapper around the GUI textured blit that applies the smooth filter
 * to the texture before drawing.
 */
public final class TextureHelper {

    private TextureHelper() {}

    public static void drawTexture(class_332 g, class_2960 id,
                                   int x, int y, float u, float v,
                                   int w, int h, int texW, int texH, int color) {
        CrosshairLauncherBackground.applySmoothFilter(id);
        g.method_25291(class_10799.field_56883, id, x, y, u, v, w, h, texW, texH, color);
    }

    public static void drawTexture(class_332 g, class_2960 id,
                                   int x, int y, int w, int h, int color) {
        // Uses the draw size as the texture size, so the whole texture is mapped once onto the w
        // by h area.
        drawTexture(g, id, x, y, 0f, 0f, w, h, w, h, color);
    }

    public static void drawTexture(class_332 g, class_2960 id,
                                   int x, int y, int w, int h, int texW, int texH, int color) {
        // Samples a w by h region from the top-left corner of a texW by texH texture.
        drawTexture(g, id, x, y, 0f, 0f, w, h, texW, texH, color);
    }

    /**
     * Blit for pixel-exact callers; currently identical to {@link #drawTexture}.
     */
    public static void drawTexturePixel(class_332 g, class_2960 id,
                                        int x, int y, float u, float v,
                                        int w, int h, int texW, int texH, int color) {
        drawTexture(g, id, x, y, u, v, w, h, texW, texH, color);
    }
}
