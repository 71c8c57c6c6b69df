/*
 * Runs a fixed list of asset warm-up tasks, one per call to tickPrewarm, and only while
 * canWarmGpuAssets holds. STEP_NAMES and STEPS are parallel arrays indexed by the shared
 * completedSteps counter, and the name labels the diagnostics scope and log line for that step. A
 * step that throws is logged and still counted, so the sequence moves on instead of retrying it.
 * reset sets the counter back to zero so the whole sequence runs again.
 */
package gg.obrovik.client.title;

import gg.obrovik.client.TeloMod;
import gg.obrovik.client.debug.TitleScreenFreezeDiagnostics;
import gg.obrovik.client.gui.CrosshairLauncherBackground;
import gg.obrovik.client.title.util.CrosshairSmoothIconGen;
import gg.obrovik.client.title.util.CrosshairSmoothTextureCache;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_442;

/**
 * Distributes GPU texture uploads and raster work across main-thread
 * ticks while the vanilla title screen is visible, one step per tick.
 */
public final class CrosshairTitlePrewarm {

    private static final class_2960 ICON = TeloMod.id("textures/gui/crosshair_title_icon.png");
    private static final class_2960 LAUNCHER_BG = CrosshairLauncherBackground.TEXTURE_ID;

    /**
     * Must match STEPS in length and order, because tickPrewarm reads both arrays at the same
     * index.
     */
    private static final String[] STEP_NAMES = {
            "smooth_launcher_icon",
            "smooth_launcher_background",
            "icon_play",
            "icon_multiplayer",
            "icon_store",
            "icon_palette",
            "icon_gear",
            "icon_waypoint",
            "icon_film",
            "icon_gift",
            "icon_chevron_down",
            "icon_chevron_right",
            "icon_user_plus"
    };

    /**
     * The first two entries load textures through the cache under fixed keys, and the rest call
     * icon generators.
     */
    private static final Runnable[] STEPS = {
            () -> CrosshairSmoothTextureCache.getOrLoad(ICON, "title_icon_144"),
            () -> CrosshairSmoothTextureCache.getOrLoad(LAUNCHER_BG, "launcher_bg_1920"),
            CrosshairSmoothIconGen::playIcon,
            CrosshairSmoothIconGen::multiplayerIcon,
            CrosshairSmoothIconGen::storeIcon,
            CrosshairSmoothIconGen::paletteIcon,
            CrosshairSmoothIconGen::gearIcon,
            CrosshairSmoothIconGen::waypointPinIcon,
            CrosshairSmoothIconGen::filmIcon,
            CrosshairSmoothIconGen::giftIcon,
            CrosshairSmoothIconGen::chevronDownIcon,
            CrosshairSmoothIconGen::chevronRightIcon,
            CrosshairSmoothIconGen::userPlusIcon
    };

    /**
     * Volatile so the progress getters see the count written by tickPrewarm.
     */
    private static volatile int completedSteps = 0;

    private CrosshairTitlePrewarm() {}

    public static int stepCount() {
        return STEPS.length;
    }

    public static boolean isComplete() {
        return completedSteps >= STEPS.length;
    }

    public static int completedSteps() {
        return completedSteps;
    }

    /** True only on the vanilla title screen (no world, no overlay). */
    public static boolean canWarmGpuAssets() {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1687 != null) return false;
        if (client.method_18506() != null) return false;
        // Only a current screen of type class_442 qualifies, and any other screen returns false.
        return client.field_1755 instanceof class_442;
    }

    public static void tickPrewarm() {
        // Off the title screen the counter is left alone, so the pending step waits until the
        // screen qualifies again.
        if (!canWarmGpuAssets() || completedSteps >= STEPS.length) return;
        int step = completedSteps;
        String name = STEP_NAMES[step];
        try (var ignored = TitleScreenFreezeDiagnostics.scope("prewarm:" + name)) {
            // Throwable is caught so a failing step cannot escape into the caller's tick.
            STEPS[step].run();
        } catch (Throwable t) {
            TeloMod.LOGGER.warn(
                    "[Crosshair] Title prewarm step {} ({}) failed: {}",
                    step,
                    name,
                    t.toString()
            );
            TitleScreenFreezeDiagnostics.error("prewarm:" + name, t);
        }
        // Incremented after a failure too, so 13 steps finish after 13 qualifying ticks no matter
        // how many failed.
        completedSteps++;
        TitleScreenFreezeDiagnostics.prewarmStep(step, name);
    }

    public static void reset() {
        // The next qualifying tick starts again from step 0.
        completedSteps = 0;
    }
}
