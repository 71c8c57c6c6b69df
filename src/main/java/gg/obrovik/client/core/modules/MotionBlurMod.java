/*
 * Keeps the motion blur toggle and strength in a JSON file of its own. Gson writes the file from
 * the instance, and load() reads it back. strength is a public field that callers set directly
 * before calling save().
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

public class MotionBlurMod implements ILeafMod {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File FILE = new File(CrosshairLeafDataDir.get(), "motion_blur_settings.json");

    private boolean enabled = false;
    /** Blur amount, 0..0.95 from the settings slider; MotionBlurRenderer treats below 0.01 as off. */
    public float strength = 0.5f;

    @Override
    public String getName() {
        return "MotionBlur";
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
            // The folder is created first, because FileWriter needs it. Failures are printed and
            // not rethrown.
            FILE.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(FILE)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static MotionBlurMod load() {
        if (FILE.exists()) {
            try (FileReader reader = new FileReader(FILE)) {
                // A null result from an empty file, unreadable JSON and a missing file all give a
                // new instance with enabled false and strength 0.5.
                MotionBlurMod mod = GSON.fromJson(reader, MotionBlurMod.class);
                return mod != null ? mod : new MotionBlurMod();
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
        return new MotionBlurMod();
    }
}
