/* Stand-in for Minecraft (intermediary class_3879, Model): a model is a tree of parts under one root. */
package net.minecraft;

public abstract class class_3879<S> {
    protected final class_630 root;

    protected class_3879(class_630 root) { this.root = root; }

    public final class_630 method_63512() { return root; }

    /** setAngles: resets the tree to its default pose; subclasses pose parts from the state. */
    public void method_2819(S state) { root.resetTransform(); }
}
