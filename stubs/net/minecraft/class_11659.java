/* Stand-in for Minecraft (intermediary class_11659, OrderedRenderCommandQueue): what renderers submit to; see class_11661 for the recording implementation. */
package net.minecraft;

public interface class_11659 {
    /** submitCustom: the renderer is called later with the pose and the layer's vertex consumer. */
    void method_73483(class_4587 matrices, class_1921 layer, class_11660 renderer);

    /** submitModel */
    <S> void method_73489(class_3879<? super S> model, S state, class_4587 matrices, class_1921 layer, int light, int overlay, int outlineColor, Object crumblingOverlay);

    /** submitLabel */
    void method_73482(class_4587 matrices, class_243 nameLabelPos, int y, class_2561 label, boolean notSneaking, int light, double squaredDistanceToCamera, class_12075 cameraState);

    @FunctionalInterface
    interface class_11660 {
        void render(class_4587.class_4665 pose, class_4588 vertexConsumer);
    }
}
