/* Stand-in for com.mojang.blaze3d.buffers.Std140Builder (not served by any registry): only the members this mod calls. Writes with std140 alignment. */
package com.mojang.blaze3d.buffers;

import java.nio.ByteBuffer;

public class Std140Builder {
    private final ByteBuffer buffer;
    private final int start;

    private Std140Builder(ByteBuffer buffer) {
        this.buffer = buffer;
        this.start = buffer.position();
    }

    public static Std140Builder intoBuffer(ByteBuffer buffer) { return new Std140Builder(buffer); }

    public Std140Builder align(int alignment) {
        int offset = buffer.position() - start;
        int pad = (alignment - offset % alignment) % alignment;
        buffer.position(buffer.position() + pad);
        return this;
    }

    public Std140Builder putFloat(float f) { align(4); buffer.putFloat(f); return this; }
    public Std140Builder putInt(int i) { align(4); buffer.putInt(i); return this; }
    public Std140Builder putVec2(float x, float y) { align(8); buffer.putFloat(x); buffer.putFloat(y); return this; }
    public ByteBuffer get() { return buffer.flip(); }
}
