/* Stand-in for Minecraft (intermediary class_2561): only the members this mod calls. */
package net.minecraft;

public interface class_2561 {
}
