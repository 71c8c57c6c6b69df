/* Stand-in for Minecraft (intermediary class_433): only the members this mod calls. */
package net.minecraft;

public class class_433 extends class_437 {
}
