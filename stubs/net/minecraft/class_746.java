/* Stand-in for Minecraft (intermediary class_746): only the members this mod calls. */
package net.minecraft;

public class class_746 extends class_742 {
}
