/*
 * Draws anti-aliased rounded rectangles (flat, bottom-only, hollow border and four-corner
 * gradient) built entirely from axis-aligned fill calls on the supplied class_332. Each public
 * method reads an integer scale k from guiScale. At k == 1 it calls its raw counterpart directly;
 * otherwise it pushes the pose, shrinks it by 1/k, calls the raw counterpart with every coordinate
 * multiplied by k, and pops again, so push and pop must stay paired. The raw methods share one
 * corner geometry: for each corner row they find where the circle begins, fill the solid span
 * inside it, and give the single pixel just outside an alpha taken from eight sub-row coverage
 * samples. lerpArgb and scaleAlpha supply the colour maths for the gradient path.
 */
package gg.obrovik.client.core.render;

import net.minecraft.class_310;
import net.minecraft.class_332;

public class RenderUtil {

    // =========================================================================
    //  Supersampled primitives
    //
    //  Each public primitive scales the pose by 1/k (k = current GUI scale)
    //  and multiplies its coordinates by k, so rounded corners are
    //  rasterized at physical-pixel resolution instead of GUI-pixel
    //  resolution. At a GUI scale of 1 the raw path is used directly.
    // =========================================================================

    private static int guiScale() {
        try {
            // Rounds the reported value to an integer and clamps it to 1..8, so a value of 2.5
            // becomes 3 (Math.round rounds half up) and the coordinate multiplier never exceeds 8.
            int s = Math.round(class_310.method_1551().method_22683().method_4495());
            return Math.max(1, Math.min(8, s));
        } catch (Throwable t) {
            // Any failure while reading the scale falls back to 2, so drawing still proceeds with
            // the supersampled path.
            return 2;
        }
    }

    public static void fillRoundedRect(class_332 g, int x, int y, int w, int h, int r, int color) {
        // Example: with k = 2, a call for (10, 10, 40, 20) with radius 4 becomes a raw call for
        // (20, 20, 80, 40) with radius 8 under a half-size pose, covering the same screen area
        // while the corner curve is computed over twice as many rows.
        int k = guiScale();
        if (k == 1) {
            fillRoundedRectRaw(g, x, y, w, h, r, color);
            return;
        }
        // The push must come before the scale and the pop after the raw call, otherwise the 1/k
        // scale would carry over into whatever is drawn next.
        g.method_51448().pushMatrix();
        g.method_51448().scale(1f / k, 1f / k);
        fillRoundedRectRaw(g, x * k, y * k, w * k, h * k, r * k, color);
        g.method_51448().popMatrix();
    }

    /**
     * Bottom-corner-rounded rectangle. Same supersampling + AA strategy as
     * {@link #fillRoundedRect}, applied only to the bottom corners: the top
     * edge stays flat and extends to (x, y).
     */
    public static void fillRoundedRectBottom(class_332 g, int x, int y, int w, int h, int r, int color) {
        int k = guiScale();
        if (k == 1) {
            fillRoundedRectBottomRaw(g, x, y, w, h, r, color);
            return;
        }
        g.method_51448().pushMatrix();
        g.method_51448().scale(1f / k, 1f / k);
        // Same scaling pattern as fillRoundedRect; the bottom raw variant caps its radius by the
        // full height rather than half of it.
        fillRoundedRectBottomRaw(g, x * k, y * k, w * k, h * k, r * k, color);
        g.method_51448().popMatrix();
    }

    /**
     * Hollow rounded border. The outer corners curve with color coverage,
     * while the inner corner edge is filled fully for the drawn border band.
     */
    public static void fillRoundedRectBorder(class_332 g, int x, int y, int w, int h,
                                             int r, int border, int color) {
        int k = guiScale();
        if (k == 1) {
            fillRoundedRectBorderRaw(g, x, y, w, h, r, border, color);
            return;
        }
        g.method_51448().pushMatrix();
        g.method_51448().scale(1f / k, 1f / k);
        // The border width is multiplied too so it keeps its on-screen thickness, and Math.max
        // keeps it at least one scaled pixel, so a border of 0 still draws one.
        fillRoundedRectBorderRaw(g, x * k, y * k, w * k, h * k, r * k,
                Math.max(1, border * k), color);
        g.method_51448().popMatrix();
    }

