package gg.obrovik.client.mixin.client;

import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor for LightTexture's update flag, used to have the lightmap regenerated.
 */
@Mixin(class_765.class)
public interface LightTextureAccessor {
    
    /**
     * Setting true marks the lightmap for regeneration.
     */
    @Accessor("field_4135")
    void crosshair$setUpdateLightTexture(boolean value);
}
