/* Stand-in for Minecraft (intermediary class_7833): only the members this mod calls. */
package net.minecraft;

public interface class_7833 {
}
