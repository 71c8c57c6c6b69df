package gg.obrovik.client.mixin.client;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.HurtCamMod;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_7833;

import org.joml.Matrix4f;
import org.joml.Quaternionfc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixins to intercept vanilla bobHurt and apply custom hurt camera effects.
 * Handles the camera tilt when the player takes damage.
 * 
 * Uses @Redirect to intercept the Matrix4f.rotation() call while rendering the level
 * and applies the tilt, scaled by the mod's intensity, on top of it.
 */
@Mixin(class_757.class)
public abstract class HurtCamMixin {

	/**
	 * Cancels the vanilla hurt tilt while HurtCamMod is enabled.
	 */
	@Inject(method = "method_3198", at = @At("HEAD"), cancellable = true, require = 0)
	private void crosshair$cancelVanillaTilt(class_4587 poseStack, float partialTicks, CallbackInfo ci) {
		HurtCamMod mod = CrosshairClient.modManager.getMod(HurtCamMod.class);
		if (mod != null && mod.isEnabled()) {
			ci.cancel();
		}
	}

	/**
	 * Applies the view rotation, then adds the death tilt or the hurt roll around the damage
	 * direction, both scaled by the mod's intensity.
	 */
	@Redirect(
		method = "method_3188",
		at = @At(
			value = "INVOKE",
			target = "Lorg/joml/Matrix4f;rotation(Lorg/joml/Quaternionfc;)Lorg/joml/Matrix4f;"
		),
		require = 0
	)
	private Matrix4f crosshair$tiltViewRotation(Matrix4f self, Quaternionfc quat) {
		// Apply the rotation first (normal behavior)
		Matrix4f result = self.rotation(quat);
		
		// Now apply our custom post-rotation if the mod is enabled
		HurtCamMod mod = CrosshairClient.modManager.getMod(HurtCamMod.class);
		// Intensity zero or below leaves the matrix as vanilla set it.
		if (mod == null || !mod.isEnabled() || mod.intensity <= 0.0f) {
			return result;
		}
		
		class_310 client = class_310.method_1551();
		class_1297 rawEntity = client.method_1560();
		// Only a class_1309 camera entity has the hurt and death fields read below.
		if (!(rawEntity instanceof class_1309 livingEntity)) {
			return result;
		}
		
		float tickDelta = client.method_61966().method_60637(true);
		// Negative once the hurt counter has run out, which skips the hurt roll below.
		float hurtTime = livingEntity.field_6235 - tickDelta;
		
		if (livingEntity.method_29504()) {
			// Clamped at 20, so the tilt stops growing: 0 gives 40 - 8000/200 = 0 degrees, 20
			// gives about 3.64 degrees, times intensity.
			float deathProgress = Math.min(livingEntity.field_6213 + tickDelta, 20.0f);
			float deathTilt = (40.0f - 8000.0f / (deathProgress + 200.0f)) * mod.intensity;
			result.rotateLocal(class_7833.field_40718.rotationDegrees(deathTilt));
			return result;
		}
		
		// Hurt tilt with intensity scaling
		if (hurtTime < 0.0f) {
			return result;
		}
		
		// Normalised by field_6254 before being raised to the fourth power and scaled by PI.
		hurtTime /= livingEntity.field_6254;
		hurtTime = class_3532.method_15374(hurtTime * hurtTime * hurtTime * hurtTime * (float) Math.PI);
		hurtTime *= mod.intensity;
		
		float hurtDir = livingEntity.method_48157();
		// For example, a method_15374 result of 1 with intensity 0.5 gives a roll of -7 degrees.
		float roll = -hurtTime * 14.0f;
		
		// Apply the custom rotation on top, with intensity already baked into roll
		result.rotateLocal(class_7833.field_40716.rotationDegrees(hurtDir));
		// Rolls in a frame turned by hurtDir and then turned back, so the roll axis follows the
		// damage direction; the three rotations must stay in this order.
		result.rotateLocal(class_7833.field_40718.rotationDegrees(roll));
		result.rotateLocal(class_7833.field_40716.rotationDegrees(-hurtDir));
		
		// result is the same matrix that rotation() wrote into, with the rotations added in front
		// of it (in view space, as vanilla's tilt on the projection side).
		return result;
	}

	/**
	 * Applies the same intensity-scaled tilt to the matrix passed to {@code getBuffer}.
	 */
	@ModifyArg(
		method = "method_3188",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/class_11659;getBuffer(Lorg/joml/Matrix4f;)Lcom/mojang/blaze3d/buffers/GpuBufferSlice;"
		),
		require = 0
	)
	private Matrix4f crosshair$modifyProjForHurtCam(Matrix4f matrix) {
		// Same computation as the redirect above; both must change together to keep the tilt
		// consistent.
		HurtCamMod mod = CrosshairClient.modManager.getMod(HurtCamMod.class);
		if (mod == null || !mod.isEnabled() || mod.intensity <= 0.0f) {
			return matrix;
		}
		
		class_310 client = class_310.method_1551();
		class_1297 rawEntity = client.method_1560();
		if (!(rawEntity instanceof class_1309 livingEntity)) {
			return matrix;
		}
		
		float tickDelta = client.method_61966().method_60637(true);
		float hurtTime = livingEntity.field_6235 - tickDelta;
		
		if (livingEntity.method_29504()) {
			float deathProgress = Math.min(livingEntity.field_6213 + tickDelta, 20.0f);
			float deathTilt = (40.0f - 8000.0f / (deathProgress + 200.0f)) * mod.intensity;
			// The matrix passed in is rotated in place and returned as the argument.
			matrix.rotate(class_7833.field_40718.rotationDegrees(deathTilt));
			return matrix;
		}
		
		if (hurtTime < 0.0f) {
			return matrix;
		}
		
		hurtTime /= livingEntity.field_6254;
		hurtTime = class_3532.method_15374(hurtTime * hurtTime * hurtTime * hurtTime * (float) Math.PI);
		hurtTime *= mod.intensity;
		
		float hurtDir = livingEntity.method_48157();
		float roll = -hurtTime * 14.0f;
		
		matrix.rotate(class_7833.field_40716.rotationDegrees(-hurtDir));
		matrix.rotate(class_7833.field_40718.rotationDegrees(roll));
		matrix.rotate(class_7833.field_40716.rotationDegrees(hurtDir));
		
		return matrix;
	}
}
