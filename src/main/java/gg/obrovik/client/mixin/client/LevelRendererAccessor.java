/*
 * Gives read access to class_761's field_20951 of type class_4599; LevelRendererCosmeticMixin
 * casts the level renderer to this interface to fetch it.
 */
package gg.obrovik.client.mixin.client;

import net.minecraft.class_4599;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_761.class)
public interface LevelRendererAccessor {

    @Accessor("field_20951")
    class_4599 telo$getRenderBuffers();
}
