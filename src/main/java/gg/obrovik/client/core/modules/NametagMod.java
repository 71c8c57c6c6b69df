/*
 * Holds the nametag options and stores them under "Nametags" in the shared mod settings map. The
 * constructor loads them, and save() writes them back, reading the whole map again first so that
 * other mods' entries remain. Loading goes through the clamping setters, so the stored ranges hold
 * after a read as well.
 */
package gg.obrovik.client.core.modules;

import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Own nametag visibility and nametag scale, kept in the shared mod settings map under getName().
 */
public class NametagMod implements ILeafMod {
    private boolean enabled = false;
    private boolean showOwnNametag = true;
    private float scale = 1.0f;
    private float opacity = 1.0f;
    /**
     * The default is RGB with no alpha byte.
     */
    private int textColor = 0xFFFFFF;

    public NametagMod() {
        loadSettings();
    }

    @Override
    public String getName() {
        return "Nametags";
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isShowOwnNametag() {
        return showOwnNametag;
    }

    public void setShowOwnNametag(boolean show) {
        this.showOwnNametag = show;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        // Range 0.5..3.0; for example, 0.2 becomes 0.5 and 4 becomes 3.0.
        this.scale = Math.max(0.5f, Math.min(3.0f, scale));
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        // Range 0..1; for example, 1.5 becomes 1.
        this.opacity = Math.max(0f, Math.min(1f, opacity));
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    @SuppressWarnings("unchecked")
    public void loadSettings() {
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        if (settings.get(getName()) instanceof Map) {
            Map<String, Object> data = (Map<String, Object>) settings.get(getName());
            // Each key is applied only if it is present with the right type, so a wrong type is
            // skipped rather than cast. A scale of 5 in the file loads as 3.0 through setScale.
            if (data.get("enabled") instanceof Boolean b) enabled = b;
            if (data.get("showOwnNametag") instanceof Boolean b) showOwnNametag = b;
            if (data.get("scale") instanceof Number n) setScale(n.floatValue());
            if (data.get("opacity") instanceof Number n) setOpacity(n.floatValue());
            if (data.get("textColor") instanceof Number n) textColor = n.intValue();
        }
    }

    @Override
    public void save() {
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("enabled", enabled);
        data.put("showOwnNametag", showOwnNametag);
        data.put("scale", scale);
        data.put("opacity", opacity);
        data.put("textColor", textColor);
        settings.put(getName(), data);
        CrosshairModSettingsFileManager.writeModSettings(settings);
    }
}
