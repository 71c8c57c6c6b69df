/* Stand-in for Minecraft (intermediary class_279): only the members this mod calls. */
package net.minecraft;

public class class_279 {
}
