/*
 * Shows one background image scaled to fit inside the screen and centred, with black filling the
 * margins. ensureReady decodes the PNG once only to learn its size, stores it in texWidth and
 * texHeight, closes the image and sets ready; drawing then uses TEXTURE_ID directly. drawCover
 * calls ensureReady first and draws nothing until ready.
 */
package gg.obrovik.client.gui;

import gg.obrovik.client.TeloMod;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import net.minecraft.class_1011;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_332;

/**
 * Veinfall 主菜单背景：单张 PNG，等比缩放居中显示。
 */
public final class TeloMainMenuBackground {

    public static final class_2960 TEXTURE_ID =
            TeloMod.id("textures/gui/veinfall_main_menu_background.png");

    /** 原始像素颜色（-1 = 无色调） */
    private static final int BLIT_COLOR = -1;

    private static final Object LOCK = new Object();
    private static volatile boolean ready;
    private static volatile boolean loadFailed;
    /**
     * Defaults until the real size is read; getTexWidth and getTexHeight return these before
     * loading.
     */
    private static volatile int texWidth = 1920;
    private static volatile int texHeight = 1080;

    private TeloMainMenuBackground() {}

    public static int getTexWidth() {
        return texWidth;
    }

    public static int getTexHeight() {
        return texHeight;
    }

    public static boolean isReady() {
        return ready;
    }

    /** 等比缩放完整显示图片，空白处填黑 */
    public static void drawCover(class_332 graphics, int screenW, int screenH) {
        if (screenW < 1 || screenH < 1) {
            return;
        }
        if (loadFailed) {
            return;
        }
        ensureReady(class_310.method_1551());
        if (!ready) {
            return;
        }
        // Fit inside: the smaller ratio wins, e.g. a 1280x720 texture on a 1920x1200 screen gives
        // scale 1.5, drawn 1920x1080 at y = 60.
        float scale = Math.min((float) screenW / texWidth, (float) screenH / texHeight);
        int drawW = Math.max(1, Math.round(texWidth * scale));
        int drawH = Math.max(1, Math.round(texHeight * scale));
        int x = (screenW - drawW) / 2;
        int y = (screenH - drawH) / 2;
        // Black fill first, so the bars around the image are black.
        graphics.method_25294(0, 0, screenW, screenH, 0xFF000000);
        // Texture size equals the drawn size, so the whole image is scaled into drawW x drawH.
        graphics.method_25291(
                class_10799.field_56883,
                TEXTURE_ID,
                x, y,
                0f, 0f,
                drawW, drawH,
                drawW, drawH,
                BLIT_COLOR
        );
    }

    public static void ensureReady(class_310 mc) {
        if (ready || loadFailed) {
            return;
        }
        // 已进入世界时不加载菜单背景
        if (mc.field_1687 != null) {
            return;
        }
        synchronized (LOCK) {
            if (ready || loadFailed) {
                return;
            }
            Optional<class_3298> opt = mc.method_1478().method_14486(TEXTURE_ID);
            // A missing resource sets loadFailed permanently, so later calls do no further
            // lookups.
            if (opt.isEmpty()) {
                TeloMod.LOGGER.warn("Veinfall: custom main menu art not found ({})", TEXTURE_ID);
                loadFailed = true;
                return;
            }
            try (InputStream stream = opt.get().method_14482()) {
                class_1011 img = class_1011.method_4309(stream);
                // Kept at least 1 because drawCover divides by these sizes.
                texWidth = Math.max(1, img.method_4307());
                texHeight = Math.max(1, img.method_4323());
                // Closed straight after the size is read; the draw call uses TEXTURE_ID, not this
                // decoded copy.
                img.close();
                ready = true;
                TeloMod.LOGGER.info(
                        "Veinfall: main menu background {}x{}", texWidth, texHeight);
            } catch (IOException e) {
                TeloMod.LOGGER.error("Veinfall: failed to read main menu background", e);
                loadFailed = true;
            }
        }
    }
}
