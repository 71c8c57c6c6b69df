/* Stand-in for Minecraft (intermediary class_1309, LivingEntity): health, hurt/death timers, hands and walking. */
package net.minecraft;

import java.util.UUID;

public abstract class class_1309 extends class_1297 {
    public int field_6235;  // hurtTime (counts down)
    public int field_6254;  // maxHurtTime
    public int field_6213;  // deathTime (counts up once dead)
    public final class_8080 field_42108 = new class_8080(); // limb animator
    public float forwardSpeed, sidewaysSpeed;               // movement input, -1..1
    private float health = 20.0F, damageTiltYaw;
    private boolean gliding;

    protected class_1309(class_1937 world, UUID uuid, class_2561 name, float width, float height) {
        super(world, uuid, name, width, height);
    }

    /** isDead. */
    public boolean method_29504() { return health <= 0.0F; }
    /** getDamageTiltYaw. */
    public float method_48157() { return damageTiltYaw; }

    /** Starts the hurt animation (hurtTime = maxHurtTime = 10) with the damage coming from the given yaw. */
    public void animateDamage(float yaw) {
        damageTiltYaw = yaw;
        field_6235 = field_6254 = 10;
    }

    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }
    public class_1799 method_6079() { return method_5998(class_1268.field_5810); }
    /** getStackInHand: empty unless a subclass holds items (players hold their inventory's). */
    public class_1799 method_5998(class_1268 hand) { return class_1799.field_8037; }

    /** isGliding. */
    public boolean method_6128() { return gliding; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6235 > 0) field_6235--;
        // Stops at 20 and leaves the entity in place, while Minecraft's server-side death update
        // removes the entity once deathTime reaches 20.
        if (method_29504() && field_6213 < 20) field_6213++;
        method_6007();
    }

    /** tickMovement: walks by forwardSpeed/sidewaysSpeed along the yaw (no gravity or collisions). */
    public void method_6007() {
        if (method_29504()) forwardSpeed = sidewaysSpeed = 0.0F;
        float fwd = forwardSpeed, side = sidewaysSpeed;
        double len = Math.sqrt(fwd * fwd + side * side), vx = 0.0, vz = 0.0;
        if (len > 1.0E-4) {
            double scale = movementSpeed() / Math.max(1.0, len);
            double sin = Math.sin(method_36454() * Math.PI / 180.0), cos = Math.cos(method_36454() * Math.PI / 180.0);
            vx = (side * cos - fwd * sin) * scale;
            vz = (fwd * cos + side * sin) * scale;
        }
        class_243 v = method_18798();
        method_18800(vx, v.field_1351, vz);
        method_5814(method_23317() + vx, method_23318() + v.field_1351, method_23321() + vz);
        field_42108.update((float) Math.min(Math.sqrt(vx * vx + vz * vz) * 4.0, 1.0), 0.4F);
    }

    /** Blocks per tick: vanilla walking pace, x1.3 sprinting, x0.3 crouching. */
    protected float movementSpeed() {
        float s = 0.2158F;
        if (method_5624()) s *= 1.3F;
        if (method_18276()) s *= 0.3F;
        return s;
    }
}
