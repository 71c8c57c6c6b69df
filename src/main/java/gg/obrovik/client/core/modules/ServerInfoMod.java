/*
 * Keeps the appearance of a server-info element, namely background color, opacity, text color and
 * an enabled flag. These live in the shared mod-settings map under the key "ServerInfo". The
 * constructor loads at once, so a new instance already holds the stored values. save() reads the
 * whole map, replaces only this entry and writes the map back, so entries of other mods are kept.
 * Colors are stored as plain ints, and opacity is kept separately from the colors.
 */
package gg.obrovik.client.core.modules;

import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class ServerInfoMod implements IHudAppearance {
    private boolean enabled = false;
    private int backgroundColor = 0x000000;
    private float opacity = 0.565f;
    private int textColor = 0xFFFFFF;

    public ServerInfoMod() {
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

    @Override
    public String getName() {
        return "ServerInfo";
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    @Override
    public float getOpacity() {
        return opacity;
    }

    @Override
    public void setOpacity(float opacity) {
        // Clamps opacity to 0..1, so 1.4 becomes 1.0 and -0.2 becomes 0.
        this.opacity = Math.max(0f, Math.min(1f, opacity));
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public void setTextColor(int color) {
        this.textColor = color;
    }

    @SuppressWarnings("unchecked")
    public void loadSettings() {
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        // If the entry is missing or is not a map, every field keeps its current value. Inside the
        // entry, each key is applied only when it is present.
        if (settings.containsKey(getName()) && settings.get(getName()) instanceof Map) {
            Map<String, Object> me = (Map<String, Object>) settings.get(getName());
            if (me.containsKey("enabled")) enabled = (boolean) me.get("enabled");
            // The value is read through Number, so any numeric type the reader produced becomes an
            // int. For example, 16777215.0 becomes 16777215.
            if (me.containsKey("backgroundColor")) backgroundColor = ((Number)me.get("backgroundColor")).intValue();
            // This assigns the stored value directly, so the 0..1 range applied by setOpacity is
            // not applied here.
            if (me.containsKey("opacity")) opacity = ((Number)me.get("opacity")).floatValue();
            if (me.containsKey("textColor")) textColor = ((Number)me.get("textColor")).intValue();
        }
    }

    @Override
    public void save() {
        // The map is read, modified and written back. Writing a map that held only this entry
        // would drop the settings of every other mod.
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        Map<String, Object> me = new LinkedHashMap<>();
        me.put("enabled", enabled);
        me.put("backgroundColor", backgroundColor);
        me.put("opacity", opacity);
        me.put("textColor", textColor);
        settings.put(getName(), me);
        CrosshairModSettingsFileManager.writeModSettings(settings);
    }
}
