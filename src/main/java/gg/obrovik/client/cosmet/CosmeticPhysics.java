package gg.obrovik.client.cosmet;

import net.minecraft.class_3532;

/**
 * Client-side animation phases for cosmetics.
 */
public final class CosmeticPhysics {
    /** Advanced by 0.1 on every {@link #tick()}. */
    private static float wingFlapPhase;

    private CosmeticPhysics() {}

    public static void tick() {
        // Never reset or wrapped; it grows by 1 every 10 ticks.
        wingFlapPhase += 0.1f;
    }

    public static float wingFlapPhase() {
        return wingFlapPhase;
    }

    /**
     * Shared cosmetic sway baseline (idle layered on top of wings / capes).
     */
    public static float swayPhase(float ageInTicks, float multiplier) {
        // At multiplier 1 one cycle takes 2π/0.065 ≈ 97 ticks, and wingFlap's 1.15 shortens it to
        // about 84.
        return class_3532.method_15374(ageInTicks * 0.065f * multiplier);
    }

    // Walk 0.8 at limbSwing 1.2, idle amplitude 0.12 at age multiplier 1.15.
    public static float wingFlap(float limbSwing, float limbSwingAmount, float ageInTicks) {
        float walk = class_3532.method_15374(limbSwing * 1.2f) * limbSwingAmount * 0.8f;
        float idle = swayPhase(ageInTicks, 1.15f) * 0.12f;
        return walk + idle;
    }

    // Idle sin(age*0.055 + xOffset*0.4) * 0.1, walk 0.24, stride 0.07.
    public static float capeWave(float ageInTicks, float xOffset, float limbSwing, float limbSwingAmount) {
        float idle = class_3532.method_15374(ageInTicks * 0.055f + xOffset * 0.4f) * 0.1f;
        float walk = class_3532.method_15374(limbSwing * 1.2f) * limbSwingAmount * 0.24f;
        // Stride is never negative when limbSwingAmount ≥ 0, which biases the result upward. The
        // peak at amount 1 is 0.1 + 0.24 + 0.07 = 0.41.
        float stride = limbSwingAmount * 0.07f;
        return idle + walk + stride;
    }

    /**
     * capeWave without limb movement.
     */
    @Deprecated
    public static float capeWave(float ageInTicks, float xOffset) {
        return capeWave(ageInTicks, xOffset, 0f, 0f);
    }

    // One frame every 3 ticks, wrapping at frames.
    public static int animatedCapeFrame(float ageInTicks, int frames) {
        // The cast truncates. For example, age 10 gives step 3, which with 4 frames is frame 3,
        // and age 12 gives step 4, which wraps to frame 0.
        int f = (int) (ageInTicks / 3.0f);
        return class_3532.method_15387(f, frames);
    }
}
