/* Stand-in for Minecraft (intermediary class_1268, Hand). */
package net.minecraft;

public enum class_1268 {
    field_5808, // MAIN_HAND
    field_5810  // OFF_HAND
}
