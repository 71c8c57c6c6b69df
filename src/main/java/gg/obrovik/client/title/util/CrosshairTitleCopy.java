/*
 * Reads a tagline once from launcher_copy.json in the client data directory, preferring the
 * "tagline" key, then "displayName", and otherwise keeping the display-name default.
 * Double-checked locking on volatile fields gives a single read across threads, and a failed read
 * is not retried.
 */
package gg.obrovik.client.title.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gg.obrovik.client.TeloMod;
import gg.obrovik.client.core.CrosshairDataDir;
import gg.obrovik.client.gui.ClientBranding;

import java.io.File;
import java.io.FileReader;

/**
 * Loads an optional branded tagline from {@code launcher_copy.json} in the client data directory,
 * falling back to the client display name.
 */
public final class CrosshairTitleCopy {

    /**
     * Volatile so the unlocked first check in ensureLoaded sees the write made inside the lock.
     */
    private static volatile boolean loaded;
    private static volatile String tagline = ClientBranding.displayName();

    private CrosshairTitleCopy() {}

    public static String getTagline() {
        ensureLoaded();
        // A key holding only whitespace is stored as an empty string, so this fallback still
        // returns the display name.
        String t = tagline != null ? tagline.trim() : "";
        return t.isEmpty() ? ClientBranding.displayName() : t;
    }

    private static void ensureLoaded() {
        if (loaded) return;
        synchronized (CrosshairTitleCopy.class) {
            // Second check, because another thread may have finished loading while this one waited
            // for the lock.
            if (loaded) return;
            try {
                File f = new File(CrosshairDataDir.get(), "launcher_copy.json");
                if (f.isFile()) {
                    try (FileReader r = new FileReader(f)) {
                        // If the root is not a JSON object, getAsJsonObject throws; the catch
                        // below then leaves the default in place.
                        JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                        if (o.has("tagline") && !o.get("tagline").isJsonNull()) {
                            tagline = o.get("tagline").getAsString().trim();
                        } else if (o.has("displayName") && !o.get("displayName").isJsonNull()) {
                            tagline = o.get("displayName").getAsString().trim();
                        }
                    }
                }
            } catch (Exception e) {
                TeloMod.LOGGER.warn("[Crosshair] Failed to read launcher_copy.json: {}", e.getMessage());
            }
            // Set outside the try so a missing or broken file also counts as loaded.
            loaded = true;
        }
    }
}
