/*
 * Holds the schematic builder toggle, the cheatPlacement flag and the requirement panel options
 * under "SchematicBuilder" in the shared mod settings map. The constructor loads them, and save()
 * reads the map again and replaces only this entry.
 */
package gg.obrovik.client.core.modules;

import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Schematic builder toggle and settings: the printer's fast-place flag and the requirement HUD
 * panel (rows shown, item icons, background opacity). Kept in the shared mod settings map.
 */
public class SchematicBuilderMod implements ILeafMod {
    private boolean enabled = false;
    private boolean cheatPlacement = false;
    private int maxHudEntries = 10;
    private boolean showIcons = true;
    private float bgOpacity = 0.5f;

    public SchematicBuilderMod() {
        loadSettings();
    }

    @Override public String getName() { return "SchematicBuilder"; }
    @Override public boolean isEnabled() { return enabled; }
    @Override public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isCheatPlacement() { return cheatPlacement; }
    public void setCheatPlacement(boolean cheatPlacement) { this.cheatPlacement = cheatPlacement; }
    public int getMaxHudEntries() { return maxHudEntries; }
    /**
     * Example: 0 becomes 1 and 50 becomes 30.
     */
    public void setMaxHudEntries(int entries) { this.maxHudEntries = Math.max(1, Math.min(30, entries)); }
    public boolean isShowIcons() { return showIcons; }
    public void setShowIcons(boolean showIcons) { this.showIcons = showIcons; }
    public float getBgOpacity() { return bgOpacity; }
    /**
     * Clamped to 0..1; for example, 1.2 becomes 1.
     */
    public void setBgOpacity(float opacity) { this.bgOpacity = Math.max(0f, Math.min(1f, opacity)); }

    public void loadSettings() {
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        // The pattern variable uses wildcards, so no unchecked cast is needed. A missing entry, or
        // one that is not a map, keeps every default.
        if (!(settings.get(getName()) instanceof Map<?, ?> data)) return;
        if (data.get("enabled") instanceof Boolean b) enabled = b;
        if (data.get("cheatPlacement") instanceof Boolean b) cheatPlacement = b;
        // Each key is used only when it has the expected type. These two numbers are assigned
        // directly, so values outside the setters' ranges load unchanged.
        if (data.get("maxHudEntries") instanceof Number n) maxHudEntries = n.intValue();
        if (data.get("showIcons") instanceof Boolean b) showIcons = b;
        if (data.get("bgOpacity") instanceof Number n) bgOpacity = n.floatValue();
    }

    @Override
    public void save() {
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        // The int and float written here come back as any Number, which the loader accepts through
        // the instanceof checks.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("enabled", enabled);
        data.put("cheatPlacement", cheatPlacement);
        data.put("maxHudEntries", maxHudEntries);
        data.put("showIcons", showIcons);
        data.put("bgOpacity", bgOpacity);
        settings.put(getName(), data);
        CrosshairModSettingsFileManager.writeModSettings(settings);
    }
}
