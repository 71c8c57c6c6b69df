/* Stand-in for Minecraft (intermediary class_5602): only the members this mod calls. */
package net.minecraft;

public class class_5602 {
}
