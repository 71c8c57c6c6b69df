/* Stand-in for Minecraft (intermediary class_243): only the members this mod calls. */
package net.minecraft;

public class class_243 {
}
