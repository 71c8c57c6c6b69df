/* Stand-in for Minecraft (intermediary class_283, PostEffectPass): one shader pass of a post chain with its uniform buffers; no GPU. */
package net.minecraft;

import com.mojang.blaze3d.buffers.GpuBuffer;
import java.util.HashMap;
import java.util.Map;

public class class_283 implements AutoCloseable {
    final String id;
    /** customUniforms: uniform block name to buffer */
    private final Map<String, GpuBuffer> field_60123 = new HashMap<>();

    public class_283(String id) { this.id = id; }

    /** Runs the pass: with no GPU there is nothing to draw. */
    public void run() {}

    @Override
    public void close() { field_60123.values().forEach(GpuBuffer::close); }
}
