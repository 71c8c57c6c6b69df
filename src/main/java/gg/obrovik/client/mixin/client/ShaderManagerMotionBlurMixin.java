/*
 * Calls MotionBlurRenderer.onResourceReload at the start of class_10151.close, so motion blur
 * state is reset whenever that object is closed.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.core.render.MotionBlurRenderer;

import net.minecraft.class_10151;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Fermeture du {@link class_10151} : réinitialise l’état du motion blur.
 */
@Mixin(class_10151.class)
public class ShaderManagerMotionBlurMixin {

    /**
     * Because the hook sits at HEAD, the reset runs before the rest of close, even if that body
     * later throws.
     */
    @Inject(method = "close", at = @At("HEAD"))
    private void crosshair$resetMotionBlurOnShaderReload(CallbackInfo ci) {
        MotionBlurRenderer.onResourceReload();
    }
}
