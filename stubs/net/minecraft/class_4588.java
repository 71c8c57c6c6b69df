/* Stand-in for Minecraft (intermediary class_4588): only the members this mod calls. */
package net.minecraft;

public interface class_4588 {
}
