/* Stand-in for Minecraft (intermediary class_8080, LimbAnimator): walk-cycle speed and progress. */
package net.minecraft;

public class class_8080 {
    private float lastSpeed, speed, progress;

    /** Eases the limb speed toward the target and advances the walk cycle. */
    public void update(float targetSpeed, float multiplier) {
        lastSpeed = speed;
        speed += (targetSpeed - speed) * multiplier;
        progress += speed;
    }

    /** getSpeed(tickDelta). */
    public float method_48570(float delta) { return class_3532.method_16439(delta, lastSpeed, speed); }
    /** getAnimationProgress(tickDelta). */
    public float method_48572(float delta) { return progress - speed * (1.0F - delta); }
}
