/* Stand-in for Minecraft (intermediary class_276, Framebuffer): a render target's size; no GPU. */
package net.minecraft;

public class class_276 {
    /** textureWidth, textureHeight */
    public int field_1482, field_1481;
    public final boolean field_1478;

    public class_276(int width, int height, boolean useDepth) {
        this.field_1482 = width;
        this.field_1481 = height;
        this.field_1478 = useDepth;
    }
}
