/* Stand-in for Minecraft (intermediary class_630, ModelPart): a transform node with named children (no cuboids). */
package net.minecraft;

import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Quaternionf;

public final class class_630 {
    public float pivotX, pivotY, pivotZ, pitch, yaw, roll;
    public float xScale = 1.0F, yScale = 1.0F, zScale = 1.0F;
    public boolean visible = true;
    private final float[] defaults;
    private final Map<String, class_630> children;

    public class_630(float pivotX, float pivotY, float pivotZ, Map<String, class_630> children) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
        this.defaults = new float[] {pivotX, pivotY, pivotZ};
        this.children = Map.copyOf(children);
    }

    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** applyTransform: pivot (in pixels), rotation, scale. */
    public void method_22703(class_4587 matrices) {
        matrices.method_46416(pivotX / 16.0F, pivotY / 16.0F, pivotZ / 16.0F);
        if (pitch != 0.0F || yaw != 0.0F || roll != 0.0F) matrices.method_22907(new Quaternionf().rotationZYX(roll, yaw, pitch));
        if (xScale != 1.0F || yScale != 1.0F || zScale != 1.0F) matrices.method_22905(xScale, yScale, zScale);
    }

    /** Back to the default pose, recursively. */
    public void resetTransform() {
        // Rotation always goes back to zero and scale to one here, since only the pivot is kept as
        // a default; the game restores each part's default pose, which can include a rotation.
        pivotX = defaults[0]; pivotY = defaults[1]; pivotZ = defaults[2];
        pitch = yaw = roll = 0.0F;
        xScale = yScale = zScale = 1.0F;
        children.values().forEach(class_630::resetTransform);
    }
}
