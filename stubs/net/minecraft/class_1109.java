/* Stand-in for Minecraft (intermediary class_1109): only the members this mod calls. */
package net.minecraft;

public class class_1109 {
}
