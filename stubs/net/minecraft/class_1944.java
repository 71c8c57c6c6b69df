/* Stand-in for Minecraft (intermediary class_1944): only the members this mod calls. */
package net.minecraft;

public enum class_1944 {
}
