/*
 * Rasterises white anti-aliased rounded rectangles, either solid or as a ring, into ARGB images,
 * copies them pixel by pixel into class_1011 images and registers them under an id that encodes
 * the size, radius and thickness. getFillTexture and getBorderTexture first look up a 64-bit key
 * in one of two maps and only create a texture on a miss. drawFill and drawBorder wrap those
 * getters and draw the texture 1:1, tinted by the given color. Because the pixels are white, the
 * tint alone sets the visible color.
 */
package gg.obrovik.client.gui.leafport.util;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Rounded-rect fill and border textures.
 *
 * <p>Shapes are rasterised anti-aliased with {@link Graphics2D} and uploaded as
 * dynamic textures. Each (width,height,radius) combo is rasterised once and
 * cached by key. Border variants encode the ring as alpha (transparent interior)
 * so they can be drawn tinted like any other texture.
 */
public final class CachedRoundedRect {

    private static final ConcurrentHashMap<Long, class_2960> fillCache = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Long, class_2960> borderCache = new ConcurrentHashMap<>();
    private static final int MAX_CACHE_SIZE = 512;

    private CachedRoundedRect() {}

    /**
     * Packs the low 16 bits of each argument into its own quarter of the long; e.g. 100x40 with
     * radius 8 and thickness 0 gives 100 | 40<<16 | 8<<32. Fill keys pass thickness 0, but fills
     * and borders are kept in separate maps anyway.
     */
    private static long key(int width, int height, int radius, int thickness) {
        return ((long) width & 0xFFFFL)
            | (((long) height & 0xFFFFL) << 16)
            | (((long) radius & 0xFFFFL) << 32)
            | (((long) thickness & 0xFFFFL) << 48);
    }

    public static class_2960 getFillTexture(int width, int height, int radius) {
        if (width <= 0 || height <= 0 || radius < 0) return null;
        long key = key(width, height, radius, 0);
        class_2960 cached = fillCache.get(key);
        if (cached != null) return cached;
        // Once a map holds 512 entries no new shape is created and null is returned, so drawFill
        // and drawBorder report false and the caller has to draw some other way.
        if (fillCache.size() >= MAX_CACHE_SIZE) return null;
        class_2960 id = createFillTexture(width, height, radius);
        // A failed creation is not stored, so the next call with the same size tries again.
        if (id != null) fillCache.put(key, id);
        return id;
    }

    public static class_2960 getBorderTexture(int width, int height, int radius, int thickness) {
        if (width <= 0 || height <= 0 || radius < 0 || thickness <= 0) return null;
        long key = key(width, height, radius, thickness);
        class_2960 cached = borderCache.get(key);
        if (cached != null) return cached;
        if (borderCache.size() >= MAX_CACHE_SIZE) return null;
        class_2960 id = createBorderTexture(width, height, radius, thickness);
        if (id != null) borderCache.put(key, id);
        return id;
    }

    private static class_2960 createFillTexture(int width, int height, int radius) {
        try {
            BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(Color.WHITE);
            // fillRoundRect takes arc diameters, hence radius * 2; radius 0 gives square corners.
            g.fillRoundRect(0, 0, width, height, radius * 2, radius * 2);
            g.dispose();

            class_1011 nativeImage = new class_1011(width, height, true);
            for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) {
                nativeImage.method_61941(x, y, img.getRGB(x, y));
            }
            class_1043 tex = new class_1043(() -> "leaf_rrect_fill", nativeImage);
            // The path carries every dimension, so distinct cached shapes get distinct ids.
            class_2960 id = class_2960.method_60655("leafclient", "dynamic/rrect_fill_" + width + "x" + height + "_r" + radius);
            class_310.method_1551().method_1531().method_4616(id, tex);
            return id;
        } catch (Exception ignored) { return null; }
    }

    private static class_2960 createBorderTexture(int width, int height, int radius, int thickness) {
        try {
            BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            g.setColor(Color.WHITE);
            // The ring is made by filling the whole outer shape and then erasing the inner one.
            g.fillRoundRect(0, 0, width, height, radius * 2, radius * 2);

            // The inner shape is inset by thickness on each side, with its radius shrunk by the
            // same amount so the curves stay concentric; e.g. 100x40 r8 t2 clears a 96x36 r6 shape
            // at (2,2). If thickness reaches half the width or height, nothing is cleared and the
            // result is solid.
            int innerRadius = Math.max(0, radius - thickness);
            int innerW = Math.max(0, width - 2 * thickness);
            int innerH = Math.max(0, height - 2 * thickness);
            if (innerW > 0 && innerH > 0) {
                // Clear sets covered pixels to fully transparent instead of blending, which leaves
                // the border only in alpha.
                g.setComposite(AlphaComposite.Clear);
                g.fillRoundRect(thickness, thickness, innerW, innerH, innerRadius * 2, innerRadius * 2);
            }

            g.dispose();

            class_1011 nativeImage = new class_1011(width, height, true);
            for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) {
                nativeImage.method_61941(x, y, img.getRGB(x, y));
            }
            class_1043 tex = new class_1043(() -> "leaf_rrect_border", nativeImage);
            class_2960 id = class_2960.method_60655("leafclient", "dynamic/rrect_border_" + width + "x" + height
                + "_r" + radius + "_t" + thickness);
            class_310.method_1551().method_1531().method_4616(id, tex);
            return id;
        } catch (Exception ignored) { return null; }
    }

    public static boolean drawFill(class_332 context, int x, int y, int width, int height, int radius, int color) {
        class_2960 tex = getFillTexture(width, height, radius);
        if (tex == null) return false;
        // The source region and the texture size both equal width and height, so the image maps
        // onto the screen rect one pixel per pixel.
        TextureHelper.drawTexture(context, tex, x, y, 0.0F, 0.0F, width, height, width, height, color);
        return true;
    }

    public static boolean drawBorder(class_332 context, int x, int y, int width, int height, int radius, int thickness, int color) {
        class_2960 tex = getBorderTexture(width, height, radius, thickness);
        if (tex == null) return false;
        TextureHelper.drawTexture(context, tex, x, y, 0.0F, 0.0F, width, height, width, height, color);
        return true;
    }

    @SuppressWarnings("unused") private static int abgrFromArgb(int argb) {
        int a = (argb >> 24) & 0xFF, r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
        return (a << 24) | (b << 16) | (g << 8) | r;
    }
}
