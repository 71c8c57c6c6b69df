/* Stand-in for Minecraft (intermediary class_11658): only the members this mod calls. */
package net.minecraft;

public class class_11658 {
}
