/* Stand-in for Minecraft (intermediary class_11910): only the members this mod calls. */
package net.minecraft;

public record class_11910(int comp_4801) {
}
