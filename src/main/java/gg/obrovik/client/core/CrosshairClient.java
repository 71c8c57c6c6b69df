package gg.obrovik.client.core;

import gg.obrovik.client.core.modules.CrosshairModManager;
import gg.obrovik.client.core.modules.ILeafMod;

/** Standalone Crosshair module container. */
public final class CrosshairClient {

    public static final CrosshairModManager modManager = new CrosshairModManager();

    /** Time in milliseconds when spectate input was last logged. */
    public static volatile long SPECTATE_INPUT_LAST_LOG_MS = 0L;

    private CrosshairClient() {}

    /**
     * A null mod is ignored.
     */
    public static void saveModEnabledFlag(ILeafMod mod) {
        if (mod == null) {
            return;
        }
        mod.save();
    }
}
