/*
 * Draws small icons with Java2D onto a transparent square image, copies the pixels into a native
 * image, registers that as a texture under a namespaced id and remembers the id per key. Every
 * icon method sends a fixed key and a painting lambda through getOrBuild. The first call for a key
 * paints and registers the icon, and later calls return the cached id without painting again. The
 * painters lay out their shapes against DEFAULT_SIZE rather than the image size, and several cut
 * transparent holes with DstOut before switching back to SrcOver. A failure returns null and
 * caches nothing, so the next call retries.
 */
package gg.obrovik.client.title.util;

import gg.obrovik.client.gui.leafport.util.TextureFilters;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class CrosshairSmoothIconGen {
    /**
     * Maps each caller key to its registered texture id. Entries are added only after registration
     * succeeds and are never removed, so a key built once is reused for the rest of the run.
     */
    private static final Map<String, class_2960> CACHE = new ConcurrentHashMap<>();

    /**
     * Width and height in pixels used by the two-argument overload; every painter below hard-codes
     * its geometry against this value, so they fill the image only at this size.
     */
    private static final int DEFAULT_SIZE = 128;

    private CrosshairSmoothIconGen() {}

    public static class_2960 getOrBuild(String key, Consumer<Graphics2D> painter) {
        return getOrBuild(key, DEFAULT_SIZE, painter);
    }

    /**
     * Returns the cached id if present. Otherwise it paints a size-by-size image, converts and
     * registers it, caches the id and returns it. A throw anywhere inside the try returns null.
     */
    public static class_2960 getOrBuild(String key, int size, Consumer<Graphics2D> painter) {
        class_2960 cached = CACHE.get(key);
        if (cached != null) return cached;

        try {
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            // The quality hints are set before the painter runs, so every icon gets antialiased
            // edges and pure stroke geometry without setting them itself.
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
            // Clearing with a fully transparent colour keeps any pixel the painter leaves
            // untouched at alpha 0, which gives the icons see-through backgrounds.
            g.setBackground(new Color(0, 0, 0, 0));
            g.clearRect(0, 0, size, size);
            try {
                painter.accept(g);
            } finally {
                // Disposed in finally so the graphics context is released even if the painter
                // throws; the exception still reaches the outer catch and yields null.
                g.dispose();
            }

            class_1011 nativeImage = new class_1011(class_1011.class_1012.field_4997, size, size, false);
            // BufferedImage packs pixels as ARGB; they are repacked as ABGR for the native
            // image's ABGR setter.
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    int argb = image.getRGB(x, y);
                    int a = (argb >>> 24) & 0xFF;
                    int r = (argb >>> 16) & 0xFF;
                    int gr = (argb >>> 8) & 0xFF;
                    int b = argb & 0xFF;
                    // Example: 0x80FF8000 (a=0x80, r=0xFF, g=0x80, b=0x00) becomes 0x800080FF;
                    // alpha and green stay in place while red and blue swap bytes.
                    int abgr = (a << 24) | (b << 16) | (gr << 8) | r;
                    nativeImage.method_4305(x, y, abgr);
                }
            }

            // The key is sanitized before it becomes part of the id path and texture name, so keys
            // such as "Play V1" and "play_v1" end up with the same id path.
            class_2960 id = class_2960.method_60655("crosshair", "smooth_icon/" + sanitize(key));
            class_1043 texture =
                new class_1043(() -> "crosshair-smooth-icon-" + sanitize(key), nativeImage);
            class_310.method_1551().method_1531().method_4616(id, texture);
            // Linear filtering is best-effort here: if it throws, the texture stays registered
            // with its default filtering and the id is still cached and returned.
            try { TextureFilters.applyLinear(texture); } catch (Throwable ignored) {}
            CACHE.put(key, id);
            return id;
        } catch (Throwable t) {
            // Any failure in painting, conversion or registration lands here without touching
            // CACHE, so the next call for the same key rebuilds from scratch.
            return null;
        }
    }

    private static String sanitize(String raw) {
        // Lowercases the key and collapses each run of characters outside a-z, 0-9 and underscore
        // into one underscore, e.g. "Leaf V2-faleaf" becomes "leaf_v2_faleaf".
        return raw.toLowerCase().replaceAll("[^a-z0-9_]+", "_");
    }

    /**
     * A disc 100 pixels across (128 - 2*14) at offset 14, with a transparent hole cut below and to
     * the right of centre and four coloured dots placed on a circle of radius sz/3 = 33.
     */
    public static class_2960 paletteIcon() {
        return getOrBuild("palette_v1", g -> {
            int size = DEFAULT_SIZE;
            int pad = 14;
            int sz = size - pad * 2;
            int cx = size / 2;
            int cy = size / 2;
            g.setColor(new Color(0xFFEAEEF3, true));
            g.fill(new Ellipse2D.Double(pad, pad, sz, sz));
            // DstOut erases the destination's alpha under the 20-pixel oval at (79,74), leaving a
            // transparent hole. Switching back to SrcOver before the dots makes them paint
            // normally.
            g.setComposite(AlphaComposite.DstOut);
            g.fillOval(cx + sz / 4 - sz / 10, cy + sz / 5 - sz / 10, sz / 5, sz / 5);
            g.setComposite(AlphaComposite.SrcOver);
            int r = sz / 9;
            int distFromCenter = sz / 3;
            // Each row is {angle in radians, packed ARGB colour}. The int colour survives the
            // round trip through double exactly. Because y grows downward, 110° lands below and
            // left of centre: hx = 64 + cos(110°)*33 ≈ 52.7 and hy ≈ 95.
            double[][] holes = new double[][] {
                {Math.toRadians(155), 0xFF22C55E},
                {Math.toRadians(220), 0xFF3B82F6},
                {Math.toRadians(285), 0xFFA855F7},
                {Math.toRadians(110), 0xFFF59E0B},
            };
            for (double[] hole : holes) {
                double a = hole[0];
                int color = (int) hole[1];
                double hx = cx + Math.cos(a) * distFromCenter;
                double hy = cy + Math.sin(a) * distFromCenter;
                g.setColor(new Color(color, true));
                g.fill(new Ellipse2D.Double(hx - r, hy - r, r * 2, r * 2));
            }
        });
    }

    /**
     * Fills a right-pointing triangle with vertices (28,22), (104,64) and (28,106) in the
     * 128-pixel grid.
     */
    public static class_2960 playIcon() {
        return getOrBuild("play_v1", g -> {
            int size = DEFAULT_SIZE;
            g.setColor(new Color(0xFFEAEEF3, true));
            int pad = 22;
            Path2D.Double tri = new Path2D.Double();
            tri.moveTo(pad + 6, pad);
            tri.lineTo(size - pad - 2, size / 2);
            tri.lineTo(pad + 6, size - pad);
            tri.closePath();
            g.fill(tri);
        });
    }

    /**
     * Two figures side by side. The heads have radius 16 and are centred at x = 42 and 86 with y =
     * 34. The 40×30 rounded bodies start at y = 68 and span x 22..62 and 66..106, leaving a
     * 4-pixel gap.
     */
    public static class_2960 multiplayerIcon() {
        return getOrBuild("multiplayer_v1", g -> {
            int size = DEFAULT_SIZE;
            g.setColor(new Color(0xFFEAEEF3, true));
            int headR = 16;
            int bodyW = 40;
            int bodyH = 30;
            int leftCx = size / 2 - 22;
            int rightCx = size / 2 + 22;
            int headY = size / 2 - 30;
            int bodyY = size / 2 + 4;
            g.fill(new Ellipse2D.Double(leftCx - headR, headY - headR, headR * 2, headR * 2));
            g.fill(new Ellipse2D.Double(rightCx - headR, headY - headR, headR * 2, headR * 2));
            g.fill(new RoundRectangle2D.Double(leftCx - bodyW / 2.0, bodyY, bodyW, bodyH, 18, 18));
            g.fill(new RoundRectangle2D.Double(rightCx - bodyW / 2.0, bodyY, bodyW, bodyH, 18, 18));
        });
    }

    /**
     * A cart drawn with 10-pixel round-capped lines. A handle runs from (18,24) to (32,38), the
     * basket top runs along y = 38 to x = 104, a slanted side goes down to (92,88), the bottom
     * runs from x = 42 to 92, and one inner slat is added. Below them sit two filled wheels of
     * radius 8, centred at (40,102) and (86,102).
     */
    public static class_2960 storeIcon() {
        return getOrBuild("store_v1", g -> {
            int size = DEFAULT_SIZE;
            g.setColor(new Color(0xFFEAEEF3, true));
            int pad = 18;
            g.setStroke(new BasicStroke(10, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            int bottomLeftY = size - pad - 22;
            int bottomRightX = size - pad - 6;
            g.drawLine(pad,              pad + 6,        pad + 14,        pad + 20);
            g.drawLine(pad + 14,         pad + 20,       bottomRightX,    pad + 20);
            g.drawLine(bottomRightX,     pad + 20,       bottomRightX - 12, bottomLeftY);
            g.drawLine(pad + 14 + 10,    bottomLeftY,    bottomRightX - 12, bottomLeftY);
            g.drawLine(pad + 14 + 4,     pad + 26,       pad + 14 + 16,   bottomLeftY - 6);
            int wheelR = 8;
            g.fill(new Ellipse2D.Double(pad + 22 - wheelR, size - pad - wheelR * 2, wheelR * 2, wheelR * 2));
            g.fill(new Ellipse2D.Double(bottomRightX - 18 - wheelR, size - pad - wheelR * 2, wheelR * 2, wheelR * 2));
        });
    }

    /**
     * An eight-point star path that alternates between rLong = (int)58.88 = 58 and rShort =
     * (int)23.04 = 23. It starts straight up at -π/2 and steps 45° clockwise on screen, so the
     * long points face up, right, down and left.
     */
    public static class_2960 sparkleIcon() {
        return getOrBuild("sparkle_v1", g -> {
            int size = DEFAULT_SIZE;
            int cx = size / 2;
            int cy = size / 2;
            int rLong = (int) (size * 0.46);
            int rShort = (int) (size * 0.18);
            Path2D.Double outer = new Path2D.Double();
            for (int i = 0; i < 8; i++) {
                double a = -Math.PI / 2 + i * Math.PI / 4;
                double r = (i % 2 == 0) ? rLong : rShort;
                double x = cx + Math.cos(a) * r;
                double y = cy + Math.sin(a) * r;
                if (i == 0) outer.moveTo(x, y);
                else outer.lineTo(x, y);
            }
            outer.closePath();
            g.setColor(new Color(0xFF4ADE80, true));
            g.fill(outer);
            g.setColor(new Color(0xFF22C55E, true));
            g.setStroke(new BasicStroke(2.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            // The same path is stroked after the fill, so the 2.5-pixel outline sits on top of the
            // fill's edge.
            g.draw(outer);

            g.setColor(new Color(0xCCFFFFFF, true));
            // A 6-pixel dot centred at (63, 52.5), just above the centre inside the inner ring of
            // the star.
            g.fill(new Ellipse2D.Double(cx - 4, cy - rShort / 2.0 - 3, 6, 6));
        });
    }

    /**
     * One closed path forms the whole gear. For each of the 8 teeth it goes from innerR = 38.4 out
     * to outerR = 53.76 at base - 15.75°, across to base + 15.75°, back in, then along the inner
     * radius to a3. Since a3 equals the next tooth's a1, consecutive segments meet exactly. Each
     * tooth therefore spans 31.5° of its 45° step.
     */
    public static class_2960 gearIcon() {
        return getOrBuild("gear_v1", g -> {
            int size = DEFAULT_SIZE;
            int cx = size / 2;
            int cy = size / 2;
            int n = 8;
            double outerR = size * 0.42;
            double innerR = size * 0.30;
            double toothArc = Math.toRadians(360.0 / n * 0.35);

            Path2D.Double gear = new Path2D.Double();
            for (int i = 0; i < n; i++) {
                double base = i * ((Math.PI * 2) / n);
                double a1 = base - toothArc;
                double a2 = base + toothArc;
                double a3 = base + (Math.PI * 2) / n - toothArc;
                if (i == 0) gear.moveTo(cx + Math.cos(a1) * innerR, cy + Math.sin(a1) * innerR);
                else gear.lineTo(cx + Math.cos(a1) * innerR, cy + Math.sin(a1) * innerR);
                gear.lineTo(cx + Math.cos(a1) * outerR, cy + Math.sin(a1) * outerR);
                gear.lineTo(cx + Math.cos(a2) * outerR, cy + Math.sin(a2) * outerR);
                gear.lineTo(cx + Math.cos(a2) * innerR, cy + Math.sin(a2) * innerR);
                gear.lineTo(cx + Math.cos(a3) * innerR, cy + Math.sin(a3) * innerR);
            }
            gear.closePath();
            g.setColor(new Color(0xFFEAEEF3, true));
            g.fill(gear);

            // A centre hole of radius 128 * 0.13 = 16.64 is punched with DstOut, and the composite
            // returns to SrcOver afterwards.
            g.setComposite(AlphaComposite.DstOut);
            double holeR = size * 0.13;
            g.fill(new Ellipse2D.Double(cx - holeR, cy - holeR, holeR * 2, holeR * 2));
            g.setComposite(AlphaComposite.SrcOver);
        });
    }

    /**
     * A 92×72 rounded box at (18,38) is crossed by a vertical ribbon at x 57..71 and a horizontal
     * one at y 67..81. Two 24×21.6 bow loops sit on the lid starting at y = 30. A 10-pixel knot in
     * the box colour is centred at (64,38).
     */
    public static class_2960 giftIcon() {
        return getOrBuild("gift_v1", g -> {
            int size = DEFAULT_SIZE;
            g.setColor(new Color(0xFFEAEEF3, true));
            int pad = 18;
            int top = 38;
            int w = size - pad * 2;
            int h = size - top - 18;
            g.fill(new RoundRectangle2D.Double(pad, top, w, h, 8, 8));
            int ribbon = 14;
            int cx = size / 2;
            g.setColor(new Color(0xFF22C55E, true));
            g.fill(new Rectangle(cx - ribbon / 2, top, ribbon, h));
            g.fill(new Rectangle(pad, top + h / 2 - ribbon / 2, w, ribbon));
            int bowR = 12;
            g.fill(new Ellipse2D.Double(cx - bowR - 6, top - bowR + 4, bowR * 2, bowR * 1.8));
            g.fill(new Ellipse2D.Double(cx + 6 - bowR, top - bowR + 4, bowR * 2, bowR * 1.8));
            g.setColor(new Color(0xFFEAEEF3, true));
            g.fill(new Ellipse2D.Double(cx - 5, top - 5, 10, 10));
        });
    }

    /**
     * A 100×100 rounded frame at offset 14. Sprocket holes are punched along its top (y = 19) and
     * bottom (y = 100) edges, and a triangle is punched through its centre.
     */
    public static class_2960 filmIcon() {
        return getOrBuild("film_v1", g -> {
            int size = DEFAULT_SIZE;
            g.setColor(new Color(0xFFEAEEF3, true));
            int pad = 14;
            int w = size - pad * 2;
            int h = size - pad * 2;
            g.fill(new RoundRectangle2D.Double(pad, pad, w, h, 10, 10));
            g.setComposite(AlphaComposite.DstOut);
            int holeSize = 9;
            int holeStep = 6;
            int holeY1 = pad + 5;
            int holeY2 = pad + h - holeSize - 5;
            // Holes start at x = 19 and step by 15 while hx + 9 < 110, giving x = 19, 34, 49, 64,
            // 79 and 94, which is six holes per row.
            for (int hx = pad + 5; hx + holeSize < pad + w - 4; hx += holeSize + holeStep) {
                g.fill(new RoundRectangle2D.Double(hx, holeY1, holeSize, holeSize, 3, 3));
                g.fill(new RoundRectangle2D.Double(hx, holeY2, holeSize, holeSize, 3, 3));
            }
            g.setComposite(AlphaComposite.SrcOver);
            g.setColor(new Color(0xFF1A1A22, true));
            int ccx = size / 2;
            int ccy = size / 2;
            Path2D.Double tri = new Path2D.Double();
            tri.moveTo(ccx - 8, ccy - 10);
            tri.lineTo(ccx + 12, ccy);
            tri.lineTo(ccx - 8, ccy + 10);
            tri.closePath();
            g.setColor(new Color(0xFFEAEEF3, true));
            g.setComposite(AlphaComposite.DstOut);
            // Under DstOut only the source alpha counts, so the triangle at (56,54), (76,64),
            // (56,74) becomes a transparent cut-out whatever colour is set.
            g.fill(tri);
            g.setComposite(AlphaComposite.SrcOver);
        });
    }

    /**
     * A head of radius 14 at (53,40) sits above a 36×26 rounded body starting at y = 56. A filled
     * badge of radius 12 at (104,40) carries a white plus sign whose arms run 6 pixels from its
     * centre.
     */
    public static class_2960 userPlusIcon() {
        return getOrBuild("userplus_v1", g -> {
            int size = DEFAULT_SIZE;
            g.setColor(new Color(0xFFEAEEF3, true));
            int headR = 14;
            int headX = (int) (size * 0.42);
            int headY = (int) (size * 0.32);
            g.fill(new Ellipse2D.Double(headX - headR, headY - headR, headR * 2, headR * 2));
            int bodyW = 36;
            int bodyH = 26;
            g.fill(new RoundRectangle2D.Double(headX - bodyW / 2.0, headY + headR + 2, bodyW, bodyH, 14, 14));

            int plusX = size - 24;
            int plusY = (int) (size * 0.32);
            int plusR = 12;
            g.setColor(new Color(0xFF22C55E, true));
            g.fill(new Ellipse2D.Double(plusX - plusR, plusY - plusR, plusR * 2, plusR * 2));
            g.setColor(new Color(0xFFFFFFFF, true));
            g.setStroke(new BasicStroke(3f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.drawLine(plusX - 6, plusY, plusX + 6, plusY);
            g.drawLine(plusX, plusY - 6, plusX, plusY + 6);
        });
    }

    public static class_2960 leafIcon() {
        // Filled bezier leaf with an outline, a central midrib, two side veins
        // and a short stem at the base.
        return getOrBuild("leaf_v2_faleaf", g -> {
            int size = DEFAULT_SIZE;

            // Stem base (bottom-left) → tip (top-right), as fractions of the size.
            float sxStem = size * 0.18f, syStem = size * 0.82f;
            // At size 128 the stem sits at (23.04, 104.96) and the tip at (110.08, 20.48).
            float sxTip  = size * 0.86f, syTip  = size * 0.16f;

            Path2D.Double leaf = new Path2D.Double();
            leaf.moveTo(sxStem, syStem);
            // Outer arc up to the tip.
            leaf.curveTo(
                sxStem + size * 0.05f, syStem - size * 0.55f,
                sxStem + size * 0.4f, syStem - size * 0.78f,
                sxTip, syTip);
            // Inner edge back down to the stem.
            leaf.curveTo(
                sxTip - size * 0.78f, syTip + size * 0.4f,
                sxTip - size * 0.55f, syTip + size * 0.05f,
                sxStem, syStem);
            // The second curve already ends at the stem point, so closePath adds no visible length
            // and only marks the outline as closed for the stroke's join.
            leaf.closePath();

            // Step 1: base fill.
            g.setColor(new Color(0xFF22C55E, true));
            g.fill(leaf);

            // Step 2: darker outline so the shape edge reads against any bg.
            g.setColor(new Color(0xFF15803D, true));
            g.setStroke(new BasicStroke(2.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.draw(leaf);

            // Step 3: central midrib (darker than the leaf fill) along the long
            // axis from stem base to tip.
            g.setColor(new Color(0xCC0E5028, true));
            g.setStroke(new BasicStroke(2.6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.draw(new Line2D.Double(
                sxStem + size * 0.04f, syStem - size * 0.04f,
                sxTip  - size * 0.06f, syTip + size * 0.06f));

            // Step 4: two side veins around the middle of the leaf.
            g.setStroke(new BasicStroke(1.8f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.setColor(new Color(0x880E5028, true));
            // The vein anchor is the midpoint of the stem-to-tip line, (66.56, 62.72) at size 128;
            // both veins are offset from it.
            float vx1 = (sxStem + sxTip) * 0.5f;
            float vy1 = (syStem + syTip) * 0.5f;
            g.draw(new Line2D.Double(vx1, vy1 + size * 0.06f, vx1 + size * 0.16f, vy1 - size * 0.06f));
            g.draw(new Line2D.Double(vx1 - size * 0.08f, vy1 + size * 0.14f, vx1 + size * 0.06f, vy1 + size * 0.02f));

            // Step 5: short dark green stem at the leaf's root.
            g.setStroke(new BasicStroke(3.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.setColor(new Color(0xFF15803D, true));
            g.draw(new Line2D.Double(sxStem - size * 0.04f, syStem + size * 0.06f,
                                       sxStem + size * 0.05f, syStem - size * 0.04f));
        });
    }

    /** Map-pin glyph: rounded teardrop with a transparent hole. */
    public static class_2960 waypointPinIcon() {
        return getOrBuild("waypoint_pin_v1", g -> {
            int size = DEFAULT_SIZE;
            int cx = size / 2;
            // With size 128: top = 23, r = 33 and the tip at y = 112. The two curves climb from
            // (64,112) to (64,23) on either side, with their widest controls at x = 64 ± 34.65.
            int top = (int) (size * 0.18);
            int r = (int) (size * 0.26);
            int tip = (int) (size * 0.88);
            Path2D.Double pin = new Path2D.Double();
            // Rounded teardrop: circle top + triangle bottom, all closed.
            pin.moveTo(cx, tip);
            pin.curveTo(cx - r * 1.05, top + r * 1.40,
                        cx - r,         top,
                        cx,             top);
            pin.curveTo(cx + r,         top,
                        cx + r * 1.05,  top + r * 1.40,
                        cx,             tip);
            pin.closePath();
            g.setColor(new Color(0xFFEAEEF3, true));
            g.fill(pin);

            // Punch out an inner hole so the background shows through.
            g.setComposite(AlphaComposite.DstOut);
            int holeR = (int) (r * 0.42);
            // holeR = (int)13.86 = 13, giving a 26-pixel hole centred at (64,58), two pixels below
            // top + r.
            g.fill(new Ellipse2D.Double(cx - holeR, top + r - holeR + 2, holeR * 2, holeR * 2));
            g.setComposite(AlphaComposite.SrcOver);
        });
    }

    /** Chevron glyph used by dropdowns — a bold thick-stroked down-pointing "V". */
    public static class_2960 chevronDownIcon() {
        return getOrBuild("chevron_down_v1", g -> {
            int size = DEFAULT_SIZE;
            int cx = size / 2;
            int cy = size / 2;
            g.setColor(new Color(0xFFEAEEF3, true));
            g.setStroke(new BasicStroke(11, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            // V shape: top-left → bottom-middle → top-right.
            int half = 16;
            int depth = 16;
            // With cx = cy = 64 the arms run (48,56) → (64,72) → (80,56). Separate drawLine calls
            // get caps rather than a join, so the round caps make the apex look continuous.
            g.drawLine(cx - half, cy - depth / 2, cx,       cy + depth / 2);
            g.drawLine(cx,        cy + depth / 2, cx + half, cy - depth / 2);
        });
    }

    /** Right-pointing chevron, same stroke style as chevronDownIcon so the two
     *  read as a matching pair. */
    public static class_2960 chevronRightIcon() {
        return getOrBuild("chevron_right_v1", g -> {
            int size = DEFAULT_SIZE;
            int cx = size / 2;
            int cy = size / 2;
            g.setColor(new Color(0xFFEAEEF3, true));
            g.setStroke(new BasicStroke(11, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            // > shape: top-left → middle-right → bottom-left.
            int half = 16;
            int depth = 16;
            // The same arms turned on their side: (56,48) → (72,64) → (56,80).
            g.drawLine(cx - depth / 2, cy - half,  cx + depth / 2, cy);
            g.drawLine(cx + depth / 2, cy,         cx - depth / 2, cy + half);
        });
    }
}
