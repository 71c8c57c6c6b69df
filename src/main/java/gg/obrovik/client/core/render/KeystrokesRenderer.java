package gg.obrovik.client.core.render;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.KeystrokesMod;
import gg.obrovik.client.core.ui.KeyState;
import gg.obrovik.client.gui.leafport.util.GuiUtils;

import java.awt.Color;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_332;

/**
 * Keystrokes HUD: W above A S D, then the left and right mouse buttons, then the space bar. Key
 * states are sampled every client tick; render draws at 0,0 of the current pose, scaled by the
 * mod's own scale, and leaves its size in lastRenderedW/H.
 */
public final class KeystrokesRenderer {
    private static final int KEY = 22, GAP = 2, SPACE_H = 12;
    private static final int WIDTH = KEY * 3 + GAP * 2;
    private static final int HEIGHT = (KEY + GAP) * 3 + SPACE_H;

    public static int lastRenderedW = WIDTH;
    public static int lastRenderedH = HEIGHT;

    private static final KeyState W = new KeyState(), A = new KeyState(), S = new KeyState(), D = new KeyState();
    private static final KeyState LMB = new KeyState(), RMB = new KeyState(), SPACE = new KeyState();

    private KeystrokesRenderer() {}

    public static void updateKeyStates() {
        KeystrokesMod mod = CrosshairClient.modManager.getMod(KeystrokesMod.class);
        class_315 options = class_310.method_1551().field_1690;
        if (mod == null || !mod.isEnabled()) return;
        update(W, options.field_1894);
        update(A, options.field_1913);
        update(S, options.field_1881);
        update(D, options.field_1849);
        update(LMB, options.field_1886);
        update(RMB, options.field_1904);
        update(SPACE, options.field_1903);
    }

    private static void update(KeyState state, class_304 key) {
        state.setPressed(key.method_1434());
        state.updateAnimation();
    }

    public static void render(class_332 ctx) {
        KeystrokesMod mod = CrosshairClient.modManager.getMod(KeystrokesMod.class);
        class_310 mc = class_310.method_1551();
        if (mod == null || !mod.isEnabled()) return;
        class_315 options = mc.field_1690;
        float s = mod.getScale();
        ctx.method_51448().pushMatrix();
        ctx.method_51448().scale(s, s);
        int half = (WIDTH - GAP) / 2;
        drawKey(ctx, mc, mod, W, label(options.field_1894), KEY + GAP, 0, KEY, KEY);
        drawKey(ctx, mc, mod, A, label(options.field_1913), 0, KEY + GAP, KEY, KEY);
        drawKey(ctx, mc, mod, S, label(options.field_1881), KEY + GAP, KEY + GAP, KEY, KEY);
        drawKey(ctx, mc, mod, D, label(options.field_1849), (KEY + GAP) * 2, KEY + GAP, KEY, KEY);
        drawKey(ctx, mc, mod, LMB, "LMB", 0, (KEY + GAP) * 2, half, KEY);
        drawKey(ctx, mc, mod, RMB, "RMB", WIDTH - half, (KEY + GAP) * 2, half, KEY);
        drawKey(ctx, mc, mod, SPACE, null, 0, (KEY + GAP) * 3, WIDTH, SPACE_H);
        ctx.method_51448().popMatrix();
        lastRenderedW = Math.round(WIDTH * s);
        lastRenderedH = Math.round(HEIGHT * s);
    }

    private static String label(class_304 key) {
        return key.method_16007().getString();
    }

    /** A null label draws the space bar's line instead of text. */
    private static void drawKey(class_332 ctx, class_310 mc, KeystrokesMod mod, KeyState state, String label,
                                int x, int y, int w, int h) {
        // Pressed keys fade from the background to the pressed colour (and the text to the
        // background colour); without animations they switch at once.
        float t = mod.isShowAnimations() ? state.getAnimationProgress() : (state.isPressed() ? 1f : 0f);
        int alpha = (int) (mod.getOpacity() * 255) << 24;
        int bg = blend(mod.computeBgColor(), alpha | (mod.getPressedColor() & 0xFFFFFF), t);
        GuiUtils.drawRoundedRect(ctx, x, y, w, h, 3, bg);
        if (mod.isShowBorder()) {
            GuiUtils.drawRoundedRectBorder(ctx, x, y, w, h, 3, 1, 0xFF000000 | mod.getBorderColor());
        }
        int text = mod.isChromaMode()
                ? Color.HSBtoRGB(System.currentTimeMillis() % 3000L / 3000f, 1f, 1f)
                : blend(mod.computeTextColor(), 0xFF000000 | mod.getBackgroundColor(), t);
        if (label == null) {
            ctx.method_25294(x + w / 2 - 10, y + h / 2, x + w / 2 + 10, y + h / 2 + 1, text);
        } else {
            int tw = mc.field_1772.method_1727(label);
            ctx.method_25303(mc.field_1772, label, x + (w - tw) / 2, y + (h - 8) / 2, text);
        }
    }

    private static int blend(int from, int to, float t) {
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = (from >>> shift) & 0xFF, b = (to >>> shift) & 0xFF;
            out |= Math.round(a + (b - a) * t) << shift;
        }
        return out;
    }
}
