/*
 * Holds an on/off flag for HUD themes, stored under the "HUDThemes" entry of the shared mod
 * settings file; the constructor loads it, setEnabled changes only the in-memory value, and save
 * writes it back.
 */
package gg.obrovik.client.core.modules;

import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class HUDThemesMod implements ILeafMod {

    private boolean enabled = false;

    // ── Settings ────────────────────────────────────────────────────────────

    public HUDThemesMod() { loadSettings(); }

    @Override public boolean isEnabled() { return enabled; }

    @Override public void setEnabled(boolean v) {
        enabled = v;
    }

    @Override public String getName() { return "HUDThemes"; }

    /**
     * If the file has no "HUDThemes" map, or the map has no "enabled" key, the field keeps its
     * default of false.
     */
    public void loadSettings() {
        Map<String, Object> all = CrosshairModSettingsFileManager.readModSettings();
        if (all.containsKey(getName()) && all.get(getName()) instanceof Map) {
            Map<String, Object> sub = (Map<String, Object>) all.get(getName());
            if (sub.containsKey("enabled")) enabled = (Boolean) sub.get("enabled");
        }
    }

    /**
     * Reads the whole settings map and replaces only this mod's section, so other mods' entries
     * are written back unchanged.
     */
    @Override public void save() {
        Map<String, Object> all = CrosshairModSettingsFileManager.readModSettings();
        Map<String, Object> sub = new LinkedHashMap<>();
        sub.put("enabled", enabled);
        all.put(getName(), sub);
        CrosshairModSettingsFileManager.writeModSettings(all);
    }

}
