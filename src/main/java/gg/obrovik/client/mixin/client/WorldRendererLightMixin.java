package gg.obrovik.client.mixin.client;

import gg.obrovik.client.core.modules.DynamicLightsMod;
import gg.obrovik.client.core.modules.FullBrightHelper;

import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Full-bright / dynamic-lights hook at the WorldRenderer level. We inject at
 * the RETURN of both per-block light packing helpers:
 *
 *   • the simple packing variant (level, pos).
 *   • the smooth-lighting variant (brightness getter, level, state, pos).
 *
 * Full-bright replaces the packed value with maximum light; dynamic lights
 * raise the block-light part when the dynamic level is brighter.
 */
@Mixin(class_761.class)
public abstract class WorldRendererLightMixin {

    /**
     * require = 0 makes both injections optional, so a missing target method skips the hook
     * instead of failing the mixin.
     */
    @Inject(
            method = "method_23794",
            at = @At("RETURN"),
            cancellable = true,
            require = 0
    )
    private static void crosshair$onGetLightmapCoords(class_1920 level, class_2338 pos, CallbackInfoReturnable<Integer> cir) {
        crosshair$boostLight(pos, cir);
    }

    @Inject(
            method = "method_23793",
            at = @At("RETURN"),
            cancellable = true,
            require = 0
    )
    private static void crosshair$onGetLightmapCoordsSmooth(class_761.class_10948 brightnessGetter, class_1920 level, class_2680 state, class_2338 pos, CallbackInfoReturnable<Integer> cir) {
        crosshair$boostLight(pos, cir);
    }

    @Unique
    private static void crosshair$boostLight(class_2338 pos, CallbackInfoReturnable<Integer> cir) {
        // Full-bright wins over dynamic lights and returns before the dynamic lookup runs.
        if (FullBrightHelper.isActive()) {
            // Sky and block light both at 15.
            cir.setReturnValue(15728880);
            return;
        }
        if (DynamicLightsMod.isActiveStatic()) {
            int dynamic = DynamicLightsMod.getDynamicLightAtStatic(pos);
            if (dynamic > 0) {
                // Packed layout: block light in bits 4-7, sky light from bit 20 up, e.g. 15728880
                // = 0xF000F0 is sky 15 and block 15.
                int packed = cir.getReturnValue();
                int block = packed >> 4 & 0xf;
                if (dynamic > block) {
                    // Level 12 packs as 192; the min caps levels above 15 at 240 (block 15).
                    int blockLight = Math.min(240, dynamic << 4);
                    // Keep the sky-light bits, replace the block-light bits.
                    int sky = packed & ~0xfffff;
                    cir.setReturnValue(sky | blockLight);
                }
            }
        }
    }
}
