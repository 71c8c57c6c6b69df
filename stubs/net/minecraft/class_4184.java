/* Stand-in for Minecraft (intermediary class_4184): only the members this mod calls. */
package net.minecraft;

public class class_4184 {
}
