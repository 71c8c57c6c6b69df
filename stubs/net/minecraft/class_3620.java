/* Stand-in for Minecraft (intermediary class_3620, MapColor): RGB colour. */
package net.minecraft;

public class class_3620 {
    public final int field_16011; // rgb colour, 0 for "clear"

    public class_3620(int color) { field_16011 = color; }
}
