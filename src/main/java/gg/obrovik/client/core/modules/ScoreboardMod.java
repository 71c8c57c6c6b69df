/*
 * Holds scoreboard display settings and saves them as pretty-printed JSON in their own file in the
 * data directory. Gson writes every instance field, including the private enabled flag. load()
 * rebuilds an instance from that file, then switches it off and repairs scale and opacity values.
 * A missing, unreadable or malformed file, or one that parses to null, gives a fresh instance with
 * the field defaults.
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

public class ScoreboardMod implements ILeafMod {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The path is resolved once, when the class is initialized, so the data directory must be
     * resolvable by then.
     */
    private static final File FILE = new File(
            CrosshairLeafDataDir.get(),
            "scoreboard_settings.json"
    );

    private boolean enabled = false;
    
    public boolean hideScoreboard = false;

    public boolean hideNumbers = false;
    public boolean hideTitle = false;
    
    public float backgroundOpacity = 0.7f;
    public float titleOpacity = 0.8f;

    public int hudOffsetX = 0;
    public int hudOffsetY = 0;
    public float hudScale = 1.0f;

    @Override
    public String getName() {
        return "Scoreboards";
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
            // The parent directory is created first because FileWriter cannot create missing
            // directories. Any failure is only printed, so the caller is never told that the save
            // did not happen.
            FILE.getParentFile().mkdirs();
            try (FileWriter w = new FileWriter(FILE)) {
                GSON.toJson(this, w);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static ScoreboardMod load() {
        if (FILE.exists()) {
            try (FileReader r = new FileReader(FILE)) {
                // Gson builds the object through the no-arg constructor, so any key missing from
                // the file keeps its field default.
                ScoreboardMod loaded = GSON.fromJson(r, ScoreboardMod.class);
                if (loaded != null) {
                    // The stored enabled value is thrown away, so a loaded mod always starts
                    // disabled even though save() wrote the flag.
                    loaded.enabled = false;
                    
                    // A scale of 0 or below is replaced by 1.0.
                    if (loaded.hudScale <= 0) {
                        loaded.hudScale = 1.0f;
                    }
                    
                    // The opacities are reset only when both are exactly 0. For example,
                    // backgroundOpacity 0 with titleOpacity 0.5 is kept as it is.
                    if (loaded.backgroundOpacity == 0.0f && loaded.titleOpacity == 0.0f) {
                        loaded.backgroundOpacity = 0.7f;
                        loaded.titleOpacity = 0.8f;
                    }
                    return loaded;
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
        return new ScoreboardMod();
    }
}
