package gg.obrovik.client.mixin.client;

import com.mojang.blaze3d.buffers.GpuBuffer;

import java.util.Map;

import net.minecraft.class_283;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposition de la map « custom uniforms » d'une {@link class_283}. */
@Mixin(class_283.class)
public interface PostEffectPassAccessor {

    /** Map nom → {@link GpuBuffer} associée aux uniform blocks custom. */
    @Accessor("field_60123")
    Map<String, GpuBuffer> getCustomUniforms();
}
