/* Stand-in for Minecraft (intermediary class_12137, GPU sampler): holds its settings; no GPU. */
package net.minecraft;

import com.mojang.blaze3d.textures.AddressMode;
import com.mojang.blaze3d.textures.FilterMode;
import java.util.OptionalDouble;

public class class_12137 {
    public final AddressMode addressModeU, addressModeV;
    public final FilterMode minFilter, magFilter;
    public final int maxAnisotropy;
    public final OptionalDouble maxLod;

    public class_12137(AddressMode u, AddressMode v, FilterMode min, FilterMode mag, int maxAnisotropy, OptionalDouble maxLod) {
        this.addressModeU = u;
        this.addressModeV = v;
        this.minFilter = min;
        this.magFilter = mag;
        this.maxAnisotropy = maxAnisotropy;
        this.maxLod = maxLod;
    }
}
