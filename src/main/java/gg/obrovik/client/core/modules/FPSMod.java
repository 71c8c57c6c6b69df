package gg.obrovik.client.core.modules;

import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * FPS HUD appearance, kept in the shared mod settings map under getName().
 */
public class FPSMod implements IHudAppearance {
    private boolean enabled = false;

    private int backgroundColor = 0x00000000;
    private float opacity = 0.565f;
    private int textColor = 0xFFFFFF;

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
        return "FPS";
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

    public FPSMod() {
        // Settings load during construction, so the defaults above apply only when the file lacks
        // a key.
        loadSettings();
    }

    @SuppressWarnings("unchecked")
    public void loadSettings() {
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        if (settings.containsKey(getName()) && settings.get(getName()) instanceof Map) {
            Map<String, Object> data = (Map<String, Object>) settings.get(getName());
            if (data.containsKey("enabled")) {
                this.enabled = (Boolean) data.get("enabled");
            }
            if (data.containsKey("backgroundColor")) {
                // Read as Number and narrowed; a non-numeric value throws ClassCastException.
                this.backgroundColor = ((Number) data.get("backgroundColor")).intValue();
            }
            if (data.containsKey("opacity")) {
                // setOpacity's 0-1 clamp is not applied here, so the file value is used as is.
                this.opacity = ((Number) data.get("opacity")).floatValue();
            }
            if (data.containsKey("textColor")) {
                this.textColor = ((Number) data.get("textColor")).intValue();
            }
        }
    }

    @Override
    public void save() {
        // The full map is re-read so other mods' entries are preserved; only this mod's entry is
        // replaced.
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("enabled", enabled);
        data.put("backgroundColor", backgroundColor);
        data.put("opacity", opacity);
        data.put("textColor", textColor);
        settings.put(getName(), data);
        CrosshairModSettingsFileManager.writeModSettings(settings);
    }
}
