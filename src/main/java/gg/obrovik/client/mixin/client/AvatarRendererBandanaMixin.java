/*
 * Hooks the end of method_62604 on class_1007 and clears field_53543 on the filled class_10055
 * state when the entity is a class_1657 with a bandana showing. Running at RETURN means vanilla
 * has already set that flag, so only it is overwritten and the rest of the state stays as vanilla
 * built it.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.cosmet.CosmeticStore;
import gg.obrovik.client.cosmet.render.CosmeticRenderContext;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11890;
import net.minecraft.class_1657;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hides the hat layer when a bandana is equipped so it is not drawn on top of the bandana.
 * Other layers still render via vanilla.
 */
@Mixin(class_1007.class)
public abstract class AvatarRendererBandanaMixin {

    @Inject(method = "method_62604", at = @At("RETURN"))
    private void crosshair$hideHatLayerWhenBandanaEquipped(class_11890 entity, class_10055 state, float partialTick, CallbackInfo ci) {
        if (crosshair$hasBandanaEquipped(entity)) {
            state.field_53543 = false;
        }
    }

    private static boolean crosshair$hasBandanaEquipped(class_11890 entity) {
        if (!((Object) entity instanceof class_1657 player)) return false;
        class_310 mc = class_310.method_1551();
        // While a GUI avatar preview is drawing, the local player (UUID equal to field_1724's)
        // uses CosmeticStore.preview(); other players, and a null field_1724, fall back to
        // getForRender.
        if (CosmeticRenderContext.isGuiAvatarPreview() && mc.field_1724 != null
                && player.method_5667().equals(mc.field_1724.method_5667())) {
            return CosmeticStore.preview().showBandana();
        }
        return CosmeticStore.getForRender(player.method_5667()).showBandana();
    }
}
