/* Stand-in for Minecraft (intermediary class_591): only the members this mod calls. */
package net.minecraft;

public class class_591 {
}
