/*
 * Holds the performance HUD's toggle, its CPU and memory flags, and the appearance values, stored
 * under "Performance" in the shared mod settings map. The constructor reads the entry once.
 * Setters change only memory, so save() must be called for a change to persist, and it rewrites
 * the whole entry.
 */
package gg.obrovik.client.core.modules;

import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * CPU and memory HUD. The two sections are separate HUD entries (PERFORMANCE_CPU and
 * PERFORMANCE_MEMORY), each shown while its flag is on. Kept in the shared mod settings map.
 */
public class PerformanceMod implements IHudAppearance {
    private boolean enabled = false;
    /**
     * Both default to on, and each can be set apart from the other and from enabled.
     */
    private boolean showCpu = true;
    private boolean showMemory = true;

    private int backgroundColor = 0x000000;
    private float opacity = 0.565f;
    private int textColor = 0xFFFFFF;

    @Override public String getName() { return "Performance"; }
    @Override public boolean isEnabled() { return enabled; }
    @Override public void setEnabled(boolean enabled) { this.enabled = enabled; }
    @Override public int getBackgroundColor() { return backgroundColor; }
    @Override public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }
    @Override public float getOpacity() { return opacity; }
    /**
     * Clamped to 0..1; for example, 2 becomes 1.
     */
    @Override public void setOpacity(float opacity) { this.opacity = Math.max(0, Math.min(1, opacity)); }
    @Override public int getTextColor() { return textColor; }
    @Override public void setTextColor(int textColor) { this.textColor = textColor; }

    public boolean isShowCpu() { return showCpu; }
    public void setShowCpu(boolean showCpu) { this.showCpu = showCpu; }
    public boolean isShowMemory() { return showMemory; }
    public void setShowMemory(boolean showMemory) { this.showMemory = showMemory; }

    public PerformanceMod() { loadSettings(); }

    @SuppressWarnings("unchecked")
    public void loadSettings() {
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        if (settings.get(getName()) instanceof Map) {
            Map<String, Object> m = (Map<String, Object>) settings.get(getName());
            // The casts assume the types save() writes: Boolean for the flags and Number for the
            // colours and opacity, which accepts either integer or decimal values. An absent key
            // keeps its default.
            if (m.containsKey("enabled")) enabled = (Boolean) m.get("enabled");
            if (m.containsKey("showCpu")) showCpu = (Boolean) m.get("showCpu");
            if (m.containsKey("showMemory")) showMemory = (Boolean) m.get("showMemory");
            if (m.containsKey("backgroundColor")) backgroundColor = ((Number) m.get("backgroundColor")).intValue();
            if (m.containsKey("opacity")) opacity = ((Number) m.get("opacity")).floatValue();
            if (m.containsKey("textColor")) textColor = ((Number) m.get("textColor")).intValue();
        }
    }

    @Override
    public void save() {
        // Read first so that the write keeps other mods' entries.
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("enabled", enabled);
        m.put("showCpu", showCpu);
        m.put("showMemory", showMemory);
        m.put("backgroundColor", backgroundColor);
        m.put("opacity", opacity);
        m.put("textColor", textColor);
        settings.put(getName(), m);
        CrosshairModSettingsFileManager.writeModSettings(settings);
    }
}
