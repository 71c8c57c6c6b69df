/* Stand-in for Minecraft (intermediary class_1007): only the members this mod calls. */
package net.minecraft;

public class class_1007 extends class_922<class_10055, class_591> {
}
