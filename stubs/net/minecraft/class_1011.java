/* Stand-in for Minecraft (intermediary class_1011, NativeImage): pixels kept as ARGB ints in memory; PNG read through javax.imageio. */
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    public enum class_1012 {
        /** RGBA */
        field_4997
    }

    private final class_1012 format;
    private final int width, height;
    private int[] argb;

    public class_1011(int width, int height, boolean useStb) { this(class_1012.field_4997, width, height, useStb); }

    /**
     * useStb is ignored and the pixels live in a Java int array, where the game allocates native
     * memory for the image.
     */
    public class_1011(class_1012 format, int width, int height, boolean useStb) {
        if (width <= 0 || height <= 0) throw new IllegalArgumentException("Invalid texture size: " + width + "x" + height);
        this.format = format;
        this.width = width;
        this.height = height;
        this.argb = new int[width * height];
    }

    /** read: decodes a PNG (or any ImageIO format) stream. */
    public static class_1011 method_4309(InputStream stream) throws IOException {
        BufferedImage img = ImageIO.read(stream);
        if (img == null) throw new IOException("Could not load image: unsupported or corrupt data");
        class_1011 out = new class_1011(img.getWidth(), img.getHeight(), false);
        img.getRGB(0, 0, out.width, out.height, out.argb, 0, out.width);
        return out;
    }

    /** getWidth, getHeight */
    public int method_4307() { return width; }
    public int method_4323() { return height; }

    private int index(int x, int y) {
        if (argb == null) throw new IllegalStateException("Image is not allocated.");
        if (x < 0 || y < 0 || x >= width || y >= height) throw new IllegalArgumentException(String.format("(%s, %s) outside of image bounds (%s, %s)", x, y, width, height));
        return y * width + x;
    }

    private static int swapRB(int c) { return c & 0xFF00FF00 | (c & 0xFF) << 16 | c >> 16 & 0xFF; }

    /** getColorArgb / setColorArgb */
    public int method_61940(int x, int y) { return argb[index(x, y)]; }
    public void method_61941(int x, int y, int color) { argb[index(x, y)] = color; }

    /** setColor: ABGR, the memory order of the game's RGBA images. */
    public void method_4305(int x, int y, int abgr) { argb[index(x, y)] = swapRB(abgr); }

    /** resizeSubRectTo: scales the rectangle (x, y, w, h) of this image onto all of target (nearest sample). */
    public void method_4300(int x, int y, int w, int h, class_1011 target) {
        for (int ty = 0; ty < target.height; ty++) {
            for (int tx = 0; tx < target.width; tx++) {
                target.method_61941(tx, ty, method_61940(x + tx * w / target.width, y + ty * h / target.height));
            }
        }
    }

    /** copyRect: copies (x, y, width, height) of this image into image, shifted by (translateX, translateY), optionally mirrored. */
    public void method_47594(class_1011 image, int x, int y, int translateX, int translateY, int width, int height, boolean flipX, boolean flipY) {
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int dx = flipX ? width - 1 - i : i, dy = flipY ? height - 1 - j : j;
                image.method_61941(x + translateX + dx, y + translateY + dy, method_61940(x + i, y + j));
            }
        }
    }

    @Override
    public void close() { argb = null; }
}
