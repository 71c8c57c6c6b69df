/* Stand-in for Minecraft (intermediary class_10151): only the members this mod calls. */
package net.minecraft;

public class class_10151 {
}
