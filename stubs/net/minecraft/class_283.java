/* Stand-in for Minecraft (intermediary class_283, PostEffectPass): one shader pass of a post chain with its uniform buffers; no GPU. */
package net.minecraft;

import com.mojang.blaze3d.buffers.GpuBuffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_283 implements AutoCloseable {
    final String id;
    /** customUniforms: uniform block name to buffer */
    private final Map<String, GpuBuffer> field_60123 = new HashMap<>();

    /** Uniform block name to its members (name, type) as the post-effect file declares them. */
    private final Map<String, List<String[]>> layouts;
    /** Times the pass ran, and the uniform values it last ran with. */
    int runs;
    String lastUniforms = "";

    public class_283(String id) { this(id, Map.of()); }

    public class_283(String id, Map<String, List<String[]>> layouts) { this.id = id; this.layouts = layouts; }

    /** Runs the pass: with no GPU nothing is drawn; the run and the uniform values it used are kept. */
    public void run() {
        // Unlike Minecraft, which binds inputs and draws to its output target, this reads the
        // uniform buffers back at std140 alignment: 4 bytes for a scalar, 8 for vec2, 16 for vec3
        // and vec4.
        runs++;
        StringBuilder sb = new StringBuilder();
        field_60123.forEach((block, buffer) -> {
            ByteBuffer b = buffer.map().data();
            sb.append(' ').append(block);
            for (String[] m : layouts.getOrDefault(block, List.of())) {
                int n = switch (m[1]) { case "vec2" -> 2; case "vec3" -> 3; case "vec4" -> 4; default -> 1; };
                int align = n == 1 ? 4 : n == 2 ? 8 : 16;
                b.position((b.position() + align - 1) / align * align);
                sb.append(' ').append(m[0]).append('=');
                for (int i = 0; i < n; i++) sb.append(i > 0 ? "," : "").append(m[1].equals("int") ? String.valueOf(b.getInt())
                        : String.format(java.util.Locale.ROOT, "%.4f", b.getFloat()));
            }
        });
        lastUniforms = sb.toString();
    }

    @Override
    public String toString() { return id + " runs " + runs + lastUniforms; }

    @Override
    public void close() { field_60123.values().forEach(GpuBuffer::close); }
}
