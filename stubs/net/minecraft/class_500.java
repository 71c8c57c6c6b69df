/* Stand-in for Minecraft (intermediary class_500): only the members this mod calls. */
package net.minecraft;

public class class_500 extends class_437 {
}
