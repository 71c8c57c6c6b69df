/* Stand-in for Minecraft (intermediary class_11909): only the members this mod calls. */
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, class_11910 comp_4800) {
}
