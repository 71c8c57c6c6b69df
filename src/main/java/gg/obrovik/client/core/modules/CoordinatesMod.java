/*
 * Holds the Coordinates HUD's enabled flag and colours and keeps them as one map under its name in
 * the shared settings. The constructor loads. save re-reads the whole settings map and replaces
 * only this entry, so other mods' data is kept.
 */
package gg.obrovik.client.core.modules;

import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class CoordinatesMod implements IHudAppearance {
    private boolean enabled = false;

    private int backgroundColor = 0x000000;
    private float opacity = 0.565f;
    private int textColor = 0xFFFFFF;

    @Override public String getName() { return "Coordinates"; }
    @Override public boolean isEnabled() { return enabled; }
    @Override public void setEnabled(boolean enabled) { this.enabled = enabled; }
    @Override public int getBackgroundColor() { return backgroundColor; }
    @Override public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }
    @Override public float getOpacity() { return opacity; }
    /**
     * Clamped to 0 to 1, e.g. 2.5 stores 1.0 and -1 stores 0.0.
     */
    @Override public void setOpacity(float opacity) { this.opacity = Math.max(0, Math.min(1, opacity)); }
    @Override public int getTextColor() { return textColor; }
    @Override public void setTextColor(int textColor) { this.textColor = textColor; }

    public CoordinatesMod() { loadSettings(); }

    @SuppressWarnings("unchecked")
    public void loadSettings() {
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        // An entry that is absent or not a map is ignored, and every field keeps its default.
        if (settings.containsKey(getName()) && settings.get(getName()) instanceof Map) {
            Map<String, Object> m = (Map<String, Object>) settings.get(getName());
            // Each key is optional. enabled is cast to Boolean and the rest go through Number, so
            // both whole and decimal stored numbers convert.
            if (m.containsKey("enabled")) enabled = (Boolean) m.get("enabled");
            if (m.containsKey("backgroundColor")) backgroundColor = ((Number) m.get("backgroundColor")).intValue();
            if (m.containsKey("opacity")) opacity = ((Number) m.get("opacity")).floatValue();
            if (m.containsKey("textColor")) textColor = ((Number) m.get("textColor")).intValue();
        }
    }

    @Override
    public void save() {
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        Map<String, Object> mod = new LinkedHashMap<>();
        mod.put("enabled", enabled);
        mod.put("backgroundColor", backgroundColor);
        mod.put("opacity", opacity);
        mod.put("textColor", textColor);
        // Written under getName(), the same key loadSettings and the manager's sync read.
        settings.put(getName(), mod);
        CrosshairModSettingsFileManager.writeModSettings(settings);
    }
}
