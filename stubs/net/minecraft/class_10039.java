/* Stand-in for Minecraft (intermediary class_10039, ItemEntityRenderState). */
package net.minecraft;

public class class_10039 extends class_10017 {
    public float uniqueOffset;
    public int seed;
    public class_1799 stack;
    /** Host: the item model's transform relative to the entity, as last drawn. */
    public org.joml.Matrix4f drawnTransform;
}
