/*
 * Switches leaf culling on or off and mirrors the flag into the static field
 * LeafCullConfig.enabled; the state persists under the "Leaf Culling" entry of the shared settings
 * file.
 */
package gg.obrovik.client.core.modules;

import gg.obrovik.client.core.performance.leaf.LeafCullConfig;
import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class LeafCullMod implements ILeafMod {

    private boolean enabled = true;

    private static final String KEY = "LEAF CULLING";

    public LeafCullMod() {
        loadSettings();
        // Copies the loaded value so the static flag matches the saved state from construction on,
        // not only after the first setEnabled call.
        LeafCullConfig.enabled = this.enabled;
    }

    @Override public String  getName()    { return "Leaf Culling"; }
    @Override public boolean isEnabled()  { return enabled; }
    @Override public void    setEnabled(boolean v) {
        this.enabled = v;
        LeafCullConfig.enabled = v;
    }

    public void loadSettings() {
        Map<String, Object> all = CrosshairModSettingsFileManager.readModSettings();
        if (all.containsKey(getName()) && all.get(getName()) instanceof Map) {
            Map<String, Object> sub = (Map<String, Object>) all.get(getName());
            // Without this key, enabled keeps its default of true, so culling starts on.
            if (sub.containsKey("enabled")) {
                this.enabled = (Boolean) sub.get("enabled");
            }
        }
    }

    @Override
    public void save() {
        Map<String, Object> all = CrosshairModSettingsFileManager.readModSettings();
        Map<String, Object> sub = new LinkedHashMap<>();
        sub.put("enabled", enabled);
        all.put(getName(), sub);
        CrosshairModSettingsFileManager.writeModSettings(all);
    }

}
