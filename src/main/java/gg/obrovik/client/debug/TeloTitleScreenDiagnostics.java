/*
 * Counts render events for each title-screen frame and logs a throttled summary line, but only
 * while debugTitle() is on. onTitleFrameStart resets the per-frame counters and checks whether the
 * background texture resource exists. The mark methods increment those counters, and
 * onTitleFrameEnd logs them, so the figures describe one frame only when calls come in that order.
 * Both frame hooks ignore frames in which mc.field_1687 is non-null.
 */
package gg.obrovik.client.debug;

import gg.obrovik.client.TeloMod;
import gg.obrovik.client.gui.TeloMainMenuBackground;

import net.minecraft.class_310;
import net.minecraft.class_332;

import org.slf4j.Logger;

/**
 * Diagnostics for the main-menu (title screen) path only. Gated by {@link #debugTitle()}.
 *
 * <p>Enable with env {@code TELO_DEBUG_TITLE} or {@code -Dtelo.debugTitle=true}. Optional solid-red fill:
 * {@code -Dtelo.debugTitleSolidRed=true} so you can confirm render hooks without relying on the textured panorama.</p>
 */
public final class TeloTitleScreenDiagnostics {

    private static final Logger LOG = TeloMod.LOGGER;

    /**
     * Lets register log its on/off message only on the first call.
     */
    private static volatile boolean registered;

    /**
     * titleFrames keeps counting across frames; the other counters are reset at each frame start.
     */
    private static volatile int titleFrames;
    private static volatile int panoramaSkipCount;
    private static volatile int blurSkipCount;
    private static volatile int drawHookCount;
    private static volatile int renderHeadCount;
    private static volatile boolean lastResourcePresent;

    /**
     * Starts at 0, so the first frame after the verbose ones always passes the 750ms check.
     */
    private static volatile long lastSummaryMs;

    private TeloTitleScreenDiagnostics() {
    }

    public static boolean debugTitle() {
        // The environment variable takes priority: any set value other than blank, "0" or "false"
        // (any case) enables, e.g. "1" or "yes"; when it is set to "0", the property is not read.
        String env = System.getenv("TELO_DEBUG_TITLE");
        if (env != null) {
            String t = env.trim();
            if (t.isEmpty() || "0".equals(t) || "false".equalsIgnoreCase(t)) {
                return false;
            }
            return true;
        }
        // parseBoolean enables only for "true" in any case.
        return Boolean.parseBoolean(System.getProperty("telo.debugTitle", "false"));
    }

    public static boolean debugSolidRed() {
        // The red fill needs both title debugging and its own property.
        return debugTitle() && Boolean.parseBoolean(System.getProperty("telo.debugTitleSolidRed", "false"));
    }

    /** Call once at startup; logs whether the diagnostics are on. */
    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        if (!debugTitle()) {
            LOG.info(
                    "Telo: title-screen diagnostics are off. Set TELO_DEBUG_TITLE=1 or JVM arg -Dtelo.debugTitle=true to trace the main menu.");
            return;
        }
        LOG.warn(
                "Telo: title-screen diagnostics ON. Optional: -Dtelo.debugTitleSolidRed=true for a red fullscreen test. Watch latest.log for [TeloTitleDbg] lines on the title screen.");
    }

    // ------------------------------------------------------------------
    // Render-frame hooks
    // ------------------------------------------------------------------

    public static void onTitleFrameStart(class_310 mc, class_332 graphics) {
        if (!debugTitle()) {
            return;
        }
        if (mc.field_1687 != null) {
            return;
        }
        titleFrames++;
        panoramaSkipCount = 0;
        blurSkipCount = 0;
        drawHookCount = 0;
        // Set to 1 rather than 0, so the summary counts this hook's own call as the frame's one
        // render-head call.
        renderHeadCount = 1;
        // The resource lookup runs on every traced frame, so the summary shows whether the texture
        // is present at that moment.
        lastResourcePresent = mc.method_1478().method_14486(TeloMainMenuBackground.TEXTURE_ID).isPresent();
    }

    public static void onTitleFrameEnd(class_310 mc) {
        if (!debugTitle()) {
            return;
        }
        if (mc.field_1687 != null) {
            return;
        }
        long now = System.currentTimeMillis();
        // The first five frames always log; after that at most one line per 750ms, e.g. a frame
        // 100ms after the last summary is skipped.
        boolean verbose = titleFrames <= 5;
        if (!verbose && now - lastSummaryMs < 750) {
            return;
        }
        lastSummaryMs = now;
        int gw = mc.method_22683().method_4486();
        int gh = mc.method_22683().method_4502();
        LOG.warn(
                "[TeloTitleDbg] TitleScreen frame#{} gui={}x{} resourcePresent={} renderHeadCalls={} panoramaSkips={} blurSkips={} drawBeforeScreenRenderCalls={}",
                titleFrames,
                gw,
                gh,
                lastResourcePresent,
                renderHeadCount,
                panoramaSkipCount,
                blurSkipCount,
                drawHookCount);
    }

    public static void markPanoramaSkipped() {
        if (!debugTitle()) {
            return;
        }
        panoramaSkipCount++;
    }

    public static void markBlurSkipped() {
        if (!debugTitle()) {
            return;
        }
        blurSkipCount++;
    }

    public static void markDrawHook() {
        if (!debugTitle()) {
            return;
        }
        drawHookCount++;
    }

    public static void maybeDebugFill(class_332 graphics, int w, int h) {
        if (!debugSolidRed()) {
            return;
        }
        // Covers the whole given area from (0,0) in opaque red, drawn only when debugSolidRed() is
        // true.
        graphics.method_25294(0, 0, w, h, 0xFFFF0000);
    }
}
