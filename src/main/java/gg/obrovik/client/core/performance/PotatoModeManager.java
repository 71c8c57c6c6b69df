package gg.obrovik.client.core.performance;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.DynamicLightsMod;
import gg.obrovik.client.core.modules.ILeafMod;
import gg.obrovik.client.core.modules.ItemPhysicsMod;
import gg.obrovik.client.core.modules.MinimapMod;
import gg.obrovik.client.core.modules.MotionBlurMod;
import gg.obrovik.client.core.profiles.ProfileManager;

/**
 * Potato Mode: when enabled, disables heavyweight client modules.
 */
public final class PotatoModeManager {

    private PotatoModeManager() {}

    /**
     * Does nothing when modManager is not set or potato mode is off. Turning potato mode off never
     * re-enables mods that were disabled here.
     */
    public static void apply(boolean potatoEnabled) {
        if (CrosshairClient.modManager == null) return;
        if (!potatoEnabled) return;

        // Enforce only disabling; enabling doesn't override user choice.
        disableIfEnabled(MinimapMod.class);
        disableIfEnabled(DynamicLightsMod.class);
        disableIfEnabled(MotionBlurMod.class);
        disableIfEnabled(ItemPhysicsMod.class);
    }

    /**
     * setEnabled and save run only when a mod is present and on, so mods that are absent or
     * already off keep their stored state.
     */
    private static <T extends ILeafMod> void disableIfEnabled(Class<T> type) {
        T mod = CrosshairClient.modManager.getMod(type);
        if (mod != null && mod.isEnabled()) {
            mod.setEnabled(false);
            mod.save();
            ProfileManager.recordModEnabled(mod.getName(), false);
        }
    }

    /**
     * Heuristic only, based on max heap and core count (no OpenGL access).
     */
    public static boolean isLowEndDevice() {
        try {
            long mem = Runtime.getRuntime().maxMemory(); // max allowed heap, in bytes
            long memMb = mem / 1024 / 1024;
            int cores = Runtime.getRuntime().availableProcessors();
            // Either limit alone counts as low end. For example, a 4096 MB heap with 4 cores still
            // returns true.
            return memMb <= 2048 || cores <= 4;
        } catch (Throwable ignored) {
            // If detection fails, don't force it.
            return false;
        }
    }
}
