/* Stand-in for Minecraft (intermediary class_6862, TagKey): a tag named by its id. */
package net.minecraft;

/**
 * Holds no registry key, unlike the game's tag key.
 */
public record class_6862<T>(class_2960 comp_327) {
}
