/* Stand-in for Minecraft (intermediary class_526): only the members this mod calls. */
package net.minecraft;

public class class_526 extends class_437 {
}
