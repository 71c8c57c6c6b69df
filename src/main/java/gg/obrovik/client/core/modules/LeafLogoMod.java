/*
 * Stores only an enabled flag, which is true by default, under "Leaf Logo" in the shared mod
 * settings map. The constructor reads it, and save() writes it back.
 */
package gg.obrovik.client.core.modules;

import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The client logo in the bottom-right corner of the HUD (drawn by HudRenderer). The mod menu does
 * not list it as a card, so it starts enabled; the shared settings or a profile can turn it off.
 */
public class LeafLogoMod implements ILeafMod {
    private boolean enabled = true;

    public LeafLogoMod() {
        Object raw = CrosshairModSettingsFileManager.readModSettings().get(getName());
        // Both checks must hold, so a missing entry, a value that is not a map or a flag that is
        // not a Boolean all keep the logo on.
        if (raw instanceof Map<?, ?> map && map.get("enabled") instanceof Boolean b) enabled = b;
    }

    @Override public String getName() { return "Leaf Logo"; }
    @Override public boolean isEnabled() { return enabled; }
    @Override public void setEnabled(boolean enabled) { this.enabled = enabled; }

    @Override
    public void save() {
        // Reads the full map first so that the other entries are preserved.
        Map<String, Object> all = CrosshairModSettingsFileManager.readModSettings();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("enabled", enabled);
        all.put(getName(), data);
        CrosshairModSettingsFileManager.writeModSettings(all);
    }
}
