/* Stand-in for Minecraft (intermediary class_10039): only the members this mod calls. */
package net.minecraft;

public class class_10039 extends class_10017 {
}
