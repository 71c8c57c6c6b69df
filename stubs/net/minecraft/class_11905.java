/* Stand-in for Minecraft (intermediary class_11905): only the members this mod calls. */
package net.minecraft;

public record class_11905(int comp_4793) {
}
