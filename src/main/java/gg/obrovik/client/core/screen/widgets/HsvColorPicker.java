/*
 * Implements a modal HSV colour picker whose host forwards rendering, mouse and key events to it;
 * each boolean handler returns false while the picker is hidden so the host can pass the input on.
 * open() centres the panel, loads the starting colour and stores the callback. hue, sat and value
 * (each 0 to 1) are the one source of truth: syncHexFromHsv rewrites hexInput after slider edits,
 * and applyHexIfValid parses it back after typing. render, mouseClicked and mouseDragged each
 * recompute the same vertical layout from panelY, so spacing changes in one must be mirrored in
 * the others. APPLY moves the colour to the front of a recent list of up to 18 entries and then
 * invokes the callback.
 */
package gg.obrovik.client.core.screen.widgets;

import gg.obrovik.client.gui.leafport.util.GuiUtils;
import gg.obrovik.client.gui.leafport.util.LeafFont;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;

import org.lwjgl.glfw.GLFW;

public class HsvColorPicker {
    /**
     * Receives the chosen colour as 0xRRGGBB with no alpha byte, and only from the APPLY button.
     */
    public interface ApplyCallback {
        void apply(int rgb);
    }

    private static final int PANEL_W = 280;
    // Tall enough that both rows of recent colours end above the button row.
    private static final int PANEL_H = 364;
    /**
     * The square and the hue strip share a 200 px width, so both are centred at the same x.
     */
    private static final int SV_W = 200;
    private static final int SV_H = 160;
    private static final int HUE_W = 200;
    private static final int HUE_H = 16;
    /**
     * Swatches are 18 px on a 22 px pitch, nine per row; addRecent caps the list at two rows.
     */
    private static final int RECENT_SWATCH = 18;
    private static final int RECENT_PER_ROW = 9;

    /** Evenly spaced hue stops, from red around the wheel back to red. */
    private static final int[] HUE_ANCHORS = {
        0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000
    };

    private boolean visible = false;
    private int panelX, panelY;

    /**
     * HSV fractions in 0 to 1; getRgb converts on demand, so no separate RGB value is stored.
     */
    private float hue = 0f;
    private float sat = 1f;
    private float value = 1f;

    /**
     * Set by a press on the square or strip and cleared on any release; mouseDragged updates only
     * the axis whose flag is set.
     */
    private boolean draggingSv = false;
    private boolean draggingHue = false;
    /**
     * Hex digits without '#', zero to six upper-case characters; it can hold a partial entry while
     * typing, and only a full six digits changes the colour.
     */
    private final StringBuilder hexInput = new StringBuilder("FFFFFF");
    private boolean hexFocused = false;

    private ApplyCallback applyCallback;
    private final List<Integer> recent = new ArrayList<>();

    /**
     * Integer centring: on an 854 x 480 screen, panelX = 287 and panelY = 58; setRgb rewrites the
     * hex text, and focus is dropped so typing is ignored until the field is clicked.
     */
    public void open(int screenWidth, int screenHeight, int initialRgb, ApplyCallback callback) {
        this.applyCallback = callback;
        this.panelX = (screenWidth - PANEL_W) / 2;
        this.panelY = (screenHeight - PANEL_H) / 2;
        setRgb(initialRgb);
        visible = true;
        hexFocused = false;
    }

