/*
 * Resolves the folder crosshair inside Fabric's game directory as a File; nothing here creates it.
 */
package gg.obrovik.client.core;

import java.io.File;

import net.fabricmc.loader.api.FabricLoader;

/** Data folder under the game directory. */
public final class CrosshairDataDir {

    private CrosshairDataDir() {}

    public static File get() {
        return FabricLoader.getInstance().getGameDir().resolve("crosshair").toFile();
    }
}
