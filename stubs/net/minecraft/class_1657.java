/* Stand-in for Minecraft (intermediary class_1657): only the members this mod calls. */
package net.minecraft;

public abstract class class_1657 extends class_11890 {
}
