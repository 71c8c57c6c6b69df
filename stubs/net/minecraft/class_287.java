/* Stand-in for Minecraft (intermediary class_287, BufferBuilder): collects vertices in memory; no GPU. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_287 implements class_4588 {
    /** One vertex: position and ARGB colour (uv, overlay, light and normal are not kept: nothing reads them). */
    public static final class Vertex {
        public float x, y, z;
        /**
         * Defaults to opaque white when no colour is set, where Minecraft fails a vertex missing
         * an element its format needs.
         */
        public int color = 0xFFFFFFFF;
    }

    private final List<Vertex> vertices = new ArrayList<>();

    private Vertex current() {
        if (vertices.isEmpty()) throw new IllegalStateException("Not building a vertex");
        return vertices.get(vertices.size() - 1);
    }

    @Override
    public class_4588 method_22912(float x, float y, float z) {
        Vertex v = new Vertex();
        v.x = x; v.y = y; v.z = z;
        vertices.add(v);
        return this;
    }

    @Override
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        current().color = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) { current(); return this; }

    @Override
    public class_4588 method_60796(int u, int v) { current(); return this; }

    @Override
    public class_4588 method_22921(int u, int v) { current(); return this; }

    @Override
    public class_4588 method_22914(float x, float y, float z) { current(); return this; }

    public List<Vertex> vertices() { return Collections.unmodifiableList(vertices); }

    public void reset() { vertices.clear(); }
}
