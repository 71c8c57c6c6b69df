/* Stand-in for Minecraft (intermediary class_1747): only the members this mod calls. */
package net.minecraft;

public class class_1747 extends class_1792 {
}
