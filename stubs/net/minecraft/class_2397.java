/* Stand-in for Minecraft (intermediary class_2397, LeavesBlock): see-through leaves. */
package net.minecraft;

/**
 * Leaves here have no distance or persistence state and never decay, unlike Minecraft's.
 */
public class class_2397 extends class_2248 {
    public class_2397(String id, class_3620 mapColor) { super(id, 0, mapColor, class_3612.field_15906); }
}
