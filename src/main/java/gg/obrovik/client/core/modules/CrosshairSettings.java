/*
 * Holds the crosshair's size, gap, dot flag and colour in a JSON file of its own. Gson writes the
 * file from the public fields, and load() reads it back into a new object.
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

/**
 * Custom crosshair shape and colour, stored as JSON in their own file. CrosshairRenderer reads the
 * fields; the crosshair options (key G) write them and call save().
 */
public class CrosshairSettings {
    /**
     * These two are static, so Gson leaves them out when writing the object.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File FILE = new File(CrosshairLeafDataDir.get(), "crosshair_settings.json");

    /** Arm length in pixels. */
    public int size = 5;
    /** Free pixels between the centre pixel and each arm. */
    public int gap = 2;
    public boolean dot = false;
    /** Full ARGB, passed straight to fill, so the alpha byte must be set. */
    public int colorArgb = 0xFFFFFFFF;

    public void save() {
        try {
            // The data folder may not exist yet, and FileWriter cannot create it. Write errors are
            // printed, and the in-memory values stay as they are.
            FILE.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(FILE)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static CrosshairSettings load() {
        if (FILE.exists()) {
            try (FileReader reader = new FileReader(FILE)) {
                // Gson returns null for an empty file, and keys missing from the file keep the
                // field defaults. Unreadable JSON falls through to a fresh default object.
                CrosshairSettings s = GSON.fromJson(reader, CrosshairSettings.class);
                return s != null ? s : new CrosshairSettings();
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
        return new CrosshairSettings();
    }
}
