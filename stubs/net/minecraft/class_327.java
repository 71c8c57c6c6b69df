/* Stand-in for Minecraft (intermediary class_327): only the members this mod calls. */
package net.minecraft;

public class class_327 {
}
