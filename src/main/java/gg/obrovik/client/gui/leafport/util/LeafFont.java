package gg.obrovik.client.gui.leafport.util;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Renders ASCII text from six AWT-rasterised atlases (plain and bold at normal, large and small
 * sizes), built one step at a time. Until an atlas exists, draws and widths fall back to the
 * client's own font.
 */
public final class LeafFont {

    /** First code point in the atlas. Pre-generated: ASCII printable 0x20..0x7E. */
    private static final int FIRST_CHAR = 32;
    /**
     * 95 glyphs cover 32..126. Index 0 is the space, and its advance is reused for every character
     * outside that range.
     */
    private static final int NUM_CHARS  = 95;
    /**
     * Gap in atlas pixels around each glyph, so linear filtering does not pick up texels of
     * neighbouring glyphs.
     */
    private static final int PAD        = 2;
    /**
     * Must equal the number of switch cases in tickUploadStep; buildStep runs 0..ATLAS_COUNT-1.
     */
    private static final int ATLAS_COUNT = 6;

    // Point-size factors for the large and small surface sizes.
    private static final float LARGE_PT_FACTOR = 1.55f;
    private static final float SMALL_PT_FACTOR = 0.82f;

    // Atlases: [plain, bold] for each surface size. Null until built.
    private static Atlas regular, bold;
    private static Atlas regularLarge, boldLarge;
    private static Atlas regularSmall, boldSmall;

    // Build state machine so the GPU uploads happen across multiple frames instead of one hitch.
    private static boolean ready              = false;
    private static int     builtScale         = 0;
    private static int     buildStep          = 0;
    private static byte[]  cachedTtf          = null;
    private static long    lastFrameNs        = 0L;
    private static int     stepsThisFrame     = 0;
    /**
     * At most this many atlases are built per 16 ms window.
     */
    private static final int MAX_STEPS_PER_FRAME = 2;

    private LeafFont() {}

    /** Total textures to upload before the atlases are fully warm. */
    public static int plannedWarmSteps() {
        return ATLAS_COUNT;
    }

    /** Starts or continues the atlas upload; same as tickUpload(). */
    public static void warmUpAsync() {
        tickUpload();
    }

    /** Synchronous full warm-up. */
    public static void warmUpNow() {
        // Ends when every step is done, when a failure sets ready, or when canBuildNow turns
        // false. After two steps tickUpload does nothing until the 16 ms window rolls over, so
        // this loop spins until then.
        while (!ready && buildStep < ATLAS_COUNT && canBuildNow()) {
            tickUpload();
        }
    }

    /**
     * Drive atlas construction and GPU upload across multiple frames. Each call
     * uploads up to MAX_STEPS_PER_FRAME textures per frame window, then returns.
     */
    public static void tickUpload() {
        // A GUI scale change after the build clears ready, so the atlases are rebuilt.
        if (ready && currentScale() != builtScale) resetWarmState();
        if (ready || !canBuildNow()) return;
        long now = System.nanoTime();
        // A new window opens on the first call, or once more than 16 ms have passed since the
        // window began, not on each frame.
        if (lastFrameNs == 0L || now - lastFrameNs > 16_000_000L) {
            lastFrameNs = now;
            stepsThisFrame = 0;
        }
        while (buildStep < ATLAS_COUNT && stepsThisFrame < MAX_STEPS_PER_FRAME) {
            // A step that did no work is not counted and ends this call.
            if (!tickUploadStep()) break;
            stepsThisFrame++;
        }
    }

