/* Stand-in for Minecraft (intermediary class_442): only the members this mod calls. */
package net.minecraft;

public class class_442 extends class_437 {
}
