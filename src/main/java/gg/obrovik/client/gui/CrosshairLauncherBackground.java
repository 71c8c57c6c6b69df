/*
 * Loads the launcher background PNG once into a dynamic texture and draws it scaled to cover the
 * screen, sliding it back and forth horizontally. ensureReady reads TEXTURE_ID from the resource
 * manager, registers the decoded image under DRAW_ID, and sets ready on success or loadFailed on a
 * decode error. Both draw methods call ensureReady first and draw nothing until ready is set. The
 * scroll offset and direction live in CrosshairTitleBgState, so the title and splash backgrounds
 * share one position and each continues where the other stopped.
 */
package gg.obrovik.client.gui;

import gg.obrovik.client.TeloMod;
import gg.obrovik.client.debug.TitleScreenFreezeDiagnostics;
import gg.obrovik.client.gui.leafport.util.TextureFilters;
import gg.obrovik.client.title.util.CrosshairTitleBgState;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_332;

/** Crosshair 启动器背景图（cover 缩放 + 水平往返滚动） */
public final class CrosshairLauncherBackground {

    /**
     * Resource the PNG is read from; drawId returns this id until the copy under DRAW_ID has been
     * registered.
     */
    public static final class_2960 TEXTURE_ID = TeloMod.id("textures/gui/launcher_background.png");
    /**
     * Id that ensureReady registers the decoded image under; blit always draws this id, which is
     * why the draw methods wait for ready.
     */
    private static final class_2960 DRAW_ID =
            class_2960.method_60655("crosshair", "dynamic/launcher_background");
    /**
     * Layout size used for every draw, independent of the PNG's real pixel size in texWidth and
     * texHeight, which only appear in the trace output.
     */
    public static final int BG_W = 1360;
    public static final int BG_H = 768;

    /** 背景宽高比 */
    private static final float BG_ASPECT = 1360f / 768f;
    /** 标题背景缩放 */
    private static final float TITLE_ZOOM = 1.03f;
    /**
     * Larger than TITLE_ZOOM, so the splash image is drawn slightly bigger and has more width to
     * scroll over.
     */
    private static final float SPLASH_ZOOM = 1.06f;
    /**
     * Scroll added per unit of the tick value passed to a draw method, multiplied by the stored
     * direction.
     */
    private static final float SCROLL_SPD = 0.3f;

    /**
     * Serialises loading inside ensureReady; the volatile flags let the draw paths check state
     * without taking the lock.
     */
    private static final Object LOCK = new Object();
    /**
     * Set once after a successful load and never cleared; loadFailed likewise stays set after a
     * decode error, and drawing stops for good.
     */
    private static volatile boolean ready;
    private static volatile boolean loadFailed;
    private static volatile int texWidth = BG_W;
    private static volatile int texHeight = BG_H;
    /**
     * Counts traced draws so traceDraw can log only a sample of them.
     */
    private static volatile int drawSamples;

    private CrosshairLauncherBackground() {}

    public static class_2960 drawId() {
        return ready ? DRAW_ID : TEXTURE_ID;
    }

    public static boolean isReady() {
        return ready;
    }

    /** 标题主背景：cover 缩放 + 滚动，并叠加暗色遮罩 */
    public static void drawTitleBackground(
            class_332 graphics, int screenW, int screenH, float partialTick
    ) {
        if (screenW < 1 || screenH < 1) {
            return;
        }
        // After a failed decode this returns before ensureReady, so no further load is attempted.
        if (loadFailed) {
            return;
        }
        // Loading happens lazily on the first frame that reaches here.
        ensureReady(class_310.method_1551());
        if (ready) {
            // Example: a 1920x1080 screen has aspect 1.778 > BG_ASPECT 1.771, so cover = 1920/1360
            // ≈ 1.4118, times 1.03 ≈ 1.4541, giving drawW 1977, drawH 1116 and maxScroll 57.
            final float cover = coverScale(screenW, screenH, TITLE_ZOOM);
            final int drawW = (int) (BG_W * cover);
            final int drawH = (int) (BG_H * cover);
            final float maxScroll = Math.max(0, drawW - screenW);

            // Each call adds partialTick * SCROLL_SPD * scrollDir to the stored offset, so scroll
            // speed follows how often this runs and the partialTick values it receives.
            float scroll = CrosshairTitleBgState.scrollX
                    + partialTick * SCROLL_SPD * CrosshairTitleBgState.scrollDir;
            int dir = CrosshairTitleBgState.scrollDir;
            // Bounce: passing either end clamps the offset and flips direction, e.g. with
            // maxScroll 57 an offset of 57.2 becomes 57 and dir becomes -1.
            if (scroll > maxScroll) {
                scroll = maxScroll;
                dir = -1;
            } else if (scroll < 0f) {
                scroll = 0f;
                dir = 1;
            }
            // Written back so the next frame, or drawSplashBackground, continues from this offset
            // and direction.
            CrosshairTitleBgState.scrollX = scroll;
            CrosshairTitleBgState.scrollDir = dir;

            // The image starts at the left edge and moves left by the offset; drawY centres it
            // vertically, e.g. (1080 - 1116) / 2 = -18.
            final int drawX = -(int) scroll;
            final int drawY = (screenH - drawH) / 2;
            traceDraw(screenW, screenH, drawX, drawY, drawW, drawH);
            blit(graphics, drawX, drawY, drawW, drawH, 0xFFFFFFFF);
			// Dark wash over the whole screen; alpha byte 0x78 is 120, the same maximum
			// drawSplashDimOverlay reaches.
			graphics.method_25294(0, 0, screenW, screenH, 0x78000000);
        }
    }

