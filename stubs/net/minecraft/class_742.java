/* Stand-in for Minecraft (intermediary class_742): only the members this mod calls. */
package net.minecraft;

public abstract class class_742 extends class_1657 {
}
