/*
 * Declares a subclass of class_1044 with no members of its own.
 */
package gg.obrovik.client.core.render;

import net.minecraft.class_1044;

public class MotionBlurTexture extends class_1044 {
}
