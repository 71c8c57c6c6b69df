/*
 * Draws filled and outlined rounded rectangles by rounding float geometry to whole pixels and
 * issuing axis-aligned method_25294 calls with start and end corners. Overlapping bars cover the
 * body or the straight edges, and corners are drawn pixel by pixel using a distance test against a
 * radius that is clamped to half the shorter side. Scissor and centered-text helpers convert their
 * arguments to what the context methods take.
 */
package net.obrovik.util;

import net.minecraft.class_327;
import net.minecraft.class_332;

public final class RenderUtils {
    private RenderUtils() {
    }

    public static void drawRoundedRect(class_332 ctx, float x, float y, float w, float h, float radius, int color) {
        int ix = Math.round(x);
        int iy = Math.round(y);
        int iw = Math.round(w);
        int ih = Math.round(h);
        // Sizes that round below one pixel draw nothing; for example w = 0.4 rounds to 0.
        if (iw < 1 || ih < 1) {
            return;
        }

        int r = Math.max(0, Math.round(radius));
        // A negative radius is clamped to 0 above, so it also takes this plain-rectangle path.
        if (r <= 0) {
            ctx.method_25294(ix, iy, ix + iw, iy + ih, color);
            return;
        }
        // For example w = 10, h = 6, radius 5 gives r = min(5, 3) = 3, so opposite corners never
        // overlap.
        r = Math.min(r, Math.min(iw, ih) / 2);

        ctx.method_25294(ix + r, iy, ix + iw - r, iy + ih, color);
        ctx.method_25294(ix, iy + r, ix + iw, iy + ih - r, color);

        // Fill the four corners pixel by pixel inside the radius.
        int rSq = r * r;
        // dx and dy walk the r+1 square at the top-left, and the circle centre sits at (r, r);
        // with r = 3, pixel (0,0) gives 9+9 = 18 > 9 and is skipped, while (0,3) gives 9 and is
        // drawn.
        for (int dy = 0; dy <= r; ++dy) {
            for (int dx = 0; dx <= r; ++dx) {
                int vx = dx - r;
                int vy = dy - r;
                if (vx * vx + vy * vy > rSq) {
                    continue;
                }
                // The four calls mirror the same pixel into each corner; iw-1-dx and ih-1-dy
                // reflect it across the box.
                ctx.method_25294(ix + dx, iy + dy, ix + dx + 1, iy + dy + 1, color);
                ctx.method_25294(ix + iw - 1 - dx, iy + dy, ix + iw - dx, iy + dy + 1, color);
                ctx.method_25294(ix + dx, iy + ih - 1 - dy, ix + dx + 1, iy + ih - dy, color);
                ctx.method_25294(ix + iw - 1 - dx, iy + ih - 1 - dy, ix + iw - dx, iy + ih - dy, color);
            }
        }
    }

    public static void drawRoundedOutline(class_332 ctx, float x, float y, float w, float h, float radius, float lineWidth, int color) {
        // The outline is at least one pixel thick even if lineWidth rounds to 0.
        int lw = Math.max(1, Math.round(lineWidth));
        int ix = Math.round(x);
        int iy = Math.round(y);
        int iw = Math.round(w);
        int ih = Math.round(h);
        if (iw < 1 || ih < 1) {
            return;
        }

        int r = Math.max(0, Math.round(radius));
        if (r <= 0) {
            ctx.method_25294(ix, iy, ix + iw, iy + lw, color);
            ctx.method_25294(ix, iy + ih - lw, ix + iw, iy + ih, color);
            ctx.method_25294(ix, iy, ix + lw, iy + ih, color);
            ctx.method_25294(ix + iw - lw, iy, ix + iw, iy + ih, color);
            return;
        }
        r = Math.min(r, Math.min(iw, ih) / 2);

        // Straight edges stop r short of each end, and the ring loop below draws the corners.
        ctx.method_25294(ix + r, iy, ix + iw - r, iy + lw, color);
        ctx.method_25294(ix + r, iy + ih - lw, ix + iw - r, iy + ih, color);
        ctx.method_25294(ix, iy + r, ix + lw, iy + ih - r, color);
        ctx.method_25294(ix + iw - lw, iy + r, ix + iw, iy + ih - r, color);

        // Corner pixels lying within the ring between the inner and outer radius.
        int rSq = r * r;
        // With r = 4 and lw = 1, inner = 3, so pixels with 9 ≤ d2 ≤ 16 are drawn; when lw ≥ r,
        // inner is 0 and the corners come out solid.
        int inner = Math.max(0, r - lw);
        int innerSq = inner * inner;
        for (int dy = 0; dy <= r; ++dy) {
            for (int dx = 0; dx <= r; ++dx) {
                int vx = dx - r;
                int vy = dy - r;
                int d2 = vx * vx + vy * vy;
                if (d2 > rSq || d2 < innerSq) {
                    continue;
                }
                ctx.method_25294(ix + dx, iy + dy, ix + dx + 1, iy + dy + 1, color);
                ctx.method_25294(ix + iw - 1 - dx, iy + dy, ix + iw - dx, iy + dy + 1, color);
                ctx.method_25294(ix + dx, iy + ih - 1 - dy, ix + dx + 1, iy + ih - dy, color);
                ctx.method_25294(ix + iw - 1 - dx, iy + ih - 1 - dy, ix + iw - dx, iy + ih - dy, color);
            }
        }
    }

    /**
     * Takes width and height, while method_44379 is passed end coordinates.
     */
    public static void enableScissor(class_332 ctx, int x, int y, int w, int h) {
        ctx.method_44379(x, y, x + w, y + h);
    }

    public static void disableScissor(class_332 ctx) {
        ctx.method_44380();
    }

    public static void drawCenteredText(class_332 ctx, class_327 font, String text, float cx, float y, int color) {
        int textW = font.method_1727(text);
        // The left edge is cx minus half the width from method_1727, truncated; cx = 100 with
        // width 31 gives 84.
        ctx.method_25303(font, text, (int) (cx - textW / 2.0f), (int) y, color);
    }
}
