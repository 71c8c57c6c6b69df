/* Stand-in for Minecraft (intermediary class_1043, NativeImageBackedTexture): a texture backed by a class_1011 image; "upload" snapshots the pixels. */
package net.minecraft;

import java.util.function.Supplier;

public class class_1043 extends class_1044 {
    private final Supplier<String> label;
    private class_1011 image;

    public class_1043(Supplier<String> label, class_1011 image) {
        this.label = label;
        this.image = image;
    }

    /** upload: with no GPU there is nothing to copy; readers see the image itself. */
    public void method_4524() {
        // Throws on a disposed image, where Minecraft's upload logs a warning instead.
        if (image == null) throw new IllegalStateException("Trying to upload disposed texture " + label.get());
    }

    /** getImage */
    public class_1011 method_4525() { return image; }

    @Override
    public void close() {
        if (image != null) {
            image.close();
            image = null;
        }
    }
}
