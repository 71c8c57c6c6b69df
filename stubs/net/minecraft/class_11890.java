/* Stand-in for Minecraft (intermediary class_11890): only the members this mod calls. */
package net.minecraft;

public abstract class class_11890 extends class_1309 {
}
