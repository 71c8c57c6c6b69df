/*
 * Holds the minimap options in their own JSON file. Gson writes the file from the instance fields,
 * and load() turns it back into an instance. Only displaySize and the two show flags have setters;
 * mapSize changes only through the file.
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
 * Terrain minimap settings, kept in their own JSON file. mapSize is the number of blocks across
 * the map texture; displaySize is the on-screen size in pixels before the HUD scale.
 */
public class MinimapMod implements ILeafMod {
    /**
     * Static fields are left out of Gson's output, so the file holds just the five settings.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File FILE = new File(CrosshairLeafDataDir.get(), "minimap_settings.json");

    private boolean enabled = false;
    private int mapSize = 128;
    private int displaySize = 100;
    private boolean showWaypoints = true;
    private boolean showCoordinates = true;

    @Override public String getName() { return "Minimap"; }
    @Override public boolean isEnabled() { return enabled; }
    @Override public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public int getMapSize() { return mapSize; }
    public int getDisplaySize() { return displaySize; }
    /**
     * Example: 50 becomes 80 and 400 becomes 300. A size read from the file is not clamped.
     */
    public void setDisplaySize(int size) { this.displaySize = Math.max(80, Math.min(300, size)); }
    public boolean isShowWaypoints() { return showWaypoints; }
    public void setShowWaypoints(boolean show) { this.showWaypoints = show; }
    public boolean isShowCoordinates() { return showCoordinates; }
    public void setShowCoordinates(boolean show) { this.showCoordinates = show; }

    @Override
    public void save() {
        try {
            // Creates the data folder first, because FileWriter needs it. Errors are printed, not
            // thrown.
            FILE.getParentFile().mkdirs();
            try (FileWriter w = new FileWriter(FILE)) { GSON.toJson(this, w); }
        } catch (IOException e) { e.printStackTrace(); }
    }

    /** A missing or empty file gives the defaults. */
    public static MinimapMod load() {
        if (FILE.exists()) {
            try (FileReader r = new FileReader(FILE)) {
                // Gson builds the object through the no-argument constructor, so keys absent from
                // the file keep their defaults. Bad JSON or a read error ends in a fresh default
                // instance.
                MinimapMod mod = GSON.fromJson(r, MinimapMod.class);
                if (mod != null) return mod;
            } catch (IOException | JsonParseException e) { e.printStackTrace(); }
        }
        return new MinimapMod();
    }
}