    /**
     * Rounded rectangle filled with a four-corner gradient. ARGB colors are
     * interpolated spatially across the rect and clipped through the same
     * supersampled corner coverage as flat fills.
     */
    public static void fillRoundedRectGradient(class_332 g, int x, int y, int w, int h, int r,
                                               int topLeft, int topRight, int bottomRight, int bottomLeft) {
        int k = guiScale();
        if (k == 1) {
            fillRoundedRectGradientRaw(g, x, y, w, h, r, topLeft, topRight, bottomRight, bottomLeft);
            return;
        }
        g.method_51448().pushMatrix();
        g.method_51448().scale(1f / k, 1f / k);
        // Only geometry is scaled; the corner colours pass through unchanged because the
        // interpolation factors are normalised to the scaled pixel grid.
        fillRoundedRectGradientRaw(g, x * k, y * k, w * k, h * k, r * k,
                topLeft, topRight, bottomRight, bottomLeft);
        g.method_51448().popMatrix();
    }

    // --- raw (supersample-naive) implementations -----------------------------

    private static void fillRoundedRectRaw(class_332 g, int x, int y, int w, int h, int r, int color) {
        // A non-positive width or height draws nothing.
        if (w <= 0 || h <= 0) return;
        // The radius is capped at half the smaller side so opposite corners never overlap; for r =
        // 10, w = 12, h = 30 the effective radius is 6. A radius of 0 or less falls back to one
        // plain rectangle.
        int rr = Math.min(r, Math.min(w / 2, h / 2));
        if (rr <= 0) {
            g.method_25294(x, y, x + w, y + h, color);
            return;
        }

        // Big solid rectangles.
        g.method_25294(x, y + rr, x + w, y + h - rr, color);
        // These two strips fill the top and bottom bands between the corners, so together with the
        // middle band only the four rr by rr corner squares are left for the loop below.
        g.method_25294(x + rr, y, x + w - rr, y + rr, color);
        g.method_25294(x + rr, y + h - rr, x + w - rr, y + h, color);

        // Alpha and RGB are split so that edge pixels can reuse the colour with a reduced alpha.
        int alpha = (color >>> 24) & 0xFF;
        int rgb = color & 0x00FFFFFF;

        // Row i counts inward from the outer edge, and each row is mirrored to all four corners:
        // top rows use y + i, bottom rows use y + h - 1 - i, and right-hand columns are measured
        // back from x + w.
        for (int i = 0; i < rr; i++) {
            // The circle is sampled at the vertical centre of the row, and reachX is the distance
            // from the outer edge to where the circle begins. Example: rr = 4, i = 0 gives dy =
            // 3.5, disc = 3.75, reachX ≈ 2.06 and solidStart = 3, so only column 3 of that row is
            // solid.
            double dy = (rr - i) - 0.5;
            double disc = (double) rr * rr - dy * dy;
            double reachX = rr - Math.sqrt(disc);
            int solidStart = (int) Math.ceil(reachX);

            // When the circle starts at column rr, this row has no solid span inside the corner
            // square, only the edge pixel.
            if (solidStart < rr) {
                g.method_25294(x + solidStart, y + i, x + rr, y + i + 1, color);
                g.method_25294(x + w - rr, y + i, x + w - solidStart, y + i + 1, color);
                g.method_25294(x + solidStart, y + h - 1 - i, x + rr, y + h - i, color);
                g.method_25294(x + w - rr, y + h - 1 - i, x + w - solidStart, y + h - i, color);
            }

            // The pixel just left of solidStart is partly inside the circle. Its coverage is the
            // average, over eight evenly spaced sub-rows, of how much of that one-pixel column
            // lies inside, with each sample clamped to 0..1.
            if (solidStart > 0) {
                int samples = 8;
                double cov = 0;
                for (int s = 0; s < samples; s++) {
                    double sdy = (rr - i) - (s + 0.5) / samples;
                    double sDisc = Math.max(0.0, (double) rr * rr - sdy * sdy);
                    double sReach = rr - Math.sqrt(sDisc);
                    cov += Math.max(0.0, Math.min(1.0, solidStart - sReach));
                }
                cov /= samples;
                // Coverage of 0.005 or less is dropped. aa is checked again because int truncation
                // can still reach 0, for example alpha 100 times coverage 0.009 gives 0.
                if (cov > 0.005) {
                    int aa = (int) (alpha * cov);
                    if (aa > 0) {
                        int col = (aa << 24) | rgb;
                        g.method_25294(x + solidStart - 1, y + i, x + solidStart, y + i + 1, col);
                        g.method_25294(x + w - solidStart, y + i, x + w - solidStart + 1, y + i + 1, col);
                        g.method_25294(x + solidStart - 1, y + h - 1 - i, x + solidStart, y + h - i, col);
                        g.method_25294(x + w - solidStart, y + h - 1 - i, x + w - solidStart + 1, y + h - i, col);
                    }
                }
            }
        }
    }

