/* Stand-in for Minecraft (intermediary class_9779): only the members this mod calls. */
package net.minecraft;

public class class_9779 {
}
