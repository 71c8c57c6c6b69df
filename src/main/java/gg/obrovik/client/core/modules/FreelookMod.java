package gg.obrovik.client.core.modules;

import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_5498;

/**
 * Freelook camera state: yaw follows mouse input and pitch stays at FIXED_PITCH.
 */
public class FreelookMod implements ILeafMod {
    private boolean enabled = false;
    private boolean isFreelooking = false;

    // Fixed pitch value (looking down at ~20 degrees)
    private static final float FIXED_PITCH = 20.0f;

    // Spinny camera - only yaw is controlled by mouse, pitch is fixed
    private float cameraYaw = 0.0f;
    private float cameraPitch = FIXED_PITCH;
    private float sensitivity = 1.0f;

    // Original perspective before freelook
    private class_5498 originalPerspective = class_5498.field_26664;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Disabling also ends freelook, so it does not resume on re-enable.
        if (!enabled) {
            this.isFreelooking = false;
        }
    }

    @Override
    public String getName() {
        return "Freelook";
    }

    public boolean isFreelooking() {
        // Reports true only while the mod is enabled, even if the flag was left set.
        return enabled && isFreelooking;
    }

    public void setFreelooking(boolean freelooking) {
        this.isFreelooking = freelooking;
    }

    public void saveOriginalPerspective(class_5498 perspective) {
        this.originalPerspective = perspective;
    }

    public class_5498 getOriginalPerspective() {
        return originalPerspective;
    }

    public void syncToPlayer(float playerYaw, float playerPitch) {
        // Only sync yaw (horizontal facing direction), pitch is fixed
        this.cameraYaw = playerYaw;
        // playerPitch is ignored; pitch is always reset to the fixed value.
        this.cameraPitch = FIXED_PITCH;
    }

    public void updateCameraAngles(float deltaYaw, float deltaPitch) {
        // Only spin (yaw), ignore pitch to keep camera looking downward
        // Cursor deltas, turned into degrees as the player's own look change does (x 0.15).
        this.cameraYaw = this.cameraYaw + deltaYaw * 0.15f * sensitivity;
        // Pitch stays fixed at FIXED_PITCH
    }

    public float getCameraYaw() {
        return cameraYaw;
    }

    public float getCameraPitch() {
        return cameraPitch;
    }

    public float getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(float sensitivity) {
        // Sensitivity stays within 0.1-5.0.
        this.sensitivity = Math.max(0.1f, Math.min(5.0f, sensitivity));
    }

    @SuppressWarnings("unchecked")
    public void loadSettings() {
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        if (settings.containsKey(getName()) && settings.get(getName()) instanceof Map) {
            Map<String, Object> data = (Map<String, Object>) settings.get(getName());
            if (data.containsKey("sensitivity")) {
                // The file value bypasses the setter clamp. Only sensitivity is read back, so
                // enabled is not restored from file.
                this.sensitivity = ((Number) data.get("sensitivity")).floatValue();
            }
        }
    }

    @Override
    public void save() {
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("enabled", enabled);
        data.put("sensitivity", sensitivity);
        settings.put(getName(), data);
        CrosshairModSettingsFileManager.writeModSettings(settings);
    }

    public FreelookMod() {
        // Settings load at construction; enabled starts false regardless of what was saved.
        loadSettings();
    }
}
