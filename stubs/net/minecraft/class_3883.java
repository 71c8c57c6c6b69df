/* Stand-in for Minecraft (intermediary class_3883): only the members this mod calls. */
package net.minecraft;

public interface class_3883<S, M> {
}
