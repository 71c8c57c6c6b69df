/* Stand-in for Minecraft (intermediary class_8685, SkinTextures): body skin plus an optional cape texture. */
package net.minecraft;

public record class_8685(class_12079 comp_1626, class_12079 comp_1627) {
}
