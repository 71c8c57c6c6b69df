/*
 * Loads and saves a single string setting in crosshair-client.json in the Fabric config directory,
 * using Gson. load replaces the static field with the file's value and falls back to an empty
 * string when the file is absent or unreadable, or the key is missing. save writes the current
 * field back as a pretty-printed object with one property.
 */
package gg.obrovik.client.cosmet;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import gg.obrovik.client.TeloMod;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Local JSON: {@code config/crosshair-client.json}
 * {@code { "firebaseWebApiKey": "..." }}
 */
public final class TeloConfig {
    private static final Gson CFG_GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * volatile, so a value written by load or by other code is visible to threads that read it
     * afterwards.
     */
    public static volatile String firebaseWebApiKey = "";

    private TeloConfig() {
    }

    public static void load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve("crosshair-client.json");
        if (!Files.isRegularFile(path)) {
            firebaseWebApiKey = "";
            return;
        }
        try (Reader r = Files.newBufferedReader(path)) {
            // An empty file makes Gson return null here; the exception that follows is caught
            // below, which resets the field.
            JsonObject o = CFG_GSON.fromJson(r, JsonObject.class);
            JsonElement ek = o.get("firebaseWebApiKey");
            // A JSON null value is treated like a missing key.
            firebaseWebApiKey = ek != null && !ek.isJsonNull() ? ek.getAsString() : "";
        } catch (Exception e) {
            TeloMod.LOGGER.warn("[Telo] Failed to read config {}: {}", path, e.getMessage());
            firebaseWebApiKey = "";
        }
    }

    public static void save() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve("crosshair-client.json");
        try {
            // Creates the config directory first, so the write does not fail when the directory
            // does not exist yet.
            Files.createDirectories(path.getParent());
            JsonObject o = new JsonObject();
            o.addProperty("firebaseWebApiKey", firebaseWebApiKey == null ? "" : firebaseWebApiKey);
            Files.writeString(path, CFG_GSON.toJson(o));
        } catch (Exception e) {
            TeloMod.LOGGER.warn("[Telo] Failed to write config: {}", e.getMessage());
        }
    }
}
