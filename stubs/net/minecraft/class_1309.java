/* Stand-in for Minecraft (intermediary class_1309): only the members this mod calls. */
package net.minecraft;

public abstract class class_1309 extends class_1297 {
}
