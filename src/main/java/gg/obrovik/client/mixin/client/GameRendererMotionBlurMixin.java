/*
 * Calls MotionBlurRenderer.onAfterRenderWorld at each normal return of class_757's method_3188.
 * The hook passes no arguments, so any frame data the renderer needs comes from elsewhere, and a
 * call that throws never reaches it.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.core.render.MotionBlurRenderer;

import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Notifies {@link MotionBlurRenderer} once the world has been rendered.
 */
@Mixin(class_757.class)
public class GameRendererMotionBlurMixin {

    @Inject(
        method = "method_3188",
        at = @At("RETURN")
    )
    private void crosshair$afterRenderLevel(class_9779 tickCounter, CallbackInfo ci) {
        MotionBlurRenderer.onAfterRenderWorld();
    }
}
