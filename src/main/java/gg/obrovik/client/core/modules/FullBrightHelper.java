package gg.obrovik.client.core.modules;

import gg.obrovik.client.core.CrosshairClient;

/**
 * Central "is fullbright on" check for render code.
 * Use this instead of calling {@code CrosshairClient.modManager.getMod(FullBrightMod.class)} from multiple places.
 */
public final class FullBrightHelper {
    /** Full sky + block brightness: Mojang lightmap UV coordinate (15 << 20 | 15 << 4). */
    public static final int FULL_LIGHT = 0xF000F0;

    /**
     * Static helper; no instances.
     */
    private FullBrightHelper() {}

    /** True if the FullBright mod is enabled and should override lighting. */
    public static boolean isActive() {
        FullBrightMod mod = CrosshairClient.modManager.getMod(FullBrightMod.class);
        // An unregistered mod counts as inactive rather than throwing.
        return mod != null && mod.isEnabled();
    }
}