    private static void fillRoundedRectGradientRaw(class_332 g, int x, int y, int w, int h, int r,
                                                   int topLeft, int topRight, int bottomRight, int bottomLeft) {
        if (w <= 0 || h <= 0) return;
        // A zero or negative rr is not special-cased here: no row then meets the corner test, so
        // every row spans the full width.
        int rr = Math.min(r, Math.min(w / 2, h / 2));

        // Drawn one pixel at a time, so the cost grows with w times h. v runs from 0 at the top
        // row to 1 at the bottom row, and a single-row rect uses the top colours.
        for (int row = 0; row < h; row++) {
            float v = h <= 1 ? 0f : row / (float) (h - 1);
            // Each row first interpolates its left and right end colours down the vertical edges,
            // then its pixels interpolate between those two.
            int left = lerpArgb(topLeft, bottomLeft, v);
            int right = lerpArgb(topRight, bottomRight, v);
            int runStart = x;
            int runEnd = x + w;

            if (row < rr || row >= h - rr) {
                // cornerRow counts outward from the circle's centre: in the top band row 0 maps to
                // rr - 1, and in the bottom band row h - rr maps to 0, so both bands sample the
                // same offsets as the flat fill's dy.
                int cornerRow = row < rr ? rr - row - 1 : row - (h - rr);
                double sample = cornerRow + 0.5;
                double disc = Math.max(0.0, (double) rr * rr - sample * sample);
                double reachX = rr - Math.sqrt(disc);
                // inset trims the full-width run by the same amount on both sides, so each row
                // stays symmetric.
                int inset = (int) Math.ceil(reachX);
                runStart = x + inset;
                runEnd = x + w - inset;

                if (inset > 0) {
                    double samples = 8;
                    double cov = 0;
                    for (int s = 0; s < samples; s++) {
                        double sdy = cornerRow + (s + 0.5) / samples;
                        double sDisc = Math.max(0.0, (double) rr * rr - sdy * sdy);
                        double sReach = rr - Math.sqrt(sDisc);
                        cov += Math.max(0.0, Math.min(1.0, inset - sReach));
                    }
                    cov /= samples;
                    if (cov > 0.005) {
                        // Edge pixels take the row's left or right end colour, not an interpolated
                        // one, with alpha scaled by coverage.
                        g.method_25294(x + inset - 1, y + row, x + inset, y + row + 1,
                                scaleAlpha(left, cov));
                        g.method_25294(x + w - inset, y + row, x + w - inset + 1, y + row + 1,
                                scaleAlpha(right, cov));
                    }
                }
            }

            for (int px = runStart; px < runEnd; px++) {
                // u is measured from x across the full width, not from runStart, so trimming
                // corner rows clips the gradient without stretching it.
                float u = w <= 1 ? 0f : (px - x) / (float) (w - 1);
                int color = lerpArgb(left, right, u);
                g.method_25294(px, y + row, px + 1, y + row + 1, color);
            }
        }
    }

