/* Stand-in for Minecraft (intermediary class_7833, RotationAxis): a rotation axis producing quaternions. */
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@FunctionalInterface
public interface class_7833 {
    /** POSITIVE_X */
    class_7833 field_40714 = rad -> new Quaternionf().rotationX(rad);
    /** POSITIVE_Y */
    class_7833 field_40716 = rad -> new Quaternionf().rotationY(rad);
    /** POSITIVE_Z */
    class_7833 field_40718 = rad -> new Quaternionf().rotationZ(rad);

    static class_7833 of(Vector3f axis) { return rad -> new Quaternionf().rotationAxis(rad, axis); }

    Quaternionf rotation(float rad);

    default Quaternionf rotationDegrees(float deg) { return rotation(deg * ((float) Math.PI / 180F)); }
}
