/*
 * Tracks an AutoWalk on/off flag plus a separate walking toggle, and disabling the mod clears
 * walking. Only the enabled flag is saved. No load method exists here, and the manager's file sync
 * sets enabled through setEnabled.
 */
package gg.obrovik.client.core.modules;

import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class AutoWalkMod implements ILeafMod {
    private boolean enabled = false;
    private boolean walking = false;

    @Override public String getName() { return "AutoWalk"; }
    @Override public boolean isEnabled() { return enabled; }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            walking = false;
        }
    }

    @Override
    public void save() {
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("enabled", enabled);
        settings.put(getName(), data);
        CrosshairModSettingsFileManager.writeModSettings(settings);
    }

    /**
     * Both flags must be set, so walking toggled while disabled only takes effect once the mod is
     * enabled.
     */
    public boolean isWalking() { return walking && enabled; }

    public void toggleWalking() { walking = !walking; }

    public void stopWalking() { walking = false; }
}
