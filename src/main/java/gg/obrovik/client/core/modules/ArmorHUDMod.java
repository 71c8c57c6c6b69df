/*
 * Holds ArmorHUD's enabled flag and HUD colours, loading them from the shared mod-settings map
 * when constructed and writing them back on save. Settings are saved under two keys, SETTINGS_KEY
 * and the display name. Loading accepts either, so a file written under only one of them still
 * restores the mod.
 */
package gg.obrovik.client.core.modules;

import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class ArmorHUDMod implements IHudAppearance {
    /**
     * Primary lookup key here, and the manager's fallback when no entry exists under the display
     * name.
     */
    public static final String SETTINGS_KEY = "ARMORHUD";
    private boolean enabled = false;
    private int backgroundColor = 0x000000;
    private float opacity = 0.565f;
    private int textColor = 0xFFFFFF;

    public ArmorHUDMod() {
        loadSettings();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override public String getName() { return "ArmorHUD"; }

    @Override public int getBackgroundColor() { return backgroundColor; }
    @Override public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }
    @Override public float getOpacity() { return opacity; }
    /**
     * Clamped to the range 0 to 1, e.g. 1.4 stores 1.0 and -0.2 stores 0.0.
     */
    @Override public void setOpacity(float opacity) { this.opacity = Math.max(0, Math.min(1, opacity)); }
    @Override public int getTextColor() { return textColor; }
    @Override public void setTextColor(int textColor) { this.textColor = textColor; }

    public void loadSettings() {
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        Object data = settings.get(SETTINGS_KEY);
        // SETTINGS_KEY wins, and the name entry is read only when that one is missing or not a
        // map.
        if (!(data instanceof Map)) {
            data = settings.get(getName());
        }
        if (data instanceof Map<?, ?> map) {
            // Each field changes only if its key is present, so missing keys keep the defaults.
            // Values are cast directly, so a value of another type throws ClassCastException.
            if (map.containsKey("enabled")) enabled = (Boolean) map.get("enabled");
            if (map.containsKey("backgroundColor")) backgroundColor = ((Number) map.get("backgroundColor")).intValue();
            if (map.containsKey("opacity")) opacity = ((Number) map.get("opacity")).floatValue();
            if (map.containsKey("textColor")) textColor = ((Number) map.get("textColor")).intValue();
        }
    }

    @Override
    public void save() {
        // Re-reads the whole map first so entries belonging to other mods survive the write.
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        Map<String, Object> modSettings = new LinkedHashMap<>();
        modSettings.put("enabled", enabled);
        modSettings.put("backgroundColor", backgroundColor);
        modSettings.put("opacity", opacity);
        modSettings.put("textColor", textColor);
        // The same map object goes under both keys so either lookup path sees the current values.
        settings.put(SETTINGS_KEY, modSettings);
        settings.put(getName(), modSettings);
        CrosshairModSettingsFileManager.writeModSettings(settings);
    }
}
