/* Stand-in for Minecraft (intermediary class_1920, BlockRenderView): blocks plus light, as the renderer reads them. */
package net.minecraft;

public interface class_1920 extends class_1922 {
    /** getLightingProvider. */
    class_3568 method_22336();

    /** getLightLevel(type, pos); mixin target, keep it a default method. */
    default int method_8314(class_1944 type, class_2338 pos) {
        return method_22336().getLight(type, pos);
    }
}
