/* Stand-in for com.mojang.blaze3d.systems.GpuDevice (not served by any registry): only the members this mod calls (some found by reflection). No GPU: objects just hold their data. */
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.textures.AddressMode;
import com.mojang.blaze3d.textures.FilterMode;
import java.util.OptionalDouble;
import java.util.function.Supplier;
import net.minecraft.class_12137;

public class GpuDevice {
    private final CommandEncoder encoder = new CommandEncoder();

    public CommandEncoder createCommandEncoder() { return encoder; }

    public GpuBuffer createBuffer(Supplier<String> label, int usage, long size) {
        return new GpuBuffer(label, usage, size);
    }

    public class_12137 createSampler(AddressMode u, AddressMode v, FilterMode min, FilterMode mag, int maxAnisotropy, OptionalDouble maxLod) {
        // All six settings are dropped and a bare class_12137 is returned, whereas the game builds
        // its sampler from them.
        return new class_12137();
    }
}
