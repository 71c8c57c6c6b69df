/* Stand-in for Minecraft (intermediary class_12075): only the members this mod calls. */
package net.minecraft;

public class class_12075 {
}
