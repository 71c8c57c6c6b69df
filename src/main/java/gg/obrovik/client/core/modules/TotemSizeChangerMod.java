/*
 * Holds scale and opacity values for totem display, and saves them as pretty-printed JSON in their
 * own file in the data directory. load() deserializes the file and then forces the enabled flag
 * off, so the mod always starts disabled. A missing, unreadable or malformed file gives a fresh
 * instance with both values at 1.0.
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

public class TotemSizeChangerMod implements ILeafMod {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File FILE = new File(
            CrosshairLeafDataDir.get(),
            "totem_size_settings.json"
    );

    private boolean enabled = false;

    /**
     * No range is enforced on these values, either here or when loading.
     */
    public float scale = 1.0f;
    public float opacity = 1.0f;

    @Override
    public String getName() {
        return "TotemSizeChanger";
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void save() {
        try {
            // The directory is created before writing because FileWriter cannot create it. Errors
            // are printed and not passed on.
            FILE.getParentFile().mkdirs();
            try (FileWriter w = new FileWriter(FILE)) {
                GSON.toJson(this, w);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static TotemSizeChangerMod load() {
        if (FILE.exists()) {
            try (FileReader r = new FileReader(FILE)) {
                // Keys missing from the file keep their initializer values, because Gson uses the
                // no-arg constructor.
                TotemSizeChangerMod loaded = GSON.fromJson(r, TotemSizeChangerMod.class);
                if (loaded != null) {
                    loaded.enabled = false;
                    return loaded;
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
        return new TotemSizeChangerMod();
    }
}
