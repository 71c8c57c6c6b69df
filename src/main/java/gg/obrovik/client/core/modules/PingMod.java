/*
 * Holds the ping HUD's toggle and appearance under "Ping" in the shared mod settings map. The
 * constructor reads them, and save() rewrites them whole. There are no options beyond enabled, the
 * two colours and opacity.
 */
package gg.obrovik.client.core.modules;

import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Ping HUD appearance, kept in the shared mod settings map under getName(). The latency itself is
 * read by HudRenderer from the local player's player-list entry.
 */
public class PingMod implements IHudAppearance {
    private boolean enabled = false;

    /**
     * Background RGB with no alpha byte; opacity, 0.565 by default, is kept in its own field.
     */
    private int backgroundColor = 0x000000;
    private float opacity = 0.565f;
    private int textColor = 0xFFFFFF;

    @Override public String getName() { return "Ping"; }
    @Override public boolean isEnabled() { return enabled; }
    @Override public void setEnabled(boolean enabled) { this.enabled = enabled; }
    @Override public int getBackgroundColor() { return backgroundColor; }
    @Override public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }
    @Override public float getOpacity() { return opacity; }
    /**
     * Values outside 0..1 are clamped; for example, -1 becomes 0.
     */
    @Override public void setOpacity(float opacity) { this.opacity = Math.max(0, Math.min(1, opacity)); }
    @Override public int getTextColor() { return textColor; }
    @Override public void setTextColor(int textColor) { this.textColor = textColor; }

    public PingMod() { loadSettings(); }

    @SuppressWarnings("unchecked")
    public void loadSettings() {
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        if (settings.get(getName()) instanceof Map) {
            Map<String, Object> m = (Map<String, Object>) settings.get(getName());
            // Keys that are present are cast without type checks, so they must match what save()
            // writes. Opacity is taken as read, without the clamp.
            if (m.containsKey("enabled")) enabled = (Boolean) m.get("enabled");
            if (m.containsKey("backgroundColor")) backgroundColor = ((Number) m.get("backgroundColor")).intValue();
            if (m.containsKey("opacity")) opacity = ((Number) m.get("opacity")).floatValue();
            if (m.containsKey("textColor")) textColor = ((Number) m.get("textColor")).intValue();
        }
    }

    @Override
    public void save() {
        // The map is read again before the write so that entries saved by other mods since startup
        // are kept.
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("enabled", enabled);
        m.put("backgroundColor", backgroundColor);
        m.put("opacity", opacity);
        m.put("textColor", textColor);
        settings.put(getName(), m);
        CrosshairModSettingsFileManager.writeModSettings(settings);
    }
}