    /**
     * Single atlas build step. Returns false when no work was done this call.
     */
    private static boolean tickUploadStep() {
        if (ready) return false;
        // HiDPI: raster the atlas at the window's GUI scale so each texel maps ~1:1
        // to a physical pixel; sw/screenH stay in screen px (drawn at 1/scale).
        int scale = currentScale();
        // GUI scale changed since last build -> invalidate and rebuild at this scale.
        if (builtScale > 0 && scale != builtScale) resetWarmState();
        try {
            if (cachedTtf == null) {
                // Read the font bytes once; reused until all steps finish.
                try (java.io.InputStream in = openFontStream()) {
                    // With no font, ready is set so there is no retry until the GUI scale
                    // changes. The atlases stay null, isReady stays false and every call uses
                    // the client font.
                    if (in == null) {
                        System.err.println("[LeafFont] poppins.ttf not found");
                        ready = true;
                        builtScale = scale;
                        return false;
                    }
                    cachedTtf = in.readAllBytes();
                }
            }
            // Atlas sizes scale with the raster scale. At scale 2 that is 14 pt, 21.7 pt large and
            // 11.48 pt small, drawn at 0.5.
            float ptSize = 7f * scale;
            float drawScale = 1.0f / scale;
            // Each step parses the cached bytes into three fresh fonts, though it uses only one of
            // them.
            java.awt.Font base = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, new java.io.ByteArrayInputStream(cachedTtf))
                    .deriveFont(java.awt.Font.PLAIN, ptSize);
            java.awt.Font baseLarge = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, new java.io.ByteArrayInputStream(cachedTtf))
                    .deriveFont(java.awt.Font.PLAIN, ptSize * LARGE_PT_FACTOR);
            java.awt.Font baseSmall = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, new java.io.ByteArrayInputStream(cachedTtf))
                    .deriveFont(java.awt.Font.PLAIN, ptSize * SMALL_PT_FACTOR);

            // Six atlas steps: regular, bold, large, bold-large, small, bold-small.
            switch (buildStep) {
                case 0 -> regular = buildAndRegister(base.deriveFont(java.awt.Font.PLAIN), drawScale,
                        "dynamic/poppins_font", "leafclient_poppins");
                case 1 -> bold = buildAndRegister(base.deriveFont(java.awt.Font.BOLD), drawScale,
                        "dynamic/poppins_font_bold", "leafclient_poppins_bold");
                case 2 -> regularLarge = buildAndRegister(baseLarge.deriveFont(java.awt.Font.PLAIN), drawScale,
                        "dynamic/poppins_font_large", "leafclient_poppins_large");
                case 3 -> boldLarge = buildAndRegister(baseLarge.deriveFont(java.awt.Font.BOLD), drawScale,
                        "dynamic/poppins_font_bold_large", "leafclient_poppins_bold_large");
                case 4 -> regularSmall = buildAndRegister(baseSmall.deriveFont(java.awt.Font.PLAIN), drawScale,
                        "dynamic/poppins_font_small", "leafclient_poppins_small");
                case 5 -> boldSmall = buildAndRegister(baseSmall.deriveFont(java.awt.Font.BOLD), drawScale,
                        "dynamic/poppins_font_bold_small", "leafclient_poppins_bold_small");
                default -> {
                    return false;
                }
            }
            // buildStep only advances after a successful build, so a call that returns early
            // retries the same atlas.
            buildStep++;
            if (buildStep >= ATLAS_COUNT) {
                ready = true;
                builtScale = scale;
                // The font bytes are kept only across steps; after the last one they are dropped.
                cachedTtf = null;
            }
            return true;
        } catch (Exception e) {
            // Bail out gracefully: ready=true so we don't loop forever.
            System.err.println("[LeafFont] atlas step " + buildStep + " failed: " + e.getMessage());
            e.printStackTrace();
            // Any failure ends building until the GUI scale changes. Atlases built earlier stay,
            // and the large and small lookups fall back to regular or bold when theirs is null.
            ready = true;
            builtScale = scale;
            cachedTtf = null;
            return false;
        }
    }

    /** Same as tickUpload(). */
    public static void tickWarmUp() {
        tickUpload();
    }

    /**
     * Builds only run while the client shows no overlay.
     * Returning false lets the state machine try again on a later frame.
     */
    private static boolean canBuildNow() {
        class_310 mc = class_310.method_1551();
        // Requires a client instance and a null method_18506() result; otherwise the step is
        // retried on a later call.
        return mc != null && mc.method_18506() == null;
    }

    /**
     * Build one atlas, encode it as PNG, register a fresh class_1011-backed
     * texture with the texture manager, and set linear sampling. Returns the
     * resulting Atlas for the caller to slot into the appropriate field.
     */
    private static Atlas buildAndRegister(java.awt.Font font, float drawScale, String texPath, String texName) throws Exception {
        Atlas a = rasterizeAtlas(font, drawScale);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // The AWT raster goes through a PNG byte stream to become a class_1011 for the texture
        // manager.
        javax.imageio.ImageIO.write(a.image, "PNG", png);
        // Drops the raster once encoded; only the layout and texId stay in the Atlas.
        a.image = null;
        class_1011 nativeImage = class_1011.method_4309(new java.io.ByteArrayInputStream(png.toByteArray()));
        a.texId = class_2960.method_60655("leafclient", texPath);
        class_1043 texture = new class_1043(() -> texName, nativeImage);
        class_310.method_1551().method_1531().method_4616(a.texId, texture);
        // LINEAR: smooth anti-aliased edges.
        TextureFilters.applyLinear(texture);
        return a;
    }

    /**
     * Rasterise all glyphs into one packed atlas on a transparent image.
     * All glyph pixels are white with varying alpha, so vertexColor tints them.
     */
    private static Atlas rasterizeAtlas(java.awt.Font font, float drawScale) {
        Atlas a = new Atlas();
        a.drawScale = drawScale;

        // Throwaway graphics to query metrics (no GPU context here -> AWT font only).
        java.awt.image.BufferedImage scratch = new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g0 = scratch.createGraphics();
        g0.setFont(font);
        java.awt.FontMetrics fm = g0.getFontMetrics();
        g0.dispose();

        // Every glyph cell has the font's full line height, so one y offset fits all glyphs.
        a.cellH = fm.getHeight();
        a.screenH = Math.max(1, Math.round(a.cellH * drawScale));
        a.cx = new int[NUM_CHARS];
        a.cy = new int[NUM_CHARS];
        a.cw = new int[NUM_CHARS];
        a.sw = new int[NUM_CHARS];

        // Shelf packing: glyphs go left to right in rows, wrapping at WRAP px.
        final int WRAP = 1024;
        int x = PAD, y = PAD, atlasW = 0;
        for (int i = 0; i < NUM_CHARS; i++) {
            a.cw[i] = fm.charWidth((char) (FIRST_CHAR + i));
            // Zero or negative widths take the space width, so no cell is empty.
            if (a.cw[i] <= 0) a.cw[i] = fm.charWidth(' ');
            // Screen advance is the atlas width times drawScale, rounded, at least 1. For example,
            // 15 px at 0.5 gives 8.
            a.sw[i] = Math.max(1, Math.round(a.cw[i] * drawScale));
            // Wraps when the glyph plus its trailing pad would pass WRAP. A glyph wider than WRAP
            // on its own still goes on its row.
            if (x + a.cw[i] + PAD > WRAP) {
                // Records the right edge of the row just closed; the last row is counted after the
                // loop.
                atlasW = Math.max(atlasW, x + PAD);
                x = PAD;
                y += a.cellH + PAD;
            }
            a.cx[i] = x; a.cy[i] = y;
            x += a.cw[i] + PAD;
        }
        int totalW = Math.max(atlasW, x + PAD);
        int totalH = y + a.cellH + PAD;
        // Both sides round up to a power of two, e.g. 700 x 40 becomes 1024 x 64. The spare area
        // stays transparent, and UVs divide by these sizes.
        a.atlasW = nextPow2(totalW);
        a.atlasH = nextPow2(totalH);

        java.awt.image.BufferedImage atlas = new java.awt.image.BufferedImage(a.atlasW, a.atlasH, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = atlas.createGraphics();
        g.setFont(font);
        g.setColor(java.awt.Color.WHITE);
        g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(java.awt.RenderingHints.KEY_FRACTIONALMETRICS, java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g.setRenderingHint(java.awt.RenderingHints.KEY_RENDERING, java.awt.RenderingHints.VALUE_RENDER_QUALITY);
        g.setRenderingHint(java.awt.RenderingHints.KEY_STROKE_CONTROL, java.awt.RenderingHints.VALUE_STROKE_PURE);
        for (int i = 0; i < NUM_CHARS; i++) {
            // drawString takes the baseline, so adding the ascent puts the cell top at cy.
            g.drawString(String.valueOf((char) (FIRST_CHAR + i)), a.cx[i], a.cy[i] + fm.getAscent());
        }
        g.dispose();
        // Raster is encoded and then dropped by buildAndRegister.
        a.image = atlas;
        return a;
    }

    /**
     * True once the bundled font atlases are available for regular and bold draws.
     */
    public static boolean isReady() {
        // Only the plain and bold normal atlases decide readiness; large and small fall back to
        // them.
        return ready && regular != null && bold != null;
    }

    /** Window GUI scale rounded to the atlas raster scale (clamped 1..8). HiDPI key. */
    private static int currentScale() {
        try {
            // Rounds the GUI scale to the nearest whole number and clamps it to 1..8. Any
            // throwable, such as there being no client yet, gives 2.
            int s = Math.round(class_310.method_1551()
                    .method_22683().method_4495());
            if (s < 1) s = 1;
            if (s > 8) s = 8;
            return s;
        } catch (Throwable t) {
            return 2;
        }
    }

    /** Drop every cached atlas + state so the next tick rebuilds cleanly at the new scale. */
    private static void resetWarmState() {
        regular = null; bold = null;
        regularLarge = null; boldLarge = null;
        regularSmall = null; boldSmall = null;
        ready = false;
        builtScale = 0;
        buildStep = 0;
        cachedTtf = null;
        lastFrameNs = 0L;
        stepsThisFrame = 0;
    }

    /** Open the bundled Poppins.ttf via LeafClientAssets, falling back to classpath. */
    private static java.io.InputStream openFontStream() {
        java.io.InputStream in = LeafClientAssets
                .open("assets/leafclient/font/poppins.ttf");
        if (in != null) return in;
        // Fallback to classpath resource.
        return LeafFont.class.getResourceAsStream("/assets/leafclient/font/poppins.ttf");
    }

    /** No-op hook; the actual upload runs on the render thread via tickUpload(). */
    private static void ensureReady() {
    }

    /**
     * Smallest power of two that is at least v. Values up to 1 give 1; 513 gives 1024.
     */
    private static int nextPow2(int v) { int p = 1; while (p < v) p <<= 1; return p; }

    public static int width(String s)      { return widthOf(regular, s); }
    public static int widthBold(String s)  { return widthOf(bold, s); }
    private static int widthOf(Atlas a, String s) {
        // Null or empty is 0, even with no atlas.
        if (s == null || s.isEmpty()) return 0;
        ensureReady();
        // Before the atlas exists, the client font's width is used; without a client, 4 px per
        // character.
        if (a == null || a.sw == null) {
            class_310 mc = class_310.method_1551();
            if (mc != null) return mc.field_1772.method_1727(s);
            return s.length() * 4;
        }
        int w = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= FIRST_CHAR && c <= FIRST_CHAR + NUM_CHARS - 1) w += a.sw[c - FIRST_CHAR];
            else w += a.sw[0]; // unknown -> advance like a space
        }
        return w;
    }

    public static int height() {
        ensureReady();
        if (regular != null && regular.screenH > 0) return regular.screenH;
        class_310 mc = class_310.method_1551();
        return mc != null ? mc.field_1772.field_2000 : 9;
    }

    // ── Draw ────────────────────────────────────────────────────────────────────

    public static int draw(class_332 context, String text, int x, int y, int color) {
        ensureReady();
        return drawOn(context, regular, text, x, y, color);
    }

    public static int drawBold(class_332 context, String text, int x, int y, int color) {
        ensureReady();
        return drawOn(context, bold, text, x, y, color);
    }

    private static int drawOn(class_332 context, Atlas a, String text, int x, int y, int color) {
        if (text == null || text.isEmpty()) return x;
        if (a == null || a.texId == null || a.cw == null) {
            return drawVanillaFallback(context, text, x, y, color);
        }

        // Draw glyphs 1:1 in the atlas's own (GUI-scaled) pixel space, with the matrix
        // scaled by drawScale to bring atlas px back to GUI px.
        float drawScale = a.drawScale;
        // Positions are converted to atlas px so each glyph lands on whole texels. At drawScale
        // 0.5, x = 10 becomes 20 under a half-scale matrix.
        float inv = 1.0f / drawScale;
        context.method_51448().pushMatrix();
        context.method_51448().scale(drawScale, drawScale);
        int ax = Math.round(x * inv), ay = Math.round(y * inv);

        int advanceScreen = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= FIRST_CHAR && c <= FIRST_CHAR + NUM_CHARS - 1) {
                int idx = c - FIRST_CHAR;
                // Copies the glyph's cw x cellH region from the atlas, tinted by color.
                context.method_25291(class_10799.field_56883, a.texId,
                        ax, ay,
                        a.cx[idx], a.cy[idx],
                        a.cw[idx], a.cellH,
                        a.atlasW, a.atlasH, color);
                // The pen moves in atlas px while the returned advance sums rounded screen widths,
                // so the two can drift. Three 15 px glyphs at 0.5 draw 22.5 px but report 24.
                ax += a.cw[idx];
                advanceScreen += a.sw[idx];
            } else {
                // Characters outside 32..126 draw nothing and advance like a space.
                ax += a.cw[0];
                advanceScreen += a.sw[0];
            }
        }
        context.method_51448().popMatrix();
        // Returns the x just past the text in GUI px, matching widthOf for the same atlas.
        return x + advanceScreen;
    }

    /** Fallback path used before the atlas finishes warming. */
    private static int drawVanillaFallback(class_332 ctx, String s, int x, int y, int c) {
        class_310 mc = class_310.method_1551();
        if (mc != null) {
            ctx.method_51433(mc.field_1772, s, x, y, c, true);
            return x + mc.field_1772.method_1727(s);
        }
        return x;
    }

    public static void drawCentered(class_332 context, String text, int centerX, int y, int color) {
        // Integer halving rounds toward zero, so odd widths sit half a pixel right of centre.
        draw(context, text, centerX - width(text) / 2, y, color);
    }

    public static void drawCenteredBold(class_332 context, String text, int centerX, int y, int color) {
        drawBold(context, text, centerX - widthBold(text) / 2, y, color);
    }

    /** Quarter-brightness drop shadow offset by 1px, then the text itself. */
    public static int drawShadow(class_332 context, String text, int x, int y, int color) {
        // Keeps alpha and quarters each colour channel: 0xFFFFFFFF gives 0xFF3F3F3F.
        int shadow = ((color >> 24) & 0xFF) << 24
                   | (((color >> 16) & 0xFF) / 4) << 16
                   | (((color >> 8)  & 0xFF) / 4) << 8
                   |  ((color        & 0xFF) / 4);
        // The shadow is drawn first so the text covers it.
        draw(context, text, x + 1, y + 1, shadow);
        return draw(context, text, x, y, color);
    }

    public static void drawCenteredShadow(class_332 context, String text, int centerX, int y, int color) {
        drawShadow(context, text, centerX - width(text) / 2, y, color);
    }

    // ── Large helpers ───────────────────────────────────────────────────────────

    public static int heightLarge() {
        ensureReady();
        // Before the large atlas exists, uses 1.5 times the regular height.
        return (regularLarge != null && regularLarge.screenH > 0) ? regularLarge.screenH : Math.round(height() * 1.5f);
    }

    /**
     * Until the large atlas exists, measures with the regular one, matching drawLarge.
     */
    public static int widthLarge(String s)     { ensureReady(); return widthOf(regularLarge != null ? regularLarge : regular, s); }
    public static int widthBoldLarge(String s) { ensureReady(); return widthOf(boldLarge != null ? boldLarge : bold, s); }

    public static void drawLarge(class_332 context, String text, int x, int y, int color) {
        ensureReady();
        drawOn(context, regularLarge != null ? regularLarge : regular, text, x, y, color);
    }

    public static void drawBoldLarge(class_332 context, String text, int x, int y, int color) {
        ensureReady();
        drawOn(context, boldLarge != null ? boldLarge : bold, text, x, y, color);
    }

    public static void drawCenteredBoldLarge(class_332 context, String text, int centerX, int y, int color) {
        drawBoldLarge(context, text, centerX - widthBoldLarge(text) / 2, y, color);
    }

    // ── Small helpers ───────────────────────────────────────────────────────────

    public static int heightSmall() {
        ensureReady();
        if (regularSmall != null && regularSmall.screenH > 0) return regularSmall.screenH;
        // The fallback scales the regular height by the small factor, at least 1; 9 gives 7.
        return Math.max(1, Math.round(height() * SMALL_PT_FACTOR));
    }

    public static int widthSmall(String s)     { ensureReady(); return widthOf(regularSmall != null ? regularSmall : regular, s); }
    public static int widthBoldSmall(String s) { ensureReady(); return widthOf(boldSmall != null ? boldSmall : bold, s); }

    public static void drawSmall(class_332 context, String text, int x, int y, int color) {
        ensureReady();
        drawOn(context, regularSmall != null ? regularSmall : regular, text, x, y, color);
    }

    public static void drawBoldSmall(class_332 context, String text, int x, int y, int color) {
        ensureReady();
        drawOn(context, boldSmall != null ? boldSmall : bold, text, x, y, color);
    }

    public static void drawCenteredSmall(class_332 context, String text, int centerX, int y, int color) {
        drawSmall(context, text, centerX - widthSmall(text) / 2, y, color);
    }

    // ── Atlas ───────────────────────────────────────────────────────────────────

    /** One rasterised font size: GPU texture + glyph layout + source raster until uploaded. */
    private static final class Atlas {
        class_2960 texId;
        int[] cx, cy, cw, sw;   // per-glyph atlas x, y, atlas width, screen width
        int cellH, atlasW, atlasH;
        int screenH;            // cellH scaled to screen px
        float drawScale;
        transient java.awt.image.BufferedImage image;
    }
}
