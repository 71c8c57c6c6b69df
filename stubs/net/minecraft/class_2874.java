/* Stand-in for Minecraft (intermediary class_2874): only the members this mod calls. */
package net.minecraft;

public class class_2874 {
}
