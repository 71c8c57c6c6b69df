/* Stand-in for Minecraft (intermediary class_916): only the members this mod calls. */
package net.minecraft;

public class class_916 extends class_897<class_10039> {
}
