/* Stand-in for Minecraft (intermediary class_4184, Camera): follows the focused entity, first or third person. */
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4184 {
    private boolean ready;
    private class_1297 focusedEntity;
    /** pos */
    private class_243 field_18712 = new class_243(0.0, 0.0, 0.0);
    private final Quaternionf rotation = new Quaternionf();
    private float pitch, yaw;
    private boolean thirdPerson;

    /** update */
    public void method_19321(class_1937 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        this.ready = true;
        this.focusedEntity = focusedEntity;
        this.thirdPerson = thirdPerson;
        // This stub reads the entity's current yaw and pitch. Minecraft's camera interpolates them
        // with tickDelta.
        this.method_19325(focusedEntity.method_36454(), focusedEntity.method_36455());
        this.method_19322(focusedEntity.method_5836(tickDelta));
        if (thirdPerson) {
            if (inverseView) this.method_19325(this.yaw + 180.0F, -this.pitch);
            // In this stub the camera always pulls back a fixed 4 blocks and the world argument
            // goes unused. Minecraft shortens that distance where blocks are in the way and scales
            // it with the entity's size.
            moveBy(-4.0F);
        }
    }

    /** Moves along the view direction (negative: backwards). */
    private void moveBy(float distance) {
        Vector3f d = new Vector3f(0.0F, 0.0F, -distance).rotate(rotation);
        method_19322(new class_243(field_18712.field_1352 + d.x(), field_18712.field_1351 + d.y(), field_18712.field_1350 + d.z()));
    }

    /** setPos */
    protected void method_19322(class_243 pos) { this.field_18712 = pos; }

    /** setRotation */
    protected void method_19325(float yaw, float pitch) {
        this.pitch = pitch;
        this.yaw = yaw;
        this.rotation.rotationYXZ((float) Math.PI - yaw * ((float) Math.PI / 180F), -pitch * ((float) Math.PI / 180F), 0.0F);
    }

    /** isReady */
    public boolean method_19332() { return ready; }

    /** getCameraPos */
    public class_243 method_71156() { return field_18712; }

    /** getRotation */
    public Quaternionf method_23767() { return rotation; }

    /** getYaw, getPitch */
    public float method_19330() { return yaw; }
    public float method_19329() { return pitch; }

    /** getFocusedEntity */
    public class_1297 method_19331() { return focusedEntity; }

    /** isThirdPerson */
    public boolean method_19333() { return thirdPerson; }
}
