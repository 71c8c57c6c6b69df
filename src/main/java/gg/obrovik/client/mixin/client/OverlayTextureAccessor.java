/*
 * Generated accessor that exposes the private class_1043 texture in field_21013 of class_4608 to
 * code outside the mixin.
 */
package gg.obrovik.client.mixin.client;

import net.minecraft.class_1043;
import net.minecraft.class_4608;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Accès à la texture overlay (dégâts). */
@Mixin(class_4608.class)
public interface OverlayTextureAccessor {
    @Accessor("field_21013")
    class_1043 crosshair$getTexture();
}
