/* Stand-in for Minecraft (intermediary class_5599): only the members this mod calls. */
package net.minecraft;

public class class_5599 {
}
