/*
 * Hooks setup method_19321 of class_4184 in two places and hands both to CameraOverrideLogic. The
 * shadowed setters are passed as callbacks so that logic can write position and rotation without
 * touching this class. The first method_19325 call inside setup is redirected, so the logic
 * receives vanilla's yaw and pitch and decides what is actually set. The TAIL hook then runs after
 * all vanilla setup work, so whatever it writes is the final camera state.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.core.render.CameraOverrideLogic;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Camera (class_4184) setup hooks: lets {@link CameraOverrideLogic} replace the first rotation
 * set during setup and apply a final position/rotation override at the end of setup.
 */
@Mixin(class_4184.class)
public abstract class CameraMixinLevel {

    /**
     * Used with remap = false, so these descriptors are matched exactly as written and must follow
     * the target's real signature.
     */
    private static final String SETUP = "method_19321(Lnet/minecraft/class_1937;Lnet/minecraft/class_1297;ZZF)V";
    private static final String SET_ROTATION = "Lnet/minecraft/class_4184;method_19325(FF)V";

    @Shadow
    protected abstract void method_19322(class_243 pos);

    @Shadow
    protected abstract void method_19325(float yaw, float pitch);

    @Redirect(
            method = SETUP,
            at = @At(value = "INVOKE", target = SET_ROTATION, ordinal = 0),
            remap = false)
    private void crosshair$earlyRotationOverride(class_4184 camera, float yaw, float pitch) {
        CameraOverrideLogic.earlyRotationOverride(this::method_19325, yaw, pitch);
    }

    @Inject(
            method = SETUP,
            at = @At("TAIL"),
            remap = false)
    private void crosshair$finalCameraOverride(class_1937 level, class_1297 focusedEntity, boolean detached, boolean thirdPersonReverse, float tickDelta, CallbackInfo ci) {
        CameraOverrideLogic.finalCameraOverride(
                this::method_19322,
                this::method_19325,
                focusedEntity,
                tickDelta);
    }
}
