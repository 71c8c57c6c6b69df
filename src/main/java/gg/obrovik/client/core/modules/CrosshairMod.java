/*
 * Pairs an enabled flag with a CrosshairSettings object loaded once at construction, and
 * getSettings returns that same instance every time.
 */
package gg.obrovik.client.core.modules;

public class CrosshairMod implements ILeafMod {
    private boolean enabled = false;
    private CrosshairSettings settings;

    public CrosshairMod() {
        this.settings = CrosshairSettings.load();
    }

    @Override public boolean isEnabled() { return enabled; }
    @Override public void setEnabled(boolean enabled) { this.enabled = enabled; }
    @Override public String getName() { return "Crosshair"; }
    public CrosshairSettings getSettings() { return settings; }
}
