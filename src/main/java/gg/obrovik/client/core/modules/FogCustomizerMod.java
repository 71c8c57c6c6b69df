package gg.obrovik.client.core.modules;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import gg.obrovik.client.title.util.CrosshairLeafDataDir;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Fog settings, stored as JSON in their own file.
 */
public class FogCustomizerMod implements ILeafMod {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File FILE = new File(CrosshairLeafDataDir.get(), "fog_customizer_settings.json");

    private boolean enabled = false;
    public float fogStart = 0.75f;
    public float fogEnd = 1.0f;

    @Override
    public String getName() {
        return "FogCustomizer";
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    @Override
    public void save() {
        try {
            FILE.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(FILE)) {
                // Gson writes the private enabled flag too, but load discards it.
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static FogCustomizerMod load() {
        if (FILE.exists()) {
            try (FileReader reader = new FileReader(FILE)) {
                // Gson returns null for an empty file, which falls through to defaults, as an IO
                // failure does.
                FogCustomizerMod mod = GSON.fromJson(reader, FogCustomizerMod.class);
                if (mod != null) {
                    // The mod always starts disabled after loading
                    mod.enabled = false;
                    return mod;
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
        return new FogCustomizerMod();
    }
}
