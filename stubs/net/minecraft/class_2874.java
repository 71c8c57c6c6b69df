/* Stand-in for Minecraft (intermediary class_2874, DimensionType): only the ambient light is modelled. */
package net.minecraft;

public record class_2874(float comp_656) {
}
