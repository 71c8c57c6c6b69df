/* Stand-in for Minecraft (intermediary class_642): only the members this mod calls. */
package net.minecraft;

public class class_642 {
}
