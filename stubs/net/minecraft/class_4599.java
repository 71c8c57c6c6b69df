/* Stand-in for Minecraft (intermediary class_4599): only the members this mod calls. */
package net.minecraft;

public class class_4599 {
}