    private static void fillRoundedRectBottomRaw(class_332 g, int x, int y, int w, int h, int r, int color) {
        if (w <= 0 || h <= 0) return;
        // The radius may reach the full height because the top corners stay square; only half the
        // width limits it.
        int rr = Math.min(r, Math.min(w / 2, h));
        if (rr <= 0) {
            g.method_25294(x, y, x + w, y + h, color);
            return;
        }

        // The part above the corner band is full width, so only the two bottom corners go through
        // the per-row loop, which uses the same row maths as the flat fill.
        g.method_25294(x, y, x + w, y + h - rr, color);
        g.method_25294(x + rr, y + h - rr, x + w - rr, y + h, color);

        int alpha = (color >>> 24) & 0xFF;
        int rgb = color & 0x00FFFFFF;

        for (int i = 0; i < rr; i++) {
            double dy = (rr - i) - 0.5;
            double disc = (double) rr * rr - dy * dy;
            double reachX = rr - Math.sqrt(disc);
            int solidStart = (int) Math.ceil(reachX);

            if (solidStart < rr) {
                g.method_25294(x + solidStart, y + h - 1 - i, x + rr, y + h - i, color);
                g.method_25294(x + w - rr, y + h - 1 - i, x + w - solidStart, y + h - i, color);
            }

            if (solidStart > 0) {
                int samples = 8;
                double cov = 0;
                for (int s = 0; s < samples; s++) {
                    double sdy = (rr - i) - (s + 0.5) / samples;
                    double sDisc = Math.max(0.0, (double) rr * rr - sdy * sdy);
                    double sReach = rr - Math.sqrt(sDisc);
                    cov += Math.max(0.0, Math.min(1.0, solidStart - sReach));
                }
                cov /= samples;
                if (cov > 0.005) {
                    int aa = (int) (alpha * cov);
                    if (aa > 0) {
                        int col = (aa << 24) | rgb;
                        g.method_25294(x + solidStart - 1, y + h - 1 - i, x + solidStart, y + h - i, col);
                        g.method_25294(x + w - solidStart, y + h - 1 - i, x + w - solidStart + 1, y + h - i, col);
                    }
                }
            }
        }
    }

