/*
 * Returns class_922's field_4738 list itself, not a copy, so callers can inspect or change that
 * renderer's class_3887 layers.
 */
package gg.obrovik.client.mixin.client;

import java.util.List;

import net.minecraft.class_3887;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_922.class)
public interface LivingEntityRendererLayersAccessor {

    @Accessor("field_4738")
    List<class_3887<?, ?>> telo$getLayers();
}
