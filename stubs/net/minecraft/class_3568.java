/* Stand-in for Minecraft (intermediary class_3568): only the members this mod calls. */
package net.minecraft;

public class class_3568 {
}