    public void close() {
        visible = false;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Removing by value first keeps entries unique, so re-applying a colour moves it to the front;
     * Integer.valueOf selects remove(Object) rather than remove(int index), and the tail is then
     * trimmed to 18.
     */
    public void addRecent(int rgb) {
        recent.remove(Integer.valueOf(rgb));
        recent.add(0, rgb);
        while (recent.size() > RECENT_PER_ROW * 2) {
            recent.remove(recent.size() - 1);
        }
    }

    /**
     * Returns the live list itself, so the caller's changes show up in the picker.
     */
    public List<Integer> getRecent() {
        return recent;
    }

    /**
     * Replaces any partial hex text with the six digits of the new colour.
     */
    public void setRgb(int rgb) {
        float[] hsv = rgbToHsv(rgb);
        hue = hsv[0];
        sat = hsv[1];
        value = hsv[2];
        syncHexFromHsv();
    }

    public int getRgb() {
        return hsvToRgb(hue, sat, value);
    }

    public void render(class_332 ctx, int mouseX, int mouseY) {
        if (!visible) return;

        // The dim covers the client's current scaled screen size rather than the size passed to
        // open().
        class_310 mc = class_310.method_1551();
        int screenW = mc.method_22683().method_4486();
        int screenH = mc.method_22683().method_4502();

        // Full-screen dim so the picker reads as a modal on top of the settings panel.
        ctx.method_25294(0, 0, screenW, screenH, 0xC0000000);

        GuiUtils.drawRoundedRect(ctx, panelX, panelY, PANEL_W, PANEL_H, 12, 0xFF0F1722);
        GuiUtils.drawRoundedRectBorder(ctx, panelX, panelY, PANEL_W, PANEL_H, 12, 1, 0xFF1C2A38);

        int cx = panelX + 14;
        int cy = panelY + 14;
        LeafFont.drawBold(ctx, "PICK A COLOR", cx, cy, 0xFFA78BFA);
        cy += LeafFont.height() + 12;

        // Saturation runs left to right and value top to bottom, so sat 1 and value 1 put the
        // cursor at the top-right pixel (svX + 199, svY).
        int svX = panelX + (PANEL_W - SV_W) / 2;
        int svY = cy;
        renderSvSquare(ctx, svX, svY, SV_W, SV_H, hue);
        int svCursorX = svX + (int) (sat * (SV_W - 1));
        int svCursorY = svY + (int) ((1f - value) * (SV_H - 1));
        int curRgb = hsvToRgb(hue, sat, value);
        // Three nested squares: a 9 px black outline, a 7 px white ring and a 5 px fill in the
        // current colour, so the cursor shows on both light and dark areas.
        ctx.method_25294(svCursorX - 4, svCursorY - 4, svCursorX + 5, svCursorY + 5, 0xFF000000);
        ctx.method_25294(svCursorX - 3, svCursorY - 3, svCursorX + 4, svCursorY + 4, 0xFFFFFFFF);
        ctx.method_25294(svCursorX - 2, svCursorY - 2, svCursorX + 3, svCursorY + 3, 0xFF000000 | curRgb);
        cy += SV_H + 10;

        int hueX = panelX + (PANEL_W - HUE_W) / 2;
        int hueY = cy;
        renderHueStrip(ctx, hueX, hueY, HUE_W, HUE_H);
        // A 3 px white bar with a 1 px black centre line marks the hue and extends 2 px above and
        // below the strip.
        int hueCursorX = hueX + (int) (hue * (HUE_W - 1));
        ctx.method_25294(hueCursorX - 1, hueY - 2, hueCursorX + 2, hueY + HUE_H + 2, 0xFFFFFFFF);
        ctx.method_25294(hueCursorX, hueY - 2, hueCursorX + 1, hueY + HUE_H + 2, 0xFF000000);
        cy += HUE_H + 12;

        int previewSize = 36;
        int rowY = cy;
        int swatchX = panelX + 14;
        // The preview is 36 x 26 px; OR-ing 0xFF000000 makes the stored RGB opaque.
        GuiUtils.drawRoundedRect(ctx, swatchX, rowY, previewSize, previewSize - 10, 6, 0xFF000000 | getRgb());
        GuiUtils.drawRoundedRectBorder(ctx, swatchX, rowY, previewSize, previewSize - 10, 6, 1, 0xFF1C2A38);

        int hexFieldX = swatchX + previewSize + 8;
        // The hex field fills the rest of the row: 280 - 28 - 36 - 8 = 208 px wide, ending 14 px
        // from the panel's right edge.
        int hexFieldW = PANEL_W - 28 - previewSize - 8;
        int hexFieldH = previewSize - 10;
        GuiUtils.drawRoundedRect(ctx, hexFieldX, rowY, hexFieldW, hexFieldH, 6, 0xFF0A0F18);
        GuiUtils.drawRoundedRectBorder(ctx, hexFieldX, rowY, hexFieldW, hexFieldH, 6, 1,
            hexFocused ? 0xFFA855F7 : 0xFF1C2A38);
        String hexText = "#" + hexInput.toString();
        LeafFont.draw(ctx, hexText, hexFieldX + 8, rowY + 9, 0xFFFFFFFF);
        // The caret toggles every 500 ms of wall-clock time and sits after the '#'-prefixed text.
        if (hexFocused && (System.currentTimeMillis() / 500) % 2 == 0) {
            int cursorX = hexFieldX + 8 + LeafFont.width(hexText);
            ctx.method_25294(cursorX, rowY + 7, cursorX + 1, rowY + hexFieldH - 7, 0xFFFFFFFF);
        }
        // Advancing 36 px past a 26 px field leaves a 10 px gap above the recent swatches;
        // mouseClicked reproduces this as hexFieldH + 10.
        cy += previewSize;

        if (!recent.isEmpty()) {
            int rx = panelX + 14;
            int ry = cy;
            int col = 0;
            for (Integer c : recent) {
                // Entry col goes to row col / 9 and column col % 9; entry 10 lands at row 1,
                // column 1, i.e. 22 px right and 22 px down.
                int sx = rx + (col % RECENT_PER_ROW) * (RECENT_SWATCH + 4);
                int sy = ry + (col / RECENT_PER_ROW) * (RECENT_SWATCH + 4);
                GuiUtils.drawRoundedRect(ctx, sx, sy, RECENT_SWATCH, RECENT_SWATCH, 4, 0xFF000000 | c);
                GuiUtils.drawRoundedRectBorder(ctx, sx, sy, RECENT_SWATCH, RECENT_SWATCH, 4, 1, 0xFF1C2A38);
                col++;
            }
        }

        int buttonH = 28;
        // Buttons are anchored to the panel bottom with a 14 px margin: APPLY at the right edge
        // and CANCEL 8 px to its left.
        int buttonRowY = panelY + PANEL_H - 14 - buttonH;
        int applyW = 100;
        int cancelW = 80;
        int applyX = panelX + PANEL_W - 14 - applyW;
        int cancelX = applyX - 8 - cancelW;

        boolean cancelHover = inside(mouseX, mouseY, cancelX, buttonRowY, cancelW, buttonH);
        boolean applyHover = inside(mouseX, mouseY, applyX, buttonRowY, applyW, buttonH);
        GuiUtils.drawRoundedRect(ctx, cancelX, buttonRowY, cancelW, buttonH, 6,
            cancelHover ? 0xFF1A2530 : 0xFF0F1A24);
        GuiUtils.drawRoundedRectBorder(ctx, cancelX, buttonRowY, cancelW, buttonH, 6, 1, 0xFF1C2A38);
        LeafFont.drawCenteredBold(ctx, "CANCEL", cancelX + cancelW / 2, buttonRowY + 10, 0xFF9CA3AF);
        GuiUtils.drawRoundedRect(ctx, applyX, buttonRowY, applyW, buttonH, 6,
            applyHover ? 0xFFA855F7 : 0xFF7C3AED);
        LeafFont.drawCenteredBold(ctx, "APPLY", applyX + applyW / 2, buttonRowY + 10, 0xFFFFFFFF);
    }

    /**
     * While the picker is visible, other mouse buttons are consumed. Left clicks are tested in
     * layout order: square, strip, hex field, recent swatches, CANCEL, APPLY. A click that misses
     * all of them closes the picker if it lies outside the panel, and clicks inside the panel are
     * consumed either way.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!visible) return false;
        if (button != GLFW.GLFW_MOUSE_BUTTON_LEFT) return true;

        int svX = panelX + (PANEL_W - SV_W) / 2;
        // Same y as render: 14 px margin plus one text line and a 12 px gap.
        int svY = panelY + 14 + LeafFont.height() + 12;
        if (inside((int) mouseX, (int) mouseY, svX, svY, SV_W, SV_H)) {
            draggingSv = true;
            // Offsets are relative to the square's corner; updateSv clamps them, so a press on the
            // last pixel gives exactly 1.
            updateSv(mouseX - svX, mouseY - svY);
            hexFocused = false;
            return true;
        }

        int hueX = panelX + (PANEL_W - HUE_W) / 2;
        int hueY = svY + SV_H + 10;
        if (inside((int) mouseX, (int) mouseY, hueX, hueY, HUE_W, HUE_H)) {
            draggingHue = true;
            updateHue(mouseX - hueX);
            hexFocused = false;
            return true;
        }

        int rowY = hueY + HUE_H + 12;
        int swatchX = panelX + 14;
        int previewSize = 36;
        int hexFieldX = swatchX + previewSize + 8;
        int hexFieldW = PANEL_W - 28 - previewSize - 8;
        int hexFieldH = previewSize - 10;
        if (inside((int) mouseX, (int) mouseY, hexFieldX, rowY, hexFieldW, hexFieldH)) {
            hexFocused = true;
            return true;
        }
        // Any click that misses the hex field drops its focus.
        hexFocused = false;

        // Swatch hit boxes use render's 22 px grid; clicking a swatch loads its colour without
        // applying it or reordering the list.
        int recentY = rowY + hexFieldH + 10;
        int recentX = panelX + 14;
        int col = 0;
        for (Integer c : recent) {
            int sx = recentX + (col % RECENT_PER_ROW) * (RECENT_SWATCH + 4);
            int sy = recentY + (col / RECENT_PER_ROW) * (RECENT_SWATCH + 4);
            if (inside((int) mouseX, (int) mouseY, sx, sy, RECENT_SWATCH, RECENT_SWATCH)) {
                setRgb(c);
                return true;
            }
            col++;
        }

        int buttonH = 28;
        int buttonRowY = panelY + PANEL_H - 14 - buttonH;
        int applyW = 100;
        int cancelW = 80;
        int applyX = panelX + PANEL_W - 14 - applyW;
        int cancelX = applyX - 8 - cancelW;
        if (inside((int) mouseX, (int) mouseY, cancelX, buttonRowY, cancelW, buttonH)) {
            close();
            return true;
        }
        // The colour is recorded and the picker hidden before the callback runs, so the callback
        // sees visible already false.
        if (inside((int) mouseX, (int) mouseY, applyX, buttonRowY, applyW, buttonH)) {
            int rgb = getRgb();
            addRecent(rgb);
            close();
            if (applyCallback != null) applyCallback.apply(rgb);
            return true;
        }

        if (!inside((int) mouseX, (int) mouseY, panelX, panelY, PANEL_W, PANEL_H)) {
            close();
            return true;
        }
        return true;
    }

    /**
     * Any button release clears both drag flags.
     */
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (!visible) return false;
        draggingSv = false;
        draggingHue = false;
        return true;
    }

