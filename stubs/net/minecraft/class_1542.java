/* Stand-in for Minecraft (intermediary class_1542): only the members this mod calls. */
package net.minecraft;

public class class_1542 extends class_1297 {
}
