/*
 * Holds the whole settings file as one in-memory map, which data() loads lazily and save() writes
 * back whole. Other code reads and replaces mod entries through readModSettings and
 * writeModSettings. This class owns the GENERAL flags, which are written at once on each change.
 * It also owns the HUD_POSITIONS entries, which are only marked dirty and reach disk on save,
 * saveHudPosition or flushHudSave.
 */
package gg.obrovik.client.title.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import gg.obrovik.client.core.CrosshairDataDir;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The shared settings file, <gameDir>/crosshair/mod_settings.json. Top-level keys are mod entries
 * (plus TITLE_THEME). This class keeps its own flags under "GENERAL" and HUD positions under
 * "HUD_POSITIONS" ({key: {x, y, scale}}), since HUD keys such as "FPS" are also mod names.
 */
public final class CrosshairModSettingsFileManager {
    /**
     * Pretty printing keeps the file readable by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File FILE = new File(CrosshairDataDir.get(), "mod_settings.json");
    private static final String GENERAL = "GENERAL";
    private static final String HUD = "HUD_POSITIONS";

    /** The whole file in memory; null until loaded, and loaded on first use. */
    private static Map<String, Object> data;
    /**
     * The HUD setters set this and save() clears it, so flushHudSave writes only when a position
     * or scale changed since the last write.
     */
    private static boolean hudDirty = false;

    private CrosshairModSettingsFileManager() {}

    @SuppressWarnings("unchecked")
    public static void load() {
        // A fresh map replaces any earlier contents, so calling load again drops unsaved changes.
        // A missing file leaves the map empty.
        data = new LinkedHashMap<>();
        if (FILE.exists()) {
            try (FileReader reader = new FileReader(FILE)) {
                // Gson gives nested objects as maps, numbers as Double and booleans as Boolean.
                Map<String, Object> read = GSON.fromJson(reader, Map.class);
                if (read != null) data.putAll(read);
            } catch (IOException | JsonParseException e) {
                // An unreadable or malformed file is logged, and the settings start empty. The
                // next save then writes the in-memory map over it.
                e.printStackTrace();
            }
        }
    }

    /** A mutable copy of the whole file; callers replace one entry and pass it to writeModSettings. */
    public static Map<String, Object> readModSettings() {
        // The copy is shallow: the nested section maps are still the ones held here.
        return new LinkedHashMap<>(data());
    }

    /** Writes the map as the file; the GENERAL and HUD_POSITIONS sections are kept from memory. */
    public static void writeModSettings(Map<String, Object> settings) {
        // Both sections are taken before data is replaced, because afterwards section() would read
        // them from the caller's map. Any GENERAL or HUD_POSITIONS value in that map is therefore
        // discarded.
        Map<String, Object> general = section(GENERAL);
        Map<String, Object> positions = section(HUD);
        data = new LinkedHashMap<>(settings);
        data.put(GENERAL, general);
        data.put(HUD, positions);
        save();
    }

    public static boolean isPotatoModeEnabled() { return flag("potatoMode", false); }
    public static void setPotatoModeEnabled(boolean on) { setGeneral("potatoMode", on); }
    public static boolean isHudSnappingEnabled() { return flag("hudSnapping", true); }
    public static void setHudSnappingEnabled(boolean on) { setGeneral("hudSnapping", on); }
    public static boolean isShowHudGrid() { return flag("showHudGrid", false); }
    public static void setShowHudGrid(boolean on) { setGeneral("showHudGrid", on); }

    public static int getHudSnapRange() {
        // After a reload numbers come back as Double, so any Number is accepted; a stored 5.0
        // gives 5. A missing or non-numeric value gives the default of 5.
        return section(GENERAL).get("hudSnapRange") instanceof Number n ? n.intValue() : 5;
    }

    public static void setHudSnapRange(int range) { setGeneral("hudSnapRange", range); }

    /** The stored {x, y, scale} of a HUD element, or null when none is stored. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> getHudPosition(String key) {
        return (Map<String, Object>) section(HUD).get(key);
    }

    /** Kept in memory until save() or flushHudSave(), since the editor calls it on every drag step. */
    public static void setHudPosition(String key, int x, int y) {
        // This creates the entry if needed, so a first drag of an element with no stored position
        // adds it.
        Map<String, Object> pos = hudEntry(key);
        pos.put("x", x);
        pos.put("y", y);
        hudDirty = true;
    }

    public static void saveHudPosition(String key, int x, int y) {
        setHudPosition(key, x, y);
        save();
    }

    public static float getHudScale(String key) {
        Map<String, Object> pos = getHudPosition(key);
        // Scale is stored as a Float but read back as a Double after a reload, hence the Number
        // test. A missing entry or missing scale gives 1.0.
        return pos != null && pos.get("scale") instanceof Number n ? n.floatValue() : 1.0f;
    }

    /** Like setHudPosition, kept in memory until save() or flushHudSave(). */
    public static void saveHudScale(String key, float scale) {
        hudEntry(key).put("scale", scale);
        hudDirty = true;
    }

    public static void flushHudSave() {
        // This does nothing when no HUD change is pending, so it can be called freely, for example
        // whenever the editor closes.
        if (hudDirty) save();
    }

    /** Writes the whole file now. */
    public static void save() {
        hudDirty = false;
        try {
            // mkdirs creates the settings folder on the first save, and FileWriter then replaces
            // the file with the current map.
            FILE.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(FILE)) {
                GSON.toJson(data(), writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static Map<String, Object> data() {
        // Every accessor goes through this method, so the first use of any of them loads the file.
        if (data == null) load();
        return data;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> section(String key) {
        // computeIfAbsent adds an empty section on first access, so even a read creates the
        // section, and the next save writes it.
        return (Map<String, Object>) data().computeIfAbsent(key, k -> new LinkedHashMap<String, Object>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> hudEntry(String key) {
        return (Map<String, Object>) section(HUD).computeIfAbsent(key, k -> new LinkedHashMap<String, Object>());
    }

    private static boolean flag(String key, boolean def) {
        // Only a stored Boolean counts. A missing key, or a value of another type, gives the
        // default.
        return section(GENERAL).get(key) instanceof Boolean b ? b : def;
    }

    /** Flag setters write through at once. */
    private static void setGeneral(String key, Object value) {
        // Each change here writes the whole file, including any pending HUD changes.
        section(GENERAL).put(key, value);
        save();
    }
}
