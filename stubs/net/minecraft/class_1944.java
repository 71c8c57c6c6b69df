/* Stand-in for Minecraft (intermediary class_1944, LightType): only the members this mod calls. */
package net.minecraft;

public enum class_1944 {
    field_9284, // SKY
    field_9282  // BLOCK
}
