/* Stand-in for Minecraft (intermediary class_897): only the members this mod calls. */
package net.minecraft;

public abstract class class_897<S extends class_10017> {
}
