/* Stand-in for Minecraft (intermediary class_3887): only the members this mod calls. */
package net.minecraft;

public abstract class class_3887<S, M> {
}
