package gg.obrovik.client;

import com.google.gson.Gson;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared identity for Crosshair — {@link #MOD_ID} must match {@code fabric.mod.json} and
 * {@code assets/crosshair/}. {@link #ASSET_NAMESPACE} is the resource pack directory.
 */
public final class TeloMod implements ModInitializer {
    public static final String MOD_ID = "crosshair";
    /** Resource pack folder under {@code assets/}. */
    private static final String ASSET_NAMESPACE = "crosshair";
    public static final Logger LOGGER = LoggerFactory.getLogger("Crosshair");
    /** Plain Gson. */
    public static final Gson GSON = new Gson();

    /**
     * Builds an identifier in the asset namespace. For example, id("textures/a.png") gives
     * crosshair:textures/a.png.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(ASSET_NAMESPACE, path);
    }

    /**
     * Left empty: all of this mod's work is done in the client initializers.
     */
    @Override
    public void onInitialize() {}
}
