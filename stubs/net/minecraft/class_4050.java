/* Stand-in for Minecraft (intermediary class_4050, EntityPose): only the members this mod calls. */
package net.minecraft;

public enum class_4050 {
    field_18076, // STANDING
    field_18077, // GLIDING (fall flying)
    field_18081  // CROUCHING
}
