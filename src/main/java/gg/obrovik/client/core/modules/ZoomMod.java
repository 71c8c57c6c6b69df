package gg.obrovik.client.core.modules;

import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Zoom while the key is held: the FOV eases toward baseFov / level and back to baseFov after
 * release. Only enabled and the zoom level are saved; the scrolled level lasts for one hold.
 */
public class ZoomMod implements ILeafMod {
    private static final float MIN_LEVEL = 1.5f, MAX_LEVEL = 10.0f;
    // Fraction of the remaining distance covered per second, and the longest step one frame may
    // take, so a slow frame still eases instead of jumping.
    private static final double EASE_PER_SECOND = 12.0, MAX_STEP_SECONDS = 0.05;

    private boolean enabled = false;
    private float zoomLevel = 4.0f;

    private boolean zooming = false;
    private float activeLevel = zoomLevel;
    private double currentFov = -1;
    private boolean modifyingFov = false;
    private long lastUpdateNanos = 0;

    public ZoomMod() {
        loadSettings();
    }

    @Override
    public String getName() {
        return "Zoom";
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            zooming = false;
            modifyingFov = false;
            activeLevel = zoomLevel;
        }
    }

    public boolean isZooming() {
        return zooming;
    }

    public void setZooming(boolean zooming) {
        this.zooming = zooming;
    }

    /** Called once on release: the scrolled level goes back to the saved one and the FOV eases back. */
    public void resetZoom() {
        zooming = false;
        activeLevel = zoomLevel;
    }

    /** Scroll up zooms further in, scroll down out, by 10% of the level per notch. */
    public void adjustZoomLevel(double vertical) {
        activeLevel = clamp((float) (activeLevel * Math.pow(1.1, vertical)));
    }

    /** Eases the FOV one step toward its target; fed the vanilla FOV on every FOV query. */
    public void updateZoom(float baseFov) {
        long now = net.minecraft.class_156.method_648();
        double dt = lastUpdateNanos == 0 ? 0 : Math.min(MAX_STEP_SECONDS, (now - lastUpdateNanos) / 1e9);
        lastUpdateNanos = now;
        if (!zooming && !modifyingFov) {
            currentFov = baseFov;
            return;
        }
        if (currentFov < 0) currentFov = baseFov;
        double target = zooming ? baseFov / activeLevel : baseFov;
        currentFov += (target - currentFov) * (1 - Math.exp(-EASE_PER_SECOND * dt));
        // Zooming in keeps the FOV replaced; zooming out ends once it is back within 0.01 degree.
        modifyingFov = zooming || Math.abs(currentFov - baseFov) > 0.01;
        if (!modifyingFov) currentFov = baseFov;
    }

    public boolean isModifyingFov() {
        return modifyingFov;
    }

    /** The FOV to use while zooming or easing back. */
    public double getCurrentZoom() {
        return currentFov;
    }

    public float getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(float level) {
        zoomLevel = clamp(level);
        activeLevel = zoomLevel;
    }

    private static float clamp(float level) {
        return Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, level));
    }

    @SuppressWarnings("unchecked")
    public void loadSettings() {
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        if (settings.get(getName()) instanceof Map) {
            Map<String, Object> data = (Map<String, Object>) settings.get(getName());
            if (data.get("enabled") instanceof Boolean b) enabled = b;
            if (data.get("zoomLevel") instanceof Number n) setZoomLevel(n.floatValue());
        }
    }

    @Override
    public void save() {
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("enabled", enabled);
        data.put("zoomLevel", zoomLevel);
        settings.put(getName(), data);
        CrosshairModSettingsFileManager.writeModSettings(settings);
    }
}
