/* Stand-in for com.mojang.blaze3d.buffers.GpuBuffer (not served by any registry): only the members this mod calls. No GPU: the bytes live in a heap buffer. */
package com.mojang.blaze3d.buffers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.function.Supplier;

public class GpuBuffer implements AutoCloseable {
    private final String label;
    private final int usage;
    private final ByteBuffer data;
    private boolean closed;

    public GpuBuffer(Supplier<String> label, int usage, long size) {
        this.label = label == null ? null : label.get();
        this.usage = usage;
        this.data = ByteBuffer.allocate((int) size).order(ByteOrder.nativeOrder());
    }

    public int usage() { return usage; }
    public long size() { return data.capacity(); }
    public boolean isClosed() { return closed; }
    /**
     * Only sets the flag here; the game's buffers also release their storage when closed.
     */
    public void close() { closed = true; }

    /** A window onto the buffer's bytes; closing it ends the mapping. */
    public MappedView map() {
        if (closed) throw new IllegalStateException("Buffer already closed: " + label);
        return new MappedView(data.duplicate().order(data.order()));
    }

    public static class MappedView implements AutoCloseable {
        private final ByteBuffer data;
        private boolean closed;
        MappedView(ByteBuffer data) { this.data = data; }
        public ByteBuffer data() {
            if (closed) throw new IllegalStateException("Mapping closed");
            return data;
        }
        public void close() { closed = true; }
    }
}
