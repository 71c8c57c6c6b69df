/*
 * Holds the keystrokes HUD options: toggles, a scale, and five colours with one shared opacity.
 * The constructor fills them from the "Keystrokes" entry of the shared mod settings map, and
 * save() rewrites that entry from the current fields. The getters and setters are plain, except
 * setOpacity, which clamps to 0..1.
 */
package gg.obrovik.client.core.modules;

import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keystrokes HUD settings, kept in the shared mod settings map under getName(). Its own scale
 * multiplies the HUD editor's scale of the KEYSTROKES element.
 */
public class KeystrokesMod implements IHudAppearance {
    private boolean enabled = false;
    /**
     * A multiplier with no bounds of its own; setScale stores any value it is given.
     */
    private float scale = 1.0f;
    private boolean showAnimations = true;
    private boolean showBorder = false;
    private boolean chromaMode = false;

    /**
     * The colour defaults are 0xRRGGBB values with a zero top byte; transparency is held
     * separately in opacity.
     */
    private int backgroundColor = 0x000000;
    private float opacity = 0.565f;
    private int textColor = 0xFFFFFF;
    private int pressedColor = 0xFFFFFF;
    private int borderColor = 0xFFFFFF;

    @Override public String getName() { return "Keystrokes"; }
    @Override public boolean isEnabled() { return enabled; }
    @Override public void setEnabled(boolean enabled) { this.enabled = enabled; }
    @Override public int getBackgroundColor() { return backgroundColor; }
    @Override public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }
    @Override public float getOpacity() { return opacity; }
    /**
     * Example: 1.4 becomes 1 and -0.2 becomes 0.
     */
    @Override public void setOpacity(float opacity) { this.opacity = Math.max(0, Math.min(1, opacity)); }
    @Override public int getTextColor() { return textColor; }
    @Override public void setTextColor(int textColor) { this.textColor = textColor; }

    public float getScale() { return scale; }
    public void setScale(float scale) { this.scale = scale; }
    public boolean isShowAnimations() { return showAnimations; }
    public void setShowAnimations(boolean showAnimations) { this.showAnimations = showAnimations; }
    public boolean isShowBorder() { return showBorder; }
    public void setShowBorder(boolean showBorder) { this.showBorder = showBorder; }
    public boolean isChromaMode() { return chromaMode; }
    public void setChromaMode(boolean chromaMode) { this.chromaMode = chromaMode; }
    /** RGB shown behind a held key; it takes the background's opacity. */
    public int getPressedColor() { return pressedColor; }
    public void setPressedColor(int pressedColor) { this.pressedColor = pressedColor; }
    public int getBorderColor() { return borderColor; }
    public void setBorderColor(int borderColor) { this.borderColor = borderColor; }

    /**
     * Settings load at construction, so each new instance reflects the file as it stands at that
     * moment.
     */
    public KeystrokesMod() { loadSettings(); }

    @SuppressWarnings("unchecked")
    public void loadSettings() {
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        if (settings.get(getName()) instanceof Map) {
            Map<String, Object> m = (Map<String, Object>) settings.get(getName());
            // A missing key leaves the default. A present key must be a Boolean or a Number, as
            // cast. The opacity read here skips the clamp.
            if (m.containsKey("enabled")) enabled = (Boolean) m.get("enabled");
            if (m.containsKey("scale")) scale = ((Number) m.get("scale")).floatValue();
            if (m.containsKey("showAnimations")) showAnimations = (Boolean) m.get("showAnimations");
            if (m.containsKey("showBorder")) showBorder = (Boolean) m.get("showBorder");
            if (m.containsKey("chromaMode")) chromaMode = (Boolean) m.get("chromaMode");
            if (m.containsKey("backgroundColor")) backgroundColor = ((Number) m.get("backgroundColor")).intValue();
            if (m.containsKey("opacity")) opacity = ((Number) m.get("opacity")).floatValue();
            if (m.containsKey("textColor")) textColor = ((Number) m.get("textColor")).intValue();
            if (m.containsKey("pressedColor")) pressedColor = ((Number) m.get("pressedColor")).intValue();
            if (m.containsKey("borderColor")) borderColor = ((Number) m.get("borderColor")).intValue();
        }
    }

    @Override
    public void save() {
        // Reading the whole map before putting this entry keeps every other mod's settings in the
        // file. Each save replaces the entry entirely, so a key not written here is gone from the
        // file after the next save.
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("enabled", enabled);
        m.put("scale", scale);
        m.put("showAnimations", showAnimations);
        m.put("showBorder", showBorder);
        m.put("chromaMode", chromaMode);
        m.put("backgroundColor", backgroundColor);
        m.put("opacity", opacity);
        m.put("textColor", textColor);
        m.put("pressedColor", pressedColor);
        m.put("borderColor", borderColor);
        settings.put(getName(), m);
        CrosshairModSettingsFileManager.writeModSettings(settings);
    }
}