    /** Splash 背景：只画图 + 滚动，暗化由 drawSplashDimOverlay 负责 */
    public static void drawSplashBackground(
            class_332 graphics, int screenW, int screenH, float tickDelta, int tintArgb
    ) {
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

        // Same cover and bounce logic as the title background, but with SPLASH_ZOOM, and with no
        // overlay drawn here.
        final float cover = coverScale(screenW, screenH, SPLASH_ZOOM);
        final int drawW = (int) (BG_W * cover);
        final int drawH = (int) (BG_H * cover);
        final float maxScroll = Math.max(0, drawW - screenW);

        float scroll = CrosshairTitleBgState.scrollX
                + tickDelta * SCROLL_SPD * CrosshairTitleBgState.scrollDir;
        int dir = CrosshairTitleBgState.scrollDir;
        if (scroll > maxScroll) {
            scroll = maxScroll;
            dir = -1;
        } else if (scroll < 0f) {
            scroll = 0f;
            dir = 1;
        }
        CrosshairTitleBgState.scrollX = scroll;
        CrosshairTitleBgState.scrollDir = dir;

        final int drawX = -(int) scroll;
        final int drawY = (screenH - drawH) / 2;
        traceDraw(screenW, screenH, drawX, drawY, drawW, drawH);
        // tintArgb is used as the blit color in place of the title path's opaque white.
        blit(graphics, drawX, drawY, drawW, drawH, tintArgb);
    }

    /** 按淡入 alpha 叠加黑色遮罩（最大 120/255） */
    public static void drawSplashDimOverlay(class_332 graphics, int screenW, int screenH, int fadeAlpha) {
        // Maps fadeAlpha 0..255 to 0..120 and puts it in the alpha byte of black, e.g. 255 gives
        // 120 and 128 gives 60.
        int overlay = ((fadeAlpha * 120 / 255) << 24);
        graphics.method_25294(0, 0, screenW, screenH, overlay);
    }

    /**
     * The region size and texture size are both w x h, so the whole DRAW_ID image is stretched to
     * fill the rectangle.
     */
    private static void blit(class_332 graphics, int x, int y, int w, int h, int color) {
        graphics.method_25291(class_10799.field_56883, DRAW_ID,
                x, y, 0f, 0f, w, h, w, h, color);
    }

    /** 等比缩放使图片覆盖整个屏幕，再乘以 zoom */
    private static float coverScale(int screenW, int screenH, float zoom) {
        // If the screen is wider than the image it is fitted by width, otherwise by height, so the
        // image covers the screen before zoom; e.g. 1024x768 gives 768/768 = 1, then 1.03.
        float sa = (float) screenW / Math.max(1, screenH);
        float cover = sa > BG_ASPECT
                ? (float) screenW / BG_W
                : (float) screenH / BG_H;
        return cover * zoom;
    }

    private static void traceDraw(int screenW, int screenH, int drawX, int drawY, int drawW, int drawH) {
        if (!TitleScreenFreezeDiagnostics.enabled()) {
            return;
        }
        int sample = ++drawSamples;
        // Logs the first 8 draws, then every 120th one.
        if (sample <= 8 || (sample % 120) == 0) {
            TitleScreenFreezeDiagnostics.phase(
                    "bg_draw screen=" + screenW + "x" + screenH
                            + " rect=(" + drawX + "," + drawY + " " + drawW + "x" + drawH + ")"
                            + " id=" + DRAW_ID
                            + " src=" + texWidth + "x" + texHeight);
        }
    }

    public static void applySmoothFilter(class_2960 textureId) {
        // Acts only on the launcher dynamic texture once it exists; any error while looking it up
        // or filtering it is swallowed.
        if (!ready || !DRAW_ID.equals(textureId)) {
            return;
        }
        try {
            TextureFilters.applyLinear(class_310.method_1551().method_1531().method_4619(DRAW_ID));
        } catch (Throwable ignored) {
        }
    }

    public static void ensureReady(class_310 mc) {
        // Unlocked check skips the lock on every frame once loading is settled; the second check
        // inside the lock stops two threads from both loading.
        if (ready || loadFailed || mc == null) {
            return;
        }
        synchronized (LOCK) {
            if (ready || loadFailed) {
                return;
            }
            Optional<class_3298> opt = mc.method_1478().method_14486(TEXTURE_ID);
            // A missing resource returns without setting loadFailed, so the next call looks for it
            // again.
            if (opt.isEmpty()) {
                return;
            }
            try (InputStream stream = opt.get().method_14482()) {
                // The decoded image is handed to the dynamic texture here rather than closed,
                // unlike in TeloMainMenuBackground.
                class_1011 img = class_1011.method_4309(stream);
                texWidth = Math.max(1, img.method_4307());
                texHeight = Math.max(1, img.method_4323());
                class_1043 gpuTex = new class_1043(() -> "crosshair_launcher_bg", img);
                // Registered under DRAW_ID, the id that blit and applySmoothFilter refer to.
                mc.method_1531().method_4616(DRAW_ID, gpuTex);
                TextureFilters.applyLinear(gpuTex);
                // Set only after registration and filtering, so a draw path that sees ready finds
                // the texture already registered.
                ready = true;
                TeloMod.LOGGER.info("[Crosshair] launcher background ready {}x{} -> {}",
                        texWidth, texHeight, DRAW_ID);
            } catch (IOException e) {
                TeloMod.LOGGER.error("[Crosshair] launcher background is not a valid PNG ({})", TEXTURE_ID, e);
                loadFailed = true;
            }
        }
    }
}
