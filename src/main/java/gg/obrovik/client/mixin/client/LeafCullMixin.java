/*
 * Short-circuits the static face check of class_2248 at its head. When the flag is on and both
 * block states' blocks are class_2397, it returns false. Otherwise the original check runs
 * unchanged.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.core.performance.leaf.LeafCullConfig;

import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2397;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Leaf Culling: while LeafCullConfig is on, the face between two leaf blocks is not meshed.
 * The static flag is read because meshing runs on worker threads.
 */
@Mixin(class_2248.class)
public abstract class LeafCullMixin {

    /**
     * With require = 0 the game still loads when the target is absent, and culling then never
     * happens.
     */
    @Inject(method = "method_9607", at = @At("HEAD"), cancellable = true, require = 0)
    private static void crosshair$cullLeafFaces(class_2680 state, class_2680 otherState, class_2350 side, CallbackInfoReturnable<Boolean> cir) {
        if (LeafCullConfig.enabled && state.method_26204() instanceof class_2397 && otherState.method_26204() instanceof class_2397) {
            // Setting the return value cancels the original method for this pair only. A face
            // between a leaf block and any other block still goes through the vanilla check.
            cir.setReturnValue(false);
        }
    }
}
