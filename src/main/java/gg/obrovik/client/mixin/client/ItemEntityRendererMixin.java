package gg.obrovik.client.mixin.client;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.ItemPhysicsMod;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_10039;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1542;
import net.minecraft.class_4587;
import net.minecraft.class_7833;
import net.minecraft.class_916;

import org.joml.Quaternionfc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Item physics for {@link class_916}: while active, dropped items are laid flat, spin while airborne
 * and keep the angle they had when they landed.
 * <ul>
 *   <li>{@code method_62470}: extracts the render state from the item entity.</li>
 *   <li>{@code method_3996}: submits the render.</li>
 * </ul>
 */
@Mixin(class_916.class)
public class ItemEntityRendererMixin {

    // Logical state — accessed by the @Redirect injections below
    // Keyed by the entity itself and held weakly, so an item that is picked up, despawns or goes
    // with its world drops its entry, and a later entity with the same id starts afresh.
    @Unique private static final Map<class_1542, Float> GROUND_ANGLES = new WeakHashMap<>();
    /**
     * Degrees per tick: age 40 with partialTick 0.5 gives 40.5 * 3 = 121.5 degrees.
     */
    @Unique private static final float SPIN_RATE = 3.0f;
    /**
     * active and spinAngle hold the values of the item being submitted: method_62470 stores them
     * in each item's render state, and method_3996 loads them from it before the redirects run.
     */
    @Unique private static boolean active = false;
    @Unique private static float spinAngle = 0.0f;

    // =========================================================================
    // STATE CAPTURE
    // =========================================================================

    /**
     * Captures whether the module is active and computes the spin angle for the item
     * at {@code RETURN} of {@code method_62470} (extract state).
     */
    @Inject(method = "method_62470", at = @At("RETURN"), require = 0)
    private void crosshair$captureState(class_1542 entity, class_10039 state, float partialTick, CallbackInfo ci) {
        ItemPhysicsMod mod = CrosshairClient.modManager.getMod(ItemPhysicsMod.class);
        // Recomputed every extraction, so disabling the mod takes effect on the next item
        // extracted.
        active = (mod != null && mod.isEnabled());

        if (!active) {
            // Dropping the entry when inactive means re-enabling starts from a fresh landing
            // angle.
            GROUND_ANGLES.remove(entity);
            ((ItemPhysicsMod.RenderState) state).crosshair$setPhysics(false, 0.0f);
            return;
        }

        // Age is read from the live entity
        float ageInTicks = entity.field_6012 + partialTick;

        // computeIfAbsent stores the angle only on the first grounded frame, so a resting item
        // keeps that angle until it is airborne again.
        if (entity.method_24828()) {
            // Record the angle once when the item lands, then keep it
            spinAngle = GROUND_ANGLES.computeIfAbsent(entity, k -> ageInTicks * SPIN_RATE);
        } else {
            // In the air, spin freely and clean up the ground cache
            GROUND_ANGLES.remove(entity);
            // Removing the entry while airborne makes the next landing record a new angle.
            spinAngle = ageInTicks * SPIN_RATE;
        }
        ((ItemPhysicsMod.RenderState) state).crosshair$setPhysics(true, spinAngle);
    }

    /** Loads the submitted item's own values, stored with its render state at extraction. */
    @Inject(method = "method_3996", at = @At("HEAD"), require = 0)
    private void crosshair$loadState(class_10039 state, class_4587 matrices, class_11659 queue, class_12075 cameraState, CallbackInfo ci) {
        active = ((ItemPhysicsMod.RenderState) state).crosshair$isPhysicsActive();
        spinAngle = ((ItemPhysicsMod.RenderState) state).crosshair$getSpinAngle();
    }

    // =========================================================================
    // REDIRECTS
    // =========================================================================

    /** float translate: lift Y set to 0.04 while active */
    @Redirect(
        method = "method_3996",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4587;method_46416(FFF)V", ordinal = 0),
        require = 0
    )
    private void crosshair$fixLiftF(class_4587 instance, float x, float y, float z) {
        // ordinal = 0 changes only the first float translate; its x and z pass through.
        instance.method_46416(x, active ? 0.04f : y, z);
    }

    /** double translate: lift Y set to 0.04 while active */
    @Redirect(
        method = "method_3996",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4587;method_22904(DDD)V", ordinal = 0),
        require = 0
    )
    private void crosshair$fixLiftD(class_4587 instance, double x, double y, double z) {
        // ordinal = 0 changes only the first double translate; its x and z pass through.
        instance.method_22904(x, active ? 0.04 : y, z);
    }

    /**
     * Replaces the first vanilla rotation with a lay-flat rotation plus the spin angle while active.
     */
    @Redirect(
        method = "method_3996",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4587;method_22907(Lorg/joml/Quaternionfc;)V", ordinal = 0),
        require = 0
    )
    private void crosshair$applySpin(class_4587 poseStack, Quaternionfc quaternion) {
        if (active) {
            // The vanilla quaternion is dropped while active: the 90 degree turn lays the item
            // flat, then spinAngle is applied.
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(90f));
            poseStack.method_22907(class_7833.field_40718.rotationDegrees(spinAngle));
        } else {
            poseStack.method_22907(quaternion);
        }
    }
}
