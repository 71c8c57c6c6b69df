/* Stand-in for Minecraft (intermediary class_7923): only the members this mod calls. */
package net.minecraft;

public class class_7923 {
}
