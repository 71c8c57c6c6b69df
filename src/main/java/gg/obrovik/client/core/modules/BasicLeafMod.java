/*
 * Loads its flag in the constructor. Saving rewrites the whole settings map with just this entry
 * replaced.
 */
package gg.obrovik.client.core.modules;

import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.LinkedHashMap;
import java.util.Map;

/** Simple named toggle whose enabled flag is stored in the mod settings. */
public final class BasicLeafMod implements ILeafMod {
    /**
     * Also the settings key, so two instances with the same name read and overwrite one shared
     * entry.
     */
    private final String name;
    private boolean enabled;

    public BasicLeafMod(String name) {
        this.name = name;
        loadSettings();
    }

    @Override public String getName() { return name; }
    @Override public boolean isEnabled() { return enabled; }
    @Override public void setEnabled(boolean enabled) { this.enabled = enabled; }

    private void loadSettings() {
        Map<String, Object> all = CrosshairModSettingsFileManager.readModSettings();
        Object raw = all.get(name);
        if (raw instanceof Map<?, ?> map) {
            Object e = map.get("enabled");
            // An absent or non-Boolean value is ignored, leaving enabled at false.
            if (e instanceof Boolean b) {
                enabled = b;
            }
        }
    }

    @Override
    public void save() {
        // Re-reads the full map so only this name's entry changes. Any other keys stored in that
        // entry are dropped on write.
        Map<String, Object> all = CrosshairModSettingsFileManager.readModSettings();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("enabled", enabled);
        all.put(name, data);
        CrosshairModSettingsFileManager.writeModSettings(all);
    }
}
