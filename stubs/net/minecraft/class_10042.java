/* Stand-in for Minecraft (intermediary class_10042, LivingEntityRenderState). */
package net.minecraft;

public class class_10042 extends class_10017 {
    /** bodyYaw, relativeHeadYaw, pitch (degrees) */
    public float field_53446, field_53447, field_53448;
    /** baseScale */
    public float field_53453 = 1.0F;
    /** pose */
    public class_4050 field_53465;
    public float limbSwingAnimationProgress, limbSwingAmplitude, deathTime;
    public boolean isInSneakingPose;
}
