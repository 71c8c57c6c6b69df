/*
 * Counts left and right clicks in fixed one-second windows and keeps HUD colours saved under the
 * name "CPS". The click handlers only increment. The getters call updateCPS, which zeroes both
 * counters once 1000 ms have passed since the last reset. It is not a sliding window, so the value
 * shown is the number of clicks since the current window began.
 */
package gg.obrovik.client.core.modules;

import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class CPSMod implements IHudAppearance {
    private boolean enabled = false;
    private int leftClicks = 0;
    private int rightClicks = 0;
    /**
     * Start of the current counting window, set at construction and moved only by updateCPS.
     */
    private long lastResetTime = System.currentTimeMillis();

    private int backgroundColor = 0x000000;
    private float opacity = 0.565f;
    private int textColor = 0xFFFFFF;

    @Override public String getName() { return "CPS"; }

    @Override public boolean isEnabled() { return enabled; }
    @Override public void setEnabled(boolean enabled) { this.enabled = enabled; }

    @Override public int getBackgroundColor() { return backgroundColor; }
    @Override public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }

    @Override public float getOpacity() { return opacity; }
    /**
     * Clamped to 0 to 1, e.g. 3 stores 1.0.
     */
    @Override public void setOpacity(float opacity) { this.opacity = Math.max(0, Math.min(1, opacity)); }

    @Override public int getTextColor() { return textColor; }
    @Override public void setTextColor(int textColor) { this.textColor = textColor; }

    public CPSMod() {
        loadSettings();
    }

    public void onLeftClick() {
        leftClicks++;
    }

    public void onRightClick() {
        rightClicks++;
    }

    /**
     * Reading triggers the reset check, e.g. 7 clicks followed by a read 1200 ms after the window
     * began returns 0, not 7.
     */
    public int getLeftCPS() {
        updateCPS();
        return leftClicks;
    }

    public int getRightCPS() {
        updateCPS();
        return rightClicks;
    }

    private void updateCPS() {
        long now = System.currentTimeMillis();
        // Resets happen only when a getter runs, so clicks made after the 1000 ms mark but before
        // the next read are dropped along with the rest.
        if (now - lastResetTime >= 1000) {
            leftClicks = 0;
            rightClicks = 0;
            lastResetTime = now;
        }
    }

    @SuppressWarnings("unchecked")
    public void loadSettings() {
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        // Only a map stored under the name is read, and each missing key keeps its default.
        if (settings.containsKey(getName()) && settings.get(getName()) instanceof Map) {
            Map<String, Object> m = (Map<String, Object>) settings.get(getName());
            if (m.containsKey("enabled")) enabled = (Boolean) m.get("enabled");
            if (m.containsKey("backgroundColor")) backgroundColor = ((Number) m.get("backgroundColor")).intValue();
            if (m.containsKey("opacity")) opacity = ((Number) m.get("opacity")).floatValue();
            if (m.containsKey("textColor")) textColor = ((Number) m.get("textColor")).intValue();
        }
    }

    @Override
    public void save() {
        // Click counts and the window start are not saved, only enabled and appearance.
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        Map<String, Object> modSettings = new LinkedHashMap<>();
        modSettings.put("enabled", enabled);
        modSettings.put("backgroundColor", backgroundColor);
        modSettings.put("opacity", opacity);
        modSettings.put("textColor", textColor);
        settings.put(getName(), modSettings);
        CrosshairModSettingsFileManager.writeModSettings(settings);
    }
}