    private static void fillRoundedRectBorderRaw(class_332 g, int x, int y, int w, int h,
                                                 int r, int border, int color) {
        if (w <= 0 || h <= 0) return;
        int outerR = Math.min(r, Math.min(w / 2, h / 2));

        // With no radius the border is four strips: full-width top and bottom, then left and right
        // sides between them, so no pixel is covered twice.
        if (outerR <= 0) {
            g.method_25294(x, y, x + w, y + border, color);
            g.method_25294(x, y + h - border, x + w, y + h, color);
            g.method_25294(x, y + border, x + border, y + h - border, color);
            g.method_25294(x + w - border, y + border, x + w, y + h - border, color);
            return;
        }

        // The straight edges stop outerR short of each corner; the corner loop supplies the band
        // there.
        g.method_25294(x + outerR, y, x + w - outerR, y + border, color);
        g.method_25294(x + outerR, y + h - border, x + w - outerR, y + h, color);
        g.method_25294(x, y + outerR, x + border, y + h - outerR, color);
        g.method_25294(x + w - border, y + outerR, x + w, y + h - outerR, color);

        int alpha = (color >>> 24) & 0xFF;
        int rgb = color & 0x00FFFFFF;

        for (int i = 0; i < outerR; i++) {
            double dy = (outerR - i) - 0.5;
            double outerDisc = (double) outerR * outerR - dy * dy;
            // innerRadius is the radius of the hole's corner, and a border as wide as outerR or
            // wider makes it 0.
            double innerRadius = Math.max(0, outerR - border);
            // Outside the inner circle the band reaches all the way to outerR.
            double innerDisc = Math.abs(dy) <= innerRadius
                    ? innerRadius * innerRadius - dy * dy
                    : 0.0;

            // Example: outerR = 6 and border = 2 give innerRadius 4. Row 0 has dy = 5.5, beyond 4,
            // so innerStart = 6 and the band covers columns 4 and 5. Row 3 has dy = 2.5, giving
            // outerStart 1 and innerStart 3, so the band covers columns 1 and 2.
            double outerReach = outerR - Math.sqrt(outerDisc);
            double innerReach = outerR - Math.sqrt(innerDisc);
            int outerStart = (int) Math.ceil(outerReach);
            int innerStart = (int) Math.ceil(innerReach);
            // Clamping keeps the band span from start to end non-negative.
            if (innerStart < outerStart) innerStart = outerStart;

            if (outerStart < innerStart) {
                g.method_25294(x + outerStart, y + i, x + innerStart, y + i + 1, color);
                g.method_25294(x + w - innerStart, y + i, x + w - outerStart, y + i + 1, color);
                g.method_25294(x + outerStart, y + h - 1 - i, x + innerStart, y + h - i, color);
                g.method_25294(x + w - innerStart, y + h - 1 - i, x + w - outerStart, y + h - i, color);
            }

            // Only the outer edge is anti-aliased; the band's inner edge ends on a hard pixel
            // boundary.
            if (outerStart > 0) {
                int samples = 8;
                double cov = 0;
                for (int s = 0; s < samples; s++) {
                    double sdy = (outerR - i) - (s + 0.5) / samples;
                    double sDisc = Math.max(0.0, (double) outerR * outerR - sdy * sdy);
                    double sReach = outerR - Math.sqrt(sDisc);
                    cov += Math.max(0.0, Math.min(1.0, outerStart - sReach));
                }
                cov /= samples;
                if (cov > 0.005) {
                    int aa = (int) (alpha * cov);
                    if (aa > 0) {
                        int col = (aa << 24) | rgb;
                        g.method_25294(x + outerStart - 1, y + i, x + outerStart, y + i + 1, col);
                        g.method_25294(x + w - outerStart, y + i, x + w - outerStart + 1, y + i + 1, col);
                        g.method_25294(x + outerStart - 1, y + h - 1 - i, x + outerStart, y + h - i, col);
                        g.method_25294(x + w - outerStart, y + h - 1 - i, x + w - outerStart + 1, y + h - i, col);
                    }
                }
            }
        }
    }

    /**
     * Channels are interpolated separately and truncated toward zero. Halfway from 0xFF000000 to
     * 0xFFFFFFFF gives 127 per channel, which is 0xFF7F7F7F. A t outside 0..1 returns the nearest
     * endpoint unchanged.
     */
    private static int lerpArgb(int a, int b, float t) {
        if (t <= 0f) return a;
        if (t >= 1f) return b;
        int aa = (a >>> 24) & 0xFF;
        int ar = (a >> 16) & 0xFF;
        int ag = (a >> 8) & 0xFF;
        int ab = a & 0xFF;
        int ba = (b >>> 24) & 0xFF;
        int br = (b >> 16) & 0xFF;
        int bg = (b >> 8) & 0xFF;
        int bb = b & 0xFF;
        int out_a = (int) (aa + (ba - aa) * t);
        int out_r = (int) (ar + (br - ar) * t);
        int out_g = (int) (ag + (bg - ag) * t);
        int out_b = (int) (ab + (bb - ab) * t);
        return (out_a << 24) | (out_r << 16) | (out_g << 8) | out_b;
    }

    private static int scaleAlpha(int color, double coverage) {
        // Alpha is multiplied by coverage and clamped to 0..255 while RGB is kept; alpha 0xCC
        // (204) at coverage 0.5 becomes 102.
        int a = (int) Math.max(0, Math.min(255, ((color >>> 24) & 0xFF) * coverage));
        return (a << 24) | (color & 0x00FFFFFF);
    }
}
