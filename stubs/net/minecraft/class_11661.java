/* Stand-in for Minecraft (intermediary class_11661, OrderedRenderCommandQueueImpl): records submitted commands and replays them into vertex consumers. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_11661 implements class_11659 {
    public record Custom(class_4587.class_4665 pose, class_1921 layer, class_11659.class_11660 renderer) {}
    public record Model(class_3879<?> model, Object state, class_4587.class_4665 pose, class_1921 layer, int light, int overlay) {}
    public record Label(class_4587.class_4665 pose, class_2561 text) {}

    private final List<Custom> customs = new ArrayList<>();
    private final List<Model> models = new ArrayList<>();
    private final List<Label> labels = new ArrayList<>();
    private List<Model> flushedModels = List.of();
    private List<Label> flushedLabels = List.of();

    @Override
    public void method_73483(class_4587 matrices, class_1921 layer, class_11659.class_11660 renderer) {
        customs.add(new Custom(matrices.method_23760().copy(), layer, renderer));
    }

    @Override
    public <S> void method_73489(class_3879<? super S> model, S state, class_4587 matrices, class_1921 layer, int light, int overlay, int outlineColor, Object crumblingOverlay) {
        // Drops outlineColor and crumblingOverlay, which Minecraft's queue keeps with the model
        // command.
        models.add(new Model(model, state, matrices.method_23760().copy(), layer, light, overlay));
    }

    @Override
    public void method_73482(class_4587 matrices, class_243 nameLabelPos, int y, class_2561 label, boolean notSneaking, int light, double squaredDistanceToCamera, class_12075 cameraState) {
        // Keeps only the pose and the text, while Minecraft's queue also keeps the label position,
        // light, sneaking flag and camera distance.
        labels.add(new Label(matrices.method_23760().copy(), label));
    }

    /** Host: the models submitted before the last flush (no GPU draws them). */
    public List<Model> flushedModels() { return flushedModels; }
    /** Host: the name labels submitted before the last flush. */
    public List<Label> flushedLabels() { return flushedLabels; }

    /** Runs the custom renderers into the consumers' buffers, draws them, and starts a new frame's recording. */
    public void flush(class_4597.class_4598 consumers) {
        for (Custom c : customs) c.renderer().render(c.pose(), consumers.method_73477(c.layer()));
        consumers.method_22993();
        flushedModels = List.copyOf(models);
        flushedLabels = List.copyOf(labels);
        customs.clear();
        models.clear();
        labels.clear();
    }
}
