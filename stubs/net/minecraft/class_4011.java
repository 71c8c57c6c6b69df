/* Stand-in for Minecraft (intermediary class_4011): only the members this mod calls. */
package net.minecraft;

public class class_4011 {
}
