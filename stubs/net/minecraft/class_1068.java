/* Stand-in for Minecraft (intermediary class_1068): only the members this mod calls. */
package net.minecraft;

public class class_1068 {
}
