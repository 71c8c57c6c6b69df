/*
 * Brackets class_11235's method_70909 with CosmeticRenderContext.pushGuiAvatarPreview at its head
 * and popGuiAvatarPreview at its return. Cosmetic code running in between can therefore tell it is
 * inside that GUI entity render.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.cosmet.render.CosmeticRenderContext;

import net.minecraft.class_11235;
import net.minecraft.class_11252;
import net.minecraft.class_4587;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_11235.class)
public abstract class GuiEntityRendererCosmeticMixin {

    @Inject(method = "method_70909", at = @At("HEAD"))
    private void telo$pushGuiAvatarPreview(class_11252 state, class_4587 poseStack, CallbackInfo ci) {
        CosmeticRenderContext.pushGuiAvatarPreview();
    }

    /**
     * RETURN matches every return point of the method, so each early exit also pops what the head
     * hook pushed.
     */
    @Inject(method = "method_70909", at = @At("RETURN"))
    private void telo$popGuiAvatarPreviewReturn(class_11252 state, class_4587 poseStack, CallbackInfo ci) {
        CosmeticRenderContext.popGuiAvatarPreview();
    }
}
