/* Stand-in for Minecraft (intermediary class_1041, Window): a window of a given framebuffer size and GUI scale; no OS window. */
package net.minecraft;

import java.util.concurrent.atomic.AtomicLong;

public final class class_1041 {
    private static final AtomicLong HANDLES = new AtomicLong(1);
    private final long handle = HANDLES.getAndIncrement();
    /**
     * These sizes never change here, unlike the game's window, which updates them on resize.
     */
    private final int framebufferWidth, framebufferHeight, scaleFactor, scaledWidth, scaledHeight;

    public class_1041(int framebufferWidth, int framebufferHeight, int scaleFactor) {
        this.framebufferWidth = framebufferWidth;
        this.framebufferHeight = framebufferHeight;
        this.scaleFactor = Math.max(1, scaleFactor);
        this.scaledWidth = (framebufferWidth + this.scaleFactor - 1) / this.scaleFactor;
        this.scaledHeight = (framebufferHeight + this.scaleFactor - 1) / this.scaleFactor;
    }

    /** getHandle: the (pretend) GLFW window handle. */
    public long method_4490() { return handle; }

    /** getFramebufferWidth / getFramebufferHeight */
    public int method_4489() { return framebufferWidth; }
    public int method_4506() { return framebufferHeight; }

    /** getScaledWidth / getScaledHeight: framebuffer size over the scale, rounded up. */
    public int method_4486() { return scaledWidth; }
    public int method_4502() { return scaledHeight; }

    /** getScaleFactor */
    public int method_4495() { return scaleFactor; }
}
