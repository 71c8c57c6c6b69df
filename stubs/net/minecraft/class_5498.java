/* Stand-in for Minecraft (intermediary class_5498): only the members this mod calls. */
package net.minecraft;

public enum class_5498 {
}
