/*
 * Hooks two static float-returning lookups of class_765 at their return and replaces the computed
 * value with 1.0 whenever FullBrightMod is registered and enabled; otherwise the vanilla result is
 * left untouched. Both hooks ask the mod manager on every call, so toggling the mod takes effect
 * on the next lookup with no cached state.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.FullBrightMod;

import net.minecraft.class_2874;
import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Full brightness: forces the lightmap brightness lookups to return full brightness while enabled.
 */
@Mixin(class_765.class)
public class FullBrightLightTextureMixin {

    /**
     * require = 1 makes mixin application fail at load if method_23284 cannot be matched, instead
     * of silently dropping the override.
     */
    @Inject(
        method = "method_23284",
        at = @At("RETURN"),
        cancellable = true,
        require = 1
    )
    private static void crosshair$fullBright(
        class_2874 dimensionType,
        int lightLevel,
        CallbackInfoReturnable<Float> cir
    ) {
        FullBrightMod mod = CrosshairClient.modManager.getMod(FullBrightMod.class);
        if (mod != null && mod.isEnabled()) {
            cir.setReturnValue(1.0f);
        }
    }

    @Inject(
        method = "method_62226",
        at = @At("RETURN"),
        cancellable = true,
        require = 1
    )
    private static void crosshair$fullBrightPartial(float partialTick, int lightLevel, CallbackInfoReturnable<Float> cir) {
        FullBrightMod mod = CrosshairClient.modManager.getMod(FullBrightMod.class);
        if (mod != null && mod.isEnabled()) {
            cir.setReturnValue(1.0f);
        }
    }
}
