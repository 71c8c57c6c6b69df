/* Stand-in for Minecraft (intermediary class_4050): only the members this mod calls. */
package net.minecraft;

public class class_4050 {
}
