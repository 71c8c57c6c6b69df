/* Stand-in for Minecraft (intermediary class_1920): only the members this mod calls. */
package net.minecraft;

public interface class_1920 {
}
