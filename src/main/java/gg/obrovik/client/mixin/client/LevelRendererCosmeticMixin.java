/*
 * After class_761's method_72916 finishes, renders player cosmetics through CosmeticWorldRenderer.
 * It uses the same pose stack, the buffer source taken from the renderer's class_4599 via
 * LevelRendererAccessor, and the client's current tick delta. It returns early, drawing nothing,
 * when no level is loaded or the buffers are null.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.cosmet.render.CosmeticWorldRenderer;

import net.minecraft.class_11658;
import net.minecraft.class_11659;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4599;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public abstract class LevelRendererCosmeticMixin {

    @Inject(method = "method_72916", at = @At("TAIL"))
    private void telo$afterSubmitEntities(
        class_4587 poseStack,
        class_11658 levelRenderState,
        class_11659 submitNodeCollector,
        CallbackInfo ci
    ) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) {
            return;
        }
        class_4599 renderBuffers = ((LevelRendererAccessor) this).telo$getRenderBuffers();
        if (renderBuffers == null) {
            return;
        }
        class_4597.class_4598 bufferSource = renderBuffers.method_23000();
        // Reads the tick delta the same way the other hooks in this package do, via
        // method_60637(true) on the client's tick counter.
        float tickDelta = mc.method_61966().method_60637(true);
        CosmeticWorldRenderer.renderPlayers(mc, poseStack, bufferSource, tickDelta);
    }
}
