/*
 * Mixin accessor returning the class_243 held in field_18712 of class_4184, called on an instance
 * cast to this interface.
 */
package gg.obrovik.client.mixin.client;

import net.minecraft.class_243;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes Camera's (private) position field. */
@Mixin(class_4184.class)
public interface CameraAccessor {
    @Accessor("field_18712")
    class_243 telo$getPosition();
}
