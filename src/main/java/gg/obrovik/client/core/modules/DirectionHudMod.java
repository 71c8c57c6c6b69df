package gg.obrovik.client.core.modules;

import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Direction HUD flags, kept in the shared mod settings map under getName().
 */
public class DirectionHudMod implements ILeafMod {
    private boolean enabled = false;
    private boolean showYawNumber = true;
    private boolean showCompassBar = true;
    private boolean showCardinalArrow = true;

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
        return "DirectionHUD";
    }

    public boolean isShowYawNumber() {
        return showYawNumber;
    }

    public void setShowYawNumber(boolean showYawNumber) {
        this.showYawNumber = showYawNumber;
    }

    public boolean isShowCompassBar() {
        return showCompassBar;
    }

    public void setShowCompassBar(boolean showCompassBar) {
        this.showCompassBar = showCompassBar;
    }

    public boolean isShowCardinalArrow() {
        return showCardinalArrow;
    }

    public void setShowCardinalArrow(boolean showCardinalArrow) {
        this.showCardinalArrow = showCardinalArrow;
    }

    private static final String KEY = "DIRECTIONHUD";

    public DirectionHudMod() {
        // Settings are read at construction, so every new instance reflects the file.
        loadSettings();
    }

    @SuppressWarnings("unchecked")
    public void loadSettings() {
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        // A missing or non-map entry leaves all defaults, and each key is optional.
        if (settings.containsKey(getName()) && settings.get(getName()) instanceof Map) {
            Map<String, Object> data = (Map<String, Object>) settings.get(getName());
            if (data.containsKey("enabled")) {
                // Values must be Boolean. Another type throws ClassCastException, and a null value
                // fails on unboxing.
                this.enabled = (Boolean) data.get("enabled");
            }
            if (data.containsKey("showYawNumber")) {
                this.showYawNumber = (Boolean) data.get("showYawNumber");
            }
            if (data.containsKey("showCompassBar")) {
                this.showCompassBar = (Boolean) data.get("showCompassBar");
            }
            if (data.containsKey("showCardinalArrow")) {
                this.showCardinalArrow = (Boolean) data.get("showCardinalArrow");
            }
        }
    }

    @Override
    public void save() {
        // The whole map is re-read first so other mods' entries survive; only this mod's entry is
        // replaced.
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("enabled", enabled);
        data.put("showYawNumber", showYawNumber);
        data.put("showCompassBar", showCompassBar);
        data.put("showCardinalArrow", showCardinalArrow);
        settings.put(getName(), data);
        CrosshairModSettingsFileManager.writeModSettings(settings);
    }
}
