/* Stand-in for Minecraft (intermediary class_12137, GPU sampler): no GPU, so it holds nothing. */
package net.minecraft;

public class class_12137 {
}
