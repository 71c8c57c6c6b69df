/* Stand-in for Minecraft (intermediary class_1044, AbstractTexture): a texture object; no GPU, so it only holds its sampler. */
package net.minecraft;

public abstract class class_1044 implements AutoCloseable {
    /** Found by its type through reflection by the mod. */
    protected class_12137 sampler;

    /**
     * Does nothing here, while Minecraft's close also releases the GPU texture.
     */
    @Override
    public void close() {}
}
