/*
 * Cancels class_972.method_4177 whenever crosshair$hasCrosshairCapeEquipped returns true for the
 * player state being drawn. That check returns false when field_1724 is null. In a GUI avatar
 * preview it reads CosmeticStore.preview(). Otherwise it resolves the state's entity id in
 * field_1687 and reads the stored cosmetics for that player's UUID.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.cosmet.CosmeticStore;
import gg.obrovik.client.cosmet.render.CosmeticRenderContext;

import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_972;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Empêche la cape vanilla de s’afficher lorsqu’une cape Telo est équipée
 * (preview GUI ou joueur en monde). La cape Telo est rendue par {@link gg.obrovik.client.cosmet.render.TeloCapeLayer}.
 */
@Mixin(class_972.class)
public abstract class VanillaCapeLayerSuppressMixin {

    @Inject(method = "method_4177", at = @At("HEAD"), cancellable = true)
    private void crosshair$suppressVanillaCapeWhenCustomEquipped(
            class_4587 poseStack,
            class_11659 submitNodeCollector,
            int packedLight,
            class_10055 playerState,
            float yRot,
            float xRot,
            CallbackInfo ci
    ) {
        // A cancel at HEAD skips the whole vanilla cape body for this state. When the check is
        // false, vanilla draws as usual.
        if (crosshair$hasCrosshairCapeEquipped(playerState)) {
            ci.cancel();
        }
    }

    private static boolean crosshair$hasCrosshairCapeEquipped(class_10055 playerState) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) {
            return false;
        }
        // The preview check comes before the field_1687 check, so the preview decision still
        // applies when field_1687 is null.
        if (CosmeticRenderContext.isGuiAvatarPreview()) {
            return CosmeticStore.preview().showCapes();
        }
        if (mc.field_1687 == null) {
            return false;
        }
        // An id that resolves to nothing, or to an entity that is not a class_1657, returns false,
        // and the vanilla cape still draws.
        class_1297 e = mc.field_1687.method_8469(playerState.field_53528);
        if (e instanceof class_1657 player) {
            return CosmeticStore.getForRender(player.method_5667()).showCapes();
        }
        return false;
    }
}
