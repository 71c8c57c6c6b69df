/* Stand-in for Minecraft (intermediary class_11659): only the members this mod calls. */
package net.minecraft;

public interface class_11659 {
}
