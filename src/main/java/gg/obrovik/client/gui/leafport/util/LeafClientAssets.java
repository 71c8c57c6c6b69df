/*
 * Looks up an asset path in the "crosshair" mod and then in "leafclient", returning the first
 * stream that opens or null if none does; the caller must close the stream.
 */
package gg.obrovik.client.gui.leafport.util;

import java.io.InputStream;
import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Resolves bundled assets from mod containers, trying each known mod id in order.
 */
public final class LeafClientAssets {

    private static final String[] MOD_IDS = { "crosshair", "leafclient" };

    private LeafClientAssets() {}

    public static InputStream open(String assetsPath) {
        for (String modId : MOD_IDS) {
            InputStream is = openFromMod(modId, assetsPath);
            if (is != null) return is;
        }
        return null;
    }

    private static InputStream openFromMod(String modId, String assetsPath) {
        return FabricLoader.getInstance().getModContainer(modId)
            .flatMap(c -> c.findPath(assetsPath))
            .map(p -> {
                try {
                    return Files.newInputStream(p);
                } catch (Exception e) {
                    return null;
                }
            })
            .orElse(null);
    }
}
