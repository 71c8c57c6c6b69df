/* Stand-in for Minecraft (intermediary class_1297, Entity): position, rotation, velocity and flags as plain state. */
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 {
    private static final AtomicInteger CURRENT_ID = new AtomicInteger();
    private final int id = CURRENT_ID.incrementAndGet();
    private final UUID uuid;
    private final class_1937 world;
    private class_2561 name;
    private double x, y, z;
    public double field_6038, field_5971, field_5989; // last render x/y/z (position at the start of the tick)
    public double field_6014, field_6036, field_5969; // last x/y/z
    private float yaw, pitch;
    public float field_5982, field_6004;               // last yaw / last pitch
    private class_243 velocity = class_243.field_1353;
    /**
     * Entities start on the ground here, while Minecraft's start with onGround false until a move
     * sets it.
     */
    private boolean onGround = true, sprinting, sneaking, invisible, removed;
    private class_4050 pose = class_4050.field_18076;
    /**
     * This stub's tick never advances the age, while Minecraft's entity tick adds one each tick.
     */
    public int field_6012;                             // age in ticks
    protected final float width, height;

    protected class_1297(class_1937 world, UUID uuid, class_2561 name, float width, float height) {
        this.world = world;
        this.uuid = uuid;
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public class_2561 method_5477() { return name; }
    public void setName(class_2561 name) { this.name = name; }
    public class_1937 getWorld() { return world; }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    public int method_31477() { return (int) Math.floor(x); }
    public int method_31478() { return (int) Math.floor(y); }
    public int method_31479() { return (int) Math.floor(z); }

    /** Places the entity and sets its last-tick position and rotation to match (no interpolation). */
    public void refreshPositionAndAngles(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
        resetPosition();
    }

    /** Copies the current position and rotation into the last-tick fields (done before each tick). */
    public void resetPosition() {
        field_6038 = field_6014 = x;
        field_5971 = field_6036 = y;
        field_5989 = field_5969 = z;
        field_5982 = yaw;
        field_6004 = pitch;
    }

    protected float currentHeight() { return height; }

    /** getWidth / getHeight of the current pose. */
    public float method_17681() { return width; }
    public float method_17682() { return currentHeight(); }

    public class_238 method_5829() {
        double w = width / 2.0;
        return new class_238(x - w, y, z - w, x + w, y + currentHeight(), z + w);
    }

    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    /**
     * Non-finite angles are dropped silently here, while Minecraft's rotation setters also log the
     * invalid rotation.
     */
    public void method_36456(float yaw) { if (Float.isFinite(yaw)) this.yaw = yaw; }
    public void method_36457(float pitch) { if (Float.isFinite(pitch)) this.pitch = Math.clamp(pitch % 360.0F, -90.0F, 90.0F); }
    /** getYaw(tickDelta). */
    public float method_5705(float delta) { return delta == 1.0F ? yaw : class_3532.method_16439(delta, field_5982, yaw); }

    /** changeLookDirection: mouse deltas to degrees (x 0.15), pitch clamped to +-90. */
    public void method_5872(double cursorDeltaX, double cursorDeltaY) {
        float f = (float) cursorDeltaY * 0.15F;
        float g = (float) cursorDeltaX * 0.15F;
        method_36457(method_36455() + f);
        method_36456(method_36454() + g);
        method_36457(class_3532.method_15363(method_36455(), -90.0F, 90.0F));
        field_6004 += f;
        field_5982 += g;
        field_6004 = class_3532.method_15363(field_6004, -90.0F, 90.0F);
    }

    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 v) { velocity = v; }
    public void method_18800(double vx, double vy, double vz) { velocity = new class_243(vx, vy, vz); }

    public boolean method_24828() { return onGround; }
    public void method_24830(boolean onGround) { this.onGround = onGround; }
    public boolean method_5624() { return sprinting; }
    public void method_5728(boolean sprinting) { this.sprinting = sprinting; }
    public boolean method_5715() { return sneaking; }
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }
    /** isInSneakingPose. */
    public boolean method_18276() { return pose == class_4050.field_18081; }
    public void method_18380(class_4050 pose) { this.pose = pose; }
    public boolean method_5767() { return invisible; }
    public boolean method_31481() { return removed; }
    public void remove() { removed = true; }

    /** getStandingEyeHeight. */
    public float method_5751() { return currentHeight() * 0.85F; }
    public class_243 method_33571() { return new class_243(x, y + method_5751(), z); }
    /** getCameraPosVec(tickDelta): interpolated eye position. */
    public class_243 method_5836(float delta) {
        return new class_243(field_6014 + (x - field_6014) * delta, field_6036 + (y - field_6036) * delta + method_5751(),
                field_5969 + (z - field_5969) * delta);
    }

    /** tick: the base entity has nothing to update; subclasses add behaviour. */
    public void method_5773() {
    }

    @Override public String toString() {
        return getClass().getSimpleName() + "[id=" + id + ", x=" + x + ", y=" + y + ", z=" + z + "]";
    }
}
