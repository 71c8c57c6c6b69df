/* Stand-in for Minecraft (intermediary class_1297): only the members this mod calls. */
package net.minecraft;

public abstract class class_1297 {
}
