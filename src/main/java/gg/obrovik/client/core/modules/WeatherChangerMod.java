/*
 * Overrides the world's rain and thunder gradients according to a chosen weather mode while
 * enabled, and keeps its settings in a JSON file. Gson writes and reads the instance fields,
 * enabled and mode, and skips the static ones. A missing file, an empty file or a read error in
 * load all yield a fresh disabled CLEAR instance.
 */
package gg.obrovik.client.core.modules;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import gg.obrovik.client.title.util.CrosshairLeafDataDir;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class WeatherChangerMod implements ILeafMod {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File FILE = new File(CrosshairLeafDataDir.get(), "weather_changer_settings.json");

    private boolean enabled = false;
    public WeatherMode mode = WeatherMode.CLEAR;

    @Override
    public String getName() {
        return "WeatherChanger";
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Disabled passes the original through; otherwise CLEAR forces 0, RAIN and THUNDER force 1,
     * and DEFAULT keeps the original.
     */
    public float getRainGradient(float original) {
        if (!enabled) return original;
        return switch (mode) {
            case CLEAR -> 0.0f;
            case RAIN, THUNDER -> 1.0f;
            default -> original;
        };
    }

    public float getThunderGradient(float original) {
        if (!enabled) return original;
        return switch (mode) {
            case CLEAR, RAIN -> 0.0f;
            // Only THUNDER raises this gradient, so RAIN shows rain without thunder.
            case THUNDER -> 1.0f;
            default -> original;
        };
    }

    @Override
    public void save() {
        try {
            // Creates the data directory first so the FileWriter can open the file.
            FILE.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(FILE)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static WeatherChangerMod load() {
        if (FILE.exists()) {
            try (FileReader reader = new FileReader(FILE)) {
                WeatherChangerMod mod = GSON.fromJson(reader, WeatherChangerMod.class);
                // Gson returns null for an empty file, so this falls back to defaults.
                return mod != null ? mod : new WeatherChangerMod();
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
        return new WeatherChangerMod();
    }

    public enum WeatherMode {
        DEFAULT,
        CLEAR,
        RAIN,
        THUNDER
    }
}
