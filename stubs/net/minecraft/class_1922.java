/* Stand-in for Minecraft (intermediary class_1922, BlockView): block lookup by position. */
package net.minecraft;

public interface class_1922 {
    /** getBlockState. */
    class_2680 method_8320(class_2338 pos);
}
