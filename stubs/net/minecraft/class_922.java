/* Stand-in for Minecraft (intermediary class_922): only the members this mod calls. */
package net.minecraft;

public abstract class class_922<S extends class_10042, M> extends class_897<S> implements class_3883<S, M> {
}
