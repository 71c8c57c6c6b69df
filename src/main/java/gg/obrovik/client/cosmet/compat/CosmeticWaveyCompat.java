package gg.obrovik.client.cosmet.compat;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;
import net.minecraft.class_310;

/**
 * Optional compatibility with the Wavey Capes mod.
 * <p>
 * {@link #skipTeloWorldCapeFor} lets Telo skip its own world-cape blit for the local player when Wavey Capes is loaded.
 * Without {@code waveycapes} behaviour is unchanged.
 * </p>
 */
public final class CosmeticWaveyCompat {
    public static final String WAVEY_CAPES_MOD_ID = "waveycapes";

    private CosmeticWaveyCompat() {
    }

    /**
     * Asked on every call; nothing is cached.
     */
    public static boolean isWaveyCapesPresent() {
        return FabricLoader.getInstance().isModLoaded(WAVEY_CAPES_MOD_ID);
    }

    /**
     * True when Wavey Capes is loaded and {@code player} is the local player; other players still use Telo capes.
     */
    public static boolean skipTeloWorldCapeFor(class_1657 player) {
        // Without Wavey Capes, no player is skipped.
        if (!isWaveyCapesPresent()) {
            return false;
        }
        class_310 mc = class_310.method_1551();
        // Reference comparison with field_1724. When field_1724 is null, any non-null player gives
        // false.
        return player == mc.field_1724;
    }
}
