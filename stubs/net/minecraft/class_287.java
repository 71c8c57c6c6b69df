/* Stand-in for Minecraft (intermediary class_287, BufferBuilder): collects vertices in memory; no GPU. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_287 implements class_4588 {
    /** One vertex: position, ARGB colour, texture uv, overlay uv, light uv, normal. */
    public static final class Vertex {
        public float x, y, z, u, v, nx, ny, nz;
        public int color = 0xFFFFFFFF, overlayU, overlayV, lightU, lightV;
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
    public class_4588 method_22913(float u, float v) { Vertex c = current(); c.u = u; c.v = v; return this; }

    @Override
    public class_4588 method_60796(int u, int v) { Vertex c = current(); c.overlayU = u; c.overlayV = v; return this; }

    @Override
    public class_4588 method_22921(int u, int v) { Vertex c = current(); c.lightU = u; c.lightV = v; return this; }

    @Override
    public class_4588 method_22914(float x, float y, float z) { Vertex c = current(); c.nx = x; c.ny = y; c.nz = z; return this; }

    public List<Vertex> vertices() { return Collections.unmodifiableList(vertices); }

    public void reset() { vertices.clear(); }
}
