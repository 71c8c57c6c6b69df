/* Stand-in for Minecraft (intermediary class_276, Framebuffer): a render target; no GPU, so it holds nothing. */
package net.minecraft;

public class class_276 {
}
