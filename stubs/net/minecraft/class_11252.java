/* Stand-in for Minecraft (intermediary class_11252, GUI entity element render state): an entity to draw inside a GUI box. */
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_11252 {
    public final class_10017 renderState;
    public final Vector3f translation;
    public final Quaternionf rotation;
    public final Quaternionf overriddenCameraAngle;
    public final int x1, y1, x2, y2;
    public final float scale;

    public class_11252(class_10017 renderState, Vector3f translation, Quaternionf rotation, Quaternionf overriddenCameraAngle, int x1, int y1, int x2, int y2, float scale) {
        this.renderState = renderState;
        this.translation = translation;
        this.rotation = rotation;
        this.overriddenCameraAngle = overriddenCameraAngle;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.scale = scale;
    }
}
