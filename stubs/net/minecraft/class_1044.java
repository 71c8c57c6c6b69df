/* Stand-in for Minecraft (intermediary class_1044): only the members this mod calls. */
package net.minecraft;

public abstract class class_1044 {
}
