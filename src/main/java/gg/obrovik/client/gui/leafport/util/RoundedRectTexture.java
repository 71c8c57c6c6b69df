package gg.obrovik.client.gui.leafport.util;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Builds two 48x48 white alpha mask textures on first use: a filled rounded
 * rect of radius 10 and a 1-pixel rounded outline. {@link #draw} and
 * {@link #drawBorder} paint solid-color rounded rectangles, preferring the
 * cached renderer, then strips plus four tinted corner blits from these masks,
 * and finally a scanline fallback.
 */
public final class RoundedRectTexture {

    // Corner regions are sampled starting at (0,0) for TL, (38,0) TR,
    // (0,38) BL and (38,38) BR.
    private static final int TEX_SIZE = 48;
    /**
     * Radius of the corners baked into both masks. The 38f sample offsets used for the right and
     * bottom corners equal TEX_SIZE - CORNER_PX (48 - 10), so those literals must change with
     * either constant.
     */
    private static final int CORNER_PX = 10;

    /**
     * These flags are volatile so the unlocked first check in ensureInit sees a finished init.
     * Once failed is set, init is never retried.
     */
    private static volatile boolean initialized = false;
    private static volatile boolean failed = false;

    private static final class_2960 TEX_ID = class_2960.method_60655("leafclient", "dynamic/hud_rounded");
    private static final class_2960 TEX_BORDER_ID = class_2960.method_60655("leafclient", "dynamic/hud_rounded_border");

    private RoundedRectTexture() {}

    /** Identifier of the rounded-rect fill mask texture, or {@code null} if uninitialized/failed. */
    public static class_2960 getTextureId() { ensureInit(); return initialized ? TEX_ID : null; }

    /** Corner radius baked into the mask textures, in pixels. */
    public static int getCornerPx() { return CORNER_PX; }

    /** Texture edge size in pixels. */
    public static int getTexSize() { return TEX_SIZE; }

    /**
     * Double-checked init: the unlocked check keeps per-frame calls cheap, and the check inside
     * the lock stops two callers from building and registering the textures twice.
     */
    private static void ensureInit() {
        if (initialized || failed) return;
        synchronized (RoundedRectTexture.class) {
            if (initialized || failed) return;
            try {
                // Build fill mask (full alpha inside the rounded rect, zero outside).
                BufferedImage fill = new BufferedImage(TEX_SIZE, TEX_SIZE, BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = fill.createGraphics();
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g.setColor(Color.WHITE);
                // fillRoundRect takes arc diameters, so CORNER_PX * 2 gives a corner radius of 10.
                g.fillRoundRect(0, 0, TEX_SIZE, TEX_SIZE, CORNER_PX * 2, CORNER_PX * 2);
                g.dispose();

                // Build border mask: the rounded-rect outline (1px) with alpha only along
                // the stroke region; used by drawBorder.
                BufferedImage border = new BufferedImage(TEX_SIZE, TEX_SIZE, BufferedImage.TYPE_INT_ARGB);
                g = border.createGraphics();
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g.setColor(Color.WHITE);
                g.fillRoundRect(0, 0, TEX_SIZE, TEX_SIZE, CORNER_PX * 2, CORNER_PX * 2);
                int inset = 1;
                // Clear zeroes everything inside the inset shape, leaving a 1-pixel ring. The
                // inner arc radius of 9 keeps the ring about 1 pixel wide around the corners as
                // well. Math.max keeps the arc at or above zero if CORNER_PX were smaller than the
                // inset.
                g.setComposite(AlphaComposite.Clear);
                g.fillRoundRect(inset, inset,
                        TEX_SIZE - inset * 2, TEX_SIZE - inset * 2,
                        Math.max(0, (CORNER_PX - inset) * 2),
                        Math.max(0, (CORNER_PX - inset) * 2));
                g.dispose();

                // Copy the ARGB pixels into native images.
                class_1011 fillNative = new class_1011(TEX_SIZE, TEX_SIZE, true);
                class_1011 borderNative = new class_1011(TEX_SIZE, TEX_SIZE, true);
                for (int y = 0; y < TEX_SIZE; y++) {
                    for (int x = 0; x < TEX_SIZE; x++) {
                        // Both masks are built with all colour channels treated alike, so R always
                        // equals B and the ARGB value reads the same in either channel order.
                        fillNative.method_61941(x, y, fill.getRGB(x, y));
                        borderNative.method_61941(x, y, border.getRGB(x, y));
                    }
                }

                class_1043 fillTex = new class_1043(() -> "leaf_hud_rounded", fillNative);
                class_1043 borderTex = new class_1043(() -> "leaf_hud_rounded_border", borderNative);

                // The masks are looked up by these identifiers when drawn, so the identifiers and
                // the registered textures must stay paired.
                class_310.method_1551().method_1531().method_4616(TEX_ID, fillTex);
                class_310.method_1551().method_1531().method_4616(TEX_BORDER_ID, borderTex);

                // This is set only after both textures are registered, so no caller can see one
                // mask without the other.
                initialized = true;
            } catch (Exception e) {
                // After this, every draw skips the texture path and uses the scanline fallbacks.
                System.err.println("[LeafClient] RoundedRect init failed: " + e.getMessage());
                failed = true;
            }
        }
    }

    // ================================================================
    // FILL: rounded rectangle with a single solid color.
    //
    // Uses the cached rounded-rect renderer when possible. If that is
    // unavailable, falls back to the hybrid path: solid fill strips for the
    // interior + corner blits from the alpha-mask texture for the edges, or
    // to scanline fills. With simple backgrounds a plain fill is used.
    // ================================================================
    public static void draw(class_332 g,
                            int x, int y, int w, int h, int radius, int color) {
        if (w <= 0 || h <= 0) return;
        if (LeafDebug.SIMPLE_BACKGROUNDS) {
            g.method_25294(x, y, x + w, y + h, color);
            return;
        }

        // Clamp radius
        radius = Math.min(radius, Math.min(w / 2, h / 2));
        // The radius is clamped to half the shorter side, e.g. w=30, h=12, radius=10 gives 6. A
        // radius of zero or less draws a plain rectangle.
        if (radius <= 0) { g.method_25294(x, y, x + w, y + h, color); return; }

        // Preferred path: cached rounded-rect renderer.
        if (CachedRoundedRect.drawFill(g, x, y, w, h, radius, color)) return;

        // The mask only has 10-pixel corners, so r never exceeds CORNER_PX. On this path, radii
        // above 10 are drawn with 10-pixel corners; a smaller radius would only get part of the
        // mask's corner, so it takes the scanline path.
        int maxR = Math.min(CORNER_PX, Math.min(w / 2, h / 2));
        int r = Math.min(radius, maxR);
        // When 2r reaches w or h, the centre strip or the side strips would be empty, e.g. w=20,
        // radius=10. The scanline path then gets the full radius rather than r.
        if (r < CORNER_PX || r * 2 >= w || r * 2 >= h) {
            drawSoftRounded(g, x, y, w, h, radius, color);
            return;
        }
        ensureInit();
        if (!initialized || failed) {
            drawSoftRounded(g, x, y, w, h, radius, color);
            return;
        }

        // Interior center strip
        g.method_25294(x + r, y, x + w - r, y + h, color);
        // Left strip
        g.method_25294(x, y + r, x + r, y + h - r, color);
        // Right strip
        g.method_25294(x + w - r, y + r, x + w, y + h - r, color);

        // --- Four corner blits ---
        // TL corner at (x, y): sample mask (0,0,r,r)
        TextureHelper.drawTexture(g, TEX_ID, x, y, 0f, 0f, r, r, TEX_SIZE, TEX_SIZE, color);
        // TR corner at (x+w-r, y): sample mask (38,0,r,r)
        TextureHelper.drawTexture(g, TEX_ID, x + w - r, y, 38f, 0f, r, r, TEX_SIZE, TEX_SIZE, color);
        // BL corner at (x, y+h-r): sample mask (0,38,r,r)
        TextureHelper.drawTexture(g, TEX_ID, x, y + h - r, 0f, 38f, r, r, TEX_SIZE, TEX_SIZE, color);
        // BR corner at (x+w-r, y+h-r): sample mask (38,38,r,r)
        TextureHelper.drawTexture(g, TEX_ID, x + w - r, y + h - r, 38f, 38f, r, r, TEX_SIZE, TEX_SIZE, color);
    }

    // ================================================================
    // BORDER: hollow rounded-rect outline (stroke only).
    //
    // Uses the cached rounded-rect renderer when possible. If that is
    // unavailable, falls back to the hybrid path: four straight strips plus
    // corner blits from the border mask for 1-pixel strokes of radius 10, or to scanline
    // fills. With simple backgrounds or no radius, four plain fill strips
    // are used.
    // ================================================================
    public static void drawBorder(class_332 g,
                                  int x, int y, int w, int h, int radius, int thickness, int color) {
        if (w <= 0 || h <= 0 || thickness <= 0) return;
        radius = Math.min(radius, Math.min(w / 2, h / 2));
        // Top and bottom span the full width, and the sides fit between them, so no pixel is drawn
        // twice and translucent colours stay even.
        if (radius <= 0 || LeafDebug.SIMPLE_BACKGROUNDS) {
            g.method_25294(x, y, x + w, y + thickness, color);
            g.method_25294(x, y + h - thickness, x + w, y + h, color);
            g.method_25294(x, y + thickness, x + thickness, y + h - thickness, color);
            g.method_25294(x + w - thickness, y + thickness, x + w, y + h - thickness, color);
            return;
        }
        // Preferred path: cached rounded-rect renderer.
        if (CachedRoundedRect.drawBorder(g, x, y, w, h, radius, thickness, color)) return;

        ensureInit();
        int r = Math.min(CORNER_PX, Math.min(w / 2, h / 2));
        // The border mask is a ring about 1 pixel wide with a radius of 10. It is only used for
        // thickness 1 and a radius of exactly CORNER_PX that fits the rectangle (r is CORNER_PX).
        // Anything else uses the scanline outline.
        if (!initialized || failed || thickness != 1 || radius != CORNER_PX || r != CORNER_PX) {
            drawSoftRoundedBorder(g, x, y, w, h, radius, thickness, color);
            return;
        }

        // Top, bottom, left, right straight segments between r and (w-r)
        g.method_25294(x + r, y, x + w - r, y + thickness, color);
        g.method_25294(x + r, y + h - thickness, x + w - r, y + h, color);
        g.method_25294(x, y + r, x + thickness, y + h - r, color);
        g.method_25294(x + w - thickness, y + r, x + w, y + h - r, color);

        // Four corners using the border texture (draws only the stroke)
        TextureHelper.drawTexture(g, TEX_BORDER_ID, x, y, 0f, 0f, r, r, TEX_SIZE, TEX_SIZE, color);
        // The right and bottom corners sample from 38, the start of the mask's last 10 pixels.
        TextureHelper.drawTexture(g, TEX_BORDER_ID, x + w - r, y, 38f, 0f, r, r, TEX_SIZE, TEX_SIZE, color);
        TextureHelper.drawTexture(g, TEX_BORDER_ID, x, y + h - r, 0f, 38f, r, r, TEX_SIZE, TEX_SIZE, color);
        TextureHelper.drawTexture(g, TEX_BORDER_ID, x + w - r, y + h - r, 38f, 38f, r, r, TEX_SIZE, TEX_SIZE, color);
    }

    /**
     * Draws the hollow outline of a rounded rect one scanline at a time. Rows
     * outside the inner rect are filled across the outer extent; other rows get
     * a left and a right segment between the outer and inner rounded edges.
     */
    private static void drawSoftRoundedBorder(class_332 g,
                                              int x, int y, int w, int h, int radius, int thickness, int color) {
        // The inner corner radius shrinks by the stroke width, floored at 0, e.g. radius 8 and
        // thickness 3 give 5.
        int innerR = Math.max(0, radius - thickness);
        int ix = x + thickness;
        int iy = y + thickness;
        int iw = w - thickness * 2;
        int ih = h - thickness * 2;
        // Without an inner rectangle (thickness at least half of w or h), every row is filled
        // solid.
        boolean hasInner = iw > 0 && ih > 0;
        for (int row = 0; row < h; row++) {
            int outerIn = rowInset(row, h, radius);
            int outerLeft = x + outerIn;
            int outerRight = x + w - outerIn;
            if (outerRight <= outerLeft) continue;
            int innerRow = row - thickness;
            // Rows inside the top or bottom stroke band are filled across the whole outer width.
            boolean inInner = hasInner && innerRow >= 0 && innerRow < ih;
            if (!inInner) {
                g.method_25294(outerLeft, y + row, outerRight, y + row + 1, color);
                continue;
            }
            int innerIn = rowInset(innerRow, ih, innerR);
            int innerLeft = ix + innerIn;
            int innerRight = ix + iw - innerIn;
            // Left band of the border ring.
            int leftEnd = Math.min(innerLeft, outerRight);
            if (leftEnd > outerLeft) {
                g.method_25294(outerLeft, y + row, leftEnd, y + row + 1, color);
            }
            // Right band of the border ring.
            int rightStart = Math.max(innerRight, outerLeft);
            if (outerRight > rightStart) {
                g.method_25294(rightStart, y + row, outerRight, y + row + 1, color);
            }
        }
    }

    /** Number of pixels of horizontal inset from the rect's extreme at scanline {@code row}. */
    private static int rowInset(int row, int h, int r) {
        float dy;
        // The inset is measured at the pixel centre (row + 0.5) against a circle of radius r. For
        // r=10, row 0 gives dy=9.5, dx≈3.12, ceil 4, inset 6, while row 9 gives inset 0. Bottom
        // rows mirror the top rows, and r <= 0 always returns 0.
        if (row < r) dy = r - 0.5f - row;
        else if (row < h - r) return 0;
        else dy = row - (h - r) + 0.5f;
        if (dy <= 0) return 0;
        float dx = (float) Math.sqrt(Math.max(0, r * r - dy * dy));
        int inset = r - (int) Math.ceil(dx);
        if (inset < 0) inset = 0;
        return inset;
    }

    /** Fallback: scanline fill using solid fill segments when the texture path is unavailable. */
    private static void drawSoftRounded(class_332 g,
                                        int x, int y, int w, int h, int radius, int color) {
        // Rows with equal inset are merged into one fill, so the straight middle becomes a single
        // rectangle. The extra pass at row == h, with inset -1, flushes the last run.
        int prevIn = -1;
        int runStart = 0;
        for (int row = 0; row <= h; row++) {
            int in = (row < h) ? rowInset(row, h, radius) : -1;
            if (in != prevIn) {
                if (prevIn >= 0 && row > runStart) {
                    int left = x + prevIn;
                    int right = x + w - prevIn;
                    if (right > left) g.method_25294(left, y + runStart, right, y + row, color);
                }
                runStart = row;
                prevIn = in;
            }
        }
    }

    /** Repack an ARGB int as ABGR. */
    private static int abgrFromArgb(int argb) {
        int a = (argb >> 24) & 0xFF;
        int r = (argb >> 16) & 0xFF;
        int gg = (argb >> 8) & 0xFF;
        int b = argb & 0xFF;
        return (a << 24) | (b << 16) | (gg << 8) | r;
    }
}
