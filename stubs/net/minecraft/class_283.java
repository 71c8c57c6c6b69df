/* Stand-in for Minecraft (intermediary class_283): only the members this mod calls. */
package net.minecraft;

public class class_283 {
}
