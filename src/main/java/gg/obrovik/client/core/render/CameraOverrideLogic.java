package gg.obrovik.client.core.render;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.FreelookMod;
import gg.obrovik.client.core.modules.SpectateMod;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_310;

/**
 * Shared camera-override logic for spectate and freelook.
 *
 * Rotation and position are applied via functional interfaces so callers can
 * map them onto their own camera fields.
 */
public final class CameraOverrideLogic {
    private CameraOverrideLogic() {}

    /** Sets the camera rotation (yaw/pitch). */
    @FunctionalInterface
    public interface RotationMutator {
        void setRotation(float yaw, float pitch);
    }

    /** Sets the camera eye position. */
    @FunctionalInterface
    public interface PositionMutator {
        void setPosition(class_243 eye);
    }

    /**
     * Applies the spectate or freelook camera rotation, falling back to the
     * given yaw and pitch when neither is active.
     */
    public static void earlyRotationOverride(RotationMutator rotation, float yaw, float pitch) {
        // Spectate takes precedence over freelook. Each one must be enabled and currently active
        // to override the rotation.
        SpectateMod spectate = CrosshairClient.modManager.getMod(SpectateMod.class);
        if (spectate != null && spectate.isEnabled() && spectate.isSpectating()) {
            rotation.setRotation(spectate.getCameraYaw(), spectate.getCameraPitch());
            return;
        }
        FreelookMod freelook = CrosshairClient.modManager.getMod(FreelookMod.class);
        if (freelook != null && freelook.isEnabled() && freelook.isFreelooking()) {
            rotation.setRotation(freelook.getCameraYaw(), freelook.getCameraPitch());
            return;
        }
        // Neither override is active, so the caller's own yaw and pitch pass through unchanged.
        rotation.setRotation(yaw, pitch);
    }

    /**
     * Applies the spectate camera position and rotation, or the freelook
     * orbital position around the player's eye and its rotation.
     */
    public static void finalCameraOverride(
            PositionMutator position,
            RotationMutator rotation,
            class_1297 entity,
            float partial) {
        // Same precedence as earlyRotationOverride. Interpolation runs before getCameraPosition is
        // read.
        SpectateMod spectate = CrosshairClient.modManager.getMod(SpectateMod.class);
        if (spectate != null && spectate.isEnabled() && spectate.isSpectating()) {
            spectate.interpolateCameraPosition();
            position.setPosition(spectate.getCameraPosition());
            rotation.setRotation(spectate.getCameraYaw(), spectate.getCameraPitch());
            return;
        }

        // When neither mode is active, nothing is set and the caller's camera stays as it was.
        FreelookMod freelook = CrosshairClient.modManager.getMod(FreelookMod.class);
        if (freelook != null && freelook.isEnabled() && freelook.isFreelooking()) {
            class_310 client = class_310.method_1551();
            // With field_1724 null, the freelook branch leaves both position and rotation
            // untouched.
            if (client.field_1724 == null) return;

            float yaw = freelook.getCameraYaw();
            float pitch = freelook.getCameraPitch();

            // The offset always has length 4 along the yaw/pitch direction. Yaw 0 and pitch 0 give
            // (0, 0, -4), yaw 90 gives (4, 0, 0), and pitch 90 gives (0, 4, 0).
            double distance = 4.0D;
            double yawRad = Math.toRadians(yaw);
            double pitchRad = Math.toRadians(pitch);
            double x = Math.sin(yawRad) * Math.cos(pitchRad) * distance;
            double y = Math.sin(pitchRad) * distance;
            double z = -Math.cos(yawRad) * Math.cos(pitchRad) * distance;

            class_243 eye = client.field_1724.method_5836(partial);
            position.setPosition(eye.method_1031(x, y, z));
            rotation.setRotation(yaw, pitch);
        }
    }
}
