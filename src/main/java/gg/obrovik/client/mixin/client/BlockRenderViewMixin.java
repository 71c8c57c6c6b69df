package gg.obrovik.client.mixin.client;

import gg.obrovik.client.core.modules.DynamicLightsMod;
import gg.obrovik.client.core.modules.FullBrightHelper;

import net.minecraft.class_1920;
import net.minecraft.class_1944;
import net.minecraft.class_2338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Forces full light when fullbright is active, otherwise raises the block light seen by the
 * block renderer to the dynamic-light level where that is brighter.
 */
@Mixin(class_1920.class)
public interface BlockRenderViewMixin {
    @Inject(method = "method_8314", at = @At("RETURN"), cancellable = true, require = 0)
    private void crosshair$boostDynamicLight(class_1944 layer, class_2338 pos, CallbackInfoReturnable<Integer> cir) {
        // Fullbright wins over everything and returns 15 for every light layer, not only
        // field_9282.
        if (FullBrightHelper.isActive()) {
            cir.setReturnValue(15);
            return;
        }
        if (layer == class_1944.field_9282 && DynamicLightsMod.isActiveStatic()) {
            int dlLevel = DynamicLightsMod.getDynamicLightAtStatic(pos);
            // Dynamic light only raises the level, never lowers it, and the result is capped at
            // 15, so a level of 20 becomes 15.
            if (dlLevel > cir.getReturnValue()) {
                cir.setReturnValue(Math.min(15, dlLevel));
            }
        }
    }
}
