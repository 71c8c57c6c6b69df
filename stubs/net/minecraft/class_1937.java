/* Stand-in for Minecraft (intermediary class_1937): only the members this mod calls. */
package net.minecraft;

public abstract class class_1937 implements class_1920 {
}
