/* Stand-in for Minecraft (intermediary class_3414, SoundEvent): a sound id. */
package net.minecraft;

public record class_3414(class_2960 comp_3319) {
}
