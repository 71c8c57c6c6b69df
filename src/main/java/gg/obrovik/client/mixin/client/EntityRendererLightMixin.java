package gg.obrovik.client.mixin.client;

import gg.obrovik.client.core.modules.DynamicLightsMod;
import gg.obrovik.client.core.modules.FullBrightHelper;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Forces full brightness for entity rendering when fullbright is active, and otherwise raises
 * the entity's block light to the dynamic-light level at its position where that is brighter.
 */
@Mixin(class_897.class)
public abstract class EntityRendererLightMixin {
    @Inject(method = "method_24088", at = @At("RETURN"), cancellable = true, require = 0)
    private void crosshair$onGetLight(class_1297 entity, float delta, CallbackInfoReturnable<Integer> cir) {
        if (FullBrightHelper.isActive()) {
            // Sets 15 in both the block nibble read below and the sky nibble kept by the
            // 0xFFF00000 mask.
            cir.setReturnValue(0xF000F0);
            return;
        }
        if (!DynamicLightsMod.isActiveStatic()) return;
        class_2338 pos = entity.method_24515();
        int dlLevel = DynamicLightsMod.getDynamicLightAtStatic(pos);
        if (dlLevel <= 0) return;
        int packed = cir.getReturnValue();
        int blockLight = (packed >> 4) & 0xF;
        if (dlLevel <= blockLight) return;
        // The block level goes into bits 4-7, so level 12 gives 192. The upper sky bits are kept
        // and all other bits are cleared.
        int blockBits = Math.min(240, dlLevel << 4);
        int skyTop = packed & 0xFFF00000;
        cir.setReturnValue(skyTop | blockBits);
    }
}
