/* Stand-in for Minecraft (intermediary class_4597, VertexConsumerProvider): hands out a vertex consumer per render layer. */
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface class_4597 {
    class_4588 method_73477(class_1921 layer);

    /** Immediate: buffers vertices per layer until drawn; drawing hands them to the (GPU-less) draw log. */
    class class_4598 implements class_4597 {
        /** What one draw call would have drawn. */
        public record Draw(class_1921 layer, List<class_287.Vertex> vertices) {}

        private final Map<class_1921, class_287> pending = new LinkedHashMap<>();
        private final List<Draw> drawn = new ArrayList<>();

        @Override
        public class_4588 method_73477(class_1921 layer) {
            return pending.computeIfAbsent(layer, l -> new class_287());
        }

        /** Draws every pending layer. */
        public void method_22993() {
            for (class_1921 layer : new ArrayList<>(pending.keySet())) method_22994(layer);
        }

        /** Draws one layer. */
        public void method_22994(class_1921 layer) {
            class_287 buffer = pending.remove(layer);
            if (buffer != null && !buffer.vertices().isEmpty()) drawn.add(new Draw(layer, List.copyOf(buffer.vertices())));
        }

        /** Draw calls made since the last call to this method. */
        public List<Draw> takeDrawn() {
            List<Draw> out = List.copyOf(drawn);
            drawn.clear();
            return out;
        }
    }
}
