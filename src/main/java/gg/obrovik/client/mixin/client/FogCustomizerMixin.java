/*
 * Redirects the call that writes fog values into the buffer, so that FogCustomizerMod can rescale
 * the render-distance fog range. Every other argument passes through unchanged. The whole call
 * also passes through unchanged when the mod is off or not registered.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.FogCustomizerMod;

import java.nio.ByteBuffer;

import net.minecraft.class_758;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Fog Customizer: while the mod is on, the render-distance fog starts at fogStart and ends at
 * fogEnd times the render distance (vanilla's fog end) when the fog buffer is written.
 */
@Mixin(class_758.class)
public abstract class FogCustomizerMixin {

    /**
     * Shadowed so that the redirect can still make the original write. The empty body here only
     * gives the signature that the shadow binds to.
     */
    @Shadow
    private void method_71110(ByteBuffer buffer, int pos, Vector4f color, float envStart, float envEnd, float renderDistanceStart, float renderDistanceEnd, float skyEnd, float cloudEnd) {
    }

    /**
     * With require = 0 the game still loads if the call is not found, and the vanilla fog range
     * then stays.
     */
    @Redirect(method = "method_3211", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_758;method_71110(Ljava/nio/ByteBuffer;ILorg/joml/Vector4f;FFFFFF)V"), require = 0)
    private void crosshair$customFogRange(class_758 self, ByteBuffer buffer, int pos, Vector4f color, float envStart, float envEnd, float renderDistanceStart, float renderDistanceEnd, float skyEnd, float cloudEnd) {
        FogCustomizerMod mod = CrosshairClient.modManager.getMod(FogCustomizerMod.class);
        if (mod != null && mod.isEnabled()) {
            // Both come from the vanilla end, which is the render distance in blocks.
            renderDistanceStart = renderDistanceEnd * mod.fogStart;
            // The start is computed first because it reads the unscaled end, which this line then
            // replaces. For example, an end of 192 with fogStart 0.5 and fogEnd 1.0 gives fog from
            // 96 to 192.
            renderDistanceEnd = renderDistanceEnd * mod.fogEnd;
        }
        // This call is always made, so the fog buffer is written whether or not the values were
        // changed.
        method_71110(buffer, pos, color, envStart, envEnd, renderDistanceStart, renderDistanceEnd, skyEnd, cloudEnd);
    }
}
