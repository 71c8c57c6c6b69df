/* Stand-in for Minecraft (intermediary class_425): only the members this mod calls. */
package net.minecraft;

public class class_425 {
}
