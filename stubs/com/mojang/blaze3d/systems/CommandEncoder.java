/* Stand-in for com.mojang.blaze3d.systems.CommandEncoder (not served by any registry): maps buffers; no GPU. */
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;

public class CommandEncoder {
    public GpuBuffer.MappedView mapBuffer(GpuBuffer buffer, boolean read, boolean write) {
        if (!read && !write) throw new IllegalArgumentException("At least read or write must be true");
        // Any usage is mapped here, whereas the game throws when the buffer's usage lacks the
        // requested read or write access.
        return buffer.map();
    }
}