    /**
     * Only the area grabbed at press time follows the mouse, and positions past its edges clamp to
     * 0 or 1.
     */
    public boolean mouseDragged(double mouseX, double mouseY, int button) {
        if (!visible) return false;
        if (draggingSv) {
            int svX = panelX + (PANEL_W - SV_W) / 2;
            int svY = panelY + 14 + LeafFont.height() + 12;
            updateSv(mouseX - svX, mouseY - svY);
            return true;
        }
        if (draggingHue) {
            int hueX = panelX + (PANEL_W - HUE_W) / 2;
            updateHue(mouseX - hueX);
            return true;
        }
        return false;
    }

    /**
     * Accepts hex digits only, upper-cased, while the field has focus and holds fewer than six;
     * anything else returns false for the host to handle, and typing the sixth digit recolours at
     * once.
     */
    public boolean charTyped(char chr) {
        if (!visible || !hexFocused) return false;
        char upper = Character.toUpperCase(chr);
        if ((upper >= '0' && upper <= '9') || (upper >= 'A' && upper <= 'F')) {
            if (hexInput.length() < 6) {
                hexInput.append(upper);
                applyHexIfValid();
                return true;
            }
        }
        return false;
    }

    public boolean keyPressed(int keyCode) {
        if (!visible) return false;
        // Backspace is consumed even on an empty field; the colour keeps its last full value
        // because applyHexIfValid needs six digits.
        if (hexFocused && keyCode == GLFW.GLFW_KEY_BACKSPACE) {
            if (hexInput.length() > 0) {
                hexInput.deleteCharAt(hexInput.length() - 1);
                applyHexIfValid();
            }
            return true;
        }
        // Escape hides the picker without calling the callback or recording a recent colour.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            close();
            return true;
        }
        // Enter re-parses the field; with fewer than six digits nothing changes.
        if (keyCode == GLFW.GLFW_KEY_ENTER && hexFocused) {
            applyHexIfValid();
            return true;
        }
        return false;
    }

    /**
     * Sets HSV directly without calling syncHexFromHsv, so the typed text stays as entered even
     * where the HSV round trip would format it differently.
     */
    private void applyHexIfValid() {
        if (hexInput.length() == 6) {
            try {
                int rgb = Integer.parseInt(hexInput.toString(), 16) & 0xFFFFFF;
                float[] hsv = rgbToHsv(rgb);
                hue = hsv[0];
                sat = hsv[1];
                value = hsv[2];
            } catch (Exception ignored) {}
        }
    }

    private void updateSv(double dx, double dy) {
        // Dividing by 199 and 159 maps the last pixel column and row to exactly 1 and 0; dx = 99.5
        // gives sat 0.5.
        sat = (float) clamp(dx / (SV_W - 1), 0, 1);
        value = 1f - (float) clamp(dy / (SV_H - 1), 0, 1);
        syncHexFromHsv();
    }

    private void updateHue(double dx) {
        hue = (float) clamp(dx / (HUE_W - 1), 0, 1);
        syncHexFromHsv();
    }

    /**
     * Six upper-case hex digits with leading zeros: 0x00FF00 becomes "00FF00".
     */
    private void syncHexFromHsv() {
        int rgb = hsvToRgb(hue, sat, value);
        hexInput.setLength(0);
        hexInput.append(String.format("%06X", rgb));
    }

    /**
     * Draws 32 vertical bands whose colour mixes white towards the pure hue at each band's
     * midpoint, so band 0 uses t = 1/64 and the last uses t = 63/64.
     */
    private void renderSvSquare(class_332 ctx, int x, int y, int w, int h, float hue) {
        int hueRgb = 0xFF000000 | hsvToRgb(hue, 1f, 1f);
        int steps = 32;
        for (int i = 0; i < steps; i++) {
            float tStart = (float) i / steps;
            float tEnd = (float) (i + 1) / steps;
            int x0 = x + (int) (tStart * w);
            int x1 = x + (int) (tEnd * w);
            // Saturation runs left to right; each column fades to black towards the bottom.
            int col = blendArgb(0xFFFFFFFF, hueRgb, (tStart + tEnd) * 0.5f);
            ctx.method_25296(x0, y, x1, y + h, col, 0xFF000000);
        }
    }

    private void renderHueStrip(class_332 ctx, int x, int y, int w, int h) {
        // Seven anchors give six segments. segW is 200 / 6 = 33, and the last segment is stretched
        // to x + w to take the 2 px remainder. Each segment is filled with its start anchor, then
        // overdrawn by 24 blended slices, so any rounding gaps show the anchor colour.
        int segments = HUE_ANCHORS.length - 1;
        int segW = w / segments;
        for (int s = 0; s < segments; s++) {
            int x0 = x + s * segW;
            int x1 = (s == segments - 1) ? x + w : x0 + segW;
            ctx.method_25294(x0, y, x1, y + h, HUE_ANCHORS[s]);
            int steps = 24;
            for (int i = 0; i < steps; i++) {
                float t0 = (float) i / steps;
                float t1 = (float) (i + 1) / steps;
                int sx0 = x0 + (int) (t0 * (x1 - x0));
                int sx1 = x0 + (int) (t1 * (x1 - x0));
                int color = blendArgb(HUE_ANCHORS[s], HUE_ANCHORS[s + 1], (t0 + t1) * 0.5f);
                ctx.method_25294(sx0, y, sx1, y + h, color);
            }
        }
    }

    /**
     * Half-open test: a point at x + w or y + h counts as outside.
     */
    private static boolean inside(int mx, int my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    private static double clamp(double v, double lo, double hi) {
        return v < lo ? lo : (v > hi ? hi : v);
    }

    /**
     * Chroma c, second component x and offset m give the sector-based conversion; h = 0.5, s = 1,
     * v = 1 gives region 3, c = 1 and x = 1, so 0x00FFFF. The % 6 folds h = 1 into region 0, so
     * hue 1 is red like hue 0.
     */
    public static int hsvToRgb(float h, float s, float v) {
        float c = v * s;
        float x = c * (1f - Math.abs((h * 6f) % 2f - 1f));
        float m = v - c;
        float r, g, b;
        int region = (int) (h * 6) % 6;
        switch (region) {
            case 0: r = c; g = x; b = 0; break;
            case 1: r = x; g = c; b = 0; break;
            case 2: r = 0; g = c; b = x; break;
            case 3: r = 0; g = x; b = c; break;
            case 4: r = x; g = 0; b = c; break;
            default: r = c; g = 0; b = x; break;
        }
        int ri = Math.round((r + m) * 255);
        int gi = Math.round((g + m) * 255);
        int bi = Math.round((b + m) * 255);
        return (ri << 16) | (gi << 8) | bi;
    }

    /**
     * Inverse of hsvToRgb with h scaled to 0 to 1, and greys (delta at most 1e-5) get hue 0. For
     * 0xFF00FF, max is r, so h = (0 - 1) / 1 % 6 = -1; divided by 6 that is -0.1667, which wraps
     * to 0.8333.
     */
    public static float[] rgbToHsv(int rgb) {
        float r = ((rgb >> 16) & 0xFF) / 255f;
        float g = ((rgb >> 8) & 0xFF) / 255f;
        float b = (rgb & 0xFF) / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float delta = max - min;
        float h;
        if (delta <= 1e-5f) {
            h = 0f;
        } else if (max == r) {
            h = ((g - b) / delta) % 6f;
        } else if (max == g) {
            h = ((b - r) / delta) + 2f;
        } else {
            h = ((r - g) / delta) + 4f;
        }
        h /= 6f;
        if (h < 0) h += 1f;
        float s = max == 0 ? 0 : delta / max;
        float v = max;
        return new float[]{h, s, v};
    }

    /**
     * Linear per-channel mix truncated to int, with t = 0 returning from and t = 1 returning to;
     * each channel is masked after the signed shift, so opaque inputs blend correctly.
     */
    private static int blendArgb(int from, int to, float t) {
        int fa = (from >> 24) & 0xFF, fr = (from >> 16) & 0xFF, fg = (from >> 8) & 0xFF, fb = from & 0xFF;
        int ta = (to >> 24) & 0xFF, tr = (to >> 16) & 0xFF, tg = (to >> 8) & 0xFF, tb = to & 0xFF;
        int a = (int) (fa + (ta - fa) * t);
        int r = (int) (fr + (tr - fr) * t);
        int g = (int) (fg + (tg - fg) * t);
        int b = (int) (fb + (tb - fb) * t);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
