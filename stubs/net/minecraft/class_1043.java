/* Stand-in for Minecraft (intermediary class_1043): only the members this mod calls. */
package net.minecraft;

public class class_1043 extends class_1044 {
}
