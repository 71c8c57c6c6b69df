/*
 * Rewrites the field-of-view result of class_757 while ZoomMod is enabled, and runs a one-time GL
 * disable on the first render call. Zoom handling acts only when the changingFov flag is true. It
 * feeds the vanilla FOV into ZoomMod.updateZoom, then substitutes getCurrentZoom while zooming or
 * modifying FOV, so ZoomMod's own state decides the final value.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.ZoomMod;

import net.minecraft.class_4184;
import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to intercept FOV calculations for zoom functionality
 */
@Mixin(class_757.class)
public class GameRendererMixin {
	
	@Inject(method = "method_3196", at = @At("RETURN"), cancellable = true)
	private void crosshair$onGetFov(class_4184 camera, float tickDelta, boolean changingFov, CallbackInfoReturnable<Float> cir) {
		// With changingFov false, the vanilla value passes through and updateZoom is not called
		// for that query.
		if (!changingFov) {
			return;
		}

		ZoomMod zoomMod = CrosshairClient.modManager.getMod(ZoomMod.class);
		if (zoomMod == null || !zoomMod.isEnabled()) {
			return;
		}
		
		float baseFov = cir.getReturnValue();
		zoomMod.updateZoom(baseFov);
		
		if (zoomMod.isZooming() || zoomMod.isModifyingFov()) {
			cir.setReturnValue((float) zoomMod.getCurrentZoom());
		}
	}

	/**
	 * Disables GL capability 0x8242 (synchronous debug output) once, on the first render call.
	 */
	@Unique
	private static boolean crosshair$nvidiaFixApplied = false;

	@Inject(method = "method_3192", at = @At("HEAD"), require = 0)
	private void crosshair$onRenderStart(class_9779 tickCounter, boolean tick, CallbackInfo ci) {
		if (!crosshair$nvidiaFixApplied) {
			// The flag is set before the GL call, so an exception from the call still prevents any
			// retry on later frames.
			crosshair$nvidiaFixApplied = true;
			try {
				GL11.glDisable(33346);
			} catch (Exception e) {
				// ignored
			}
		}
	}
}
