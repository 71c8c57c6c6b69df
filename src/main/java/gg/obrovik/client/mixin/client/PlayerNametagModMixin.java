/*
 * Adjusts class_1007's nametag in two ways. The method_74935 hook decides whether the field_1724
 * player's own label shows, using the same rule as the class_897 hook. The method_4213 pair wraps
 * the label drawing in a scale taken from NametagMod. The HEAD and RETURN hooks on method_4213
 * must pair up through crosshair$scaledNametag.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.NametagMod;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11659;
import net.minecraft.class_11890;
import net.minecraft.class_12075;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Modifications supplémentaires du rendu Nametag dans la classe de rendu du joueur :
 * 1. Affichage du nametag personnel (require = 0)
 * 2. Mise à l'échelle selon le réglage du mod (Transform Matrix)
 */
@Mixin(class_1007.class)
public abstract class PlayerNametagModMixin {

    /**
     * This flag is set only when the HEAD hook pushed a matrix, and the RETURN hook clears it, so
     * the pop happens only after a push. It is stored per renderer instance and shared by every
     * call on that renderer.
     */
    @Unique
    private boolean crosshair$scaledNametag;

    /** Décide de l'affichage du nametag personnel selon la perspective, le HUD et le réglage du mod. */
    @Inject(method = "method_74935", at = @At("HEAD"), cancellable = true, require = 0)
    private void crosshair$forceOwnNametag(class_11890 state, double distance, CallbackInfoReturnable<Boolean> cir) {
        // With require = 0, the mixin still loads if method_74935 cannot be found. In that case
        // this hook simply does nothing.
        if (!(state instanceof class_742)) return;
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        if (state != mc.field_1724) return;
        NametagMod mod = CrosshairClient.modManager.getMod(NametagMod.class);
        if (mod == null || !mod.isEnabled()) return;
        if (mc.field_1690.method_31044().method_31034() || !class_310.method_1498()) {
            cir.setReturnValue(false);
        } else {
            cir.setReturnValue(mod.isShowOwnNametag());
        }
    }

    /** Applique le scale au début de {@code method_4213}. */
    @Inject(method = "method_4213", at = @At("HEAD"))
    private void crosshair$pushNametagScale(class_10055 state,
                                            class_4587 matrices,
                                            class_11659 queue,
                                            class_12075 camera,
                                            CallbackInfo ci) {
        NametagMod mod = CrosshairClient.modManager.getMod(NametagMod.class);
        if (mod != null && mod.isEnabled()) {
            float scale = mod.getScale();
            // Only a scale other than exactly 1.0 pushes a matrix. For example, 1.5 multiplies all
            // three axes by 1.5 for the rest of method_4213.
            if (scale != 1.0f) {
                matrices.method_22903();
                matrices.method_22905(scale, scale, scale);
                crosshair$scaledNametag = true;
            }
        }
    }

    /** Restaure la matrice après l'affichage du texte. */
    @Inject(method = "method_4213", at = @At("RETURN"))
    private void crosshair$popNametagScale(class_10055 state,
                                           class_4587 matrices,
                                           class_11659 queue,
                                           class_12075 camera,
                                           CallbackInfo ci) {
        // Resetting the flag after the pop keeps a later call that scales by 1.0 from popping a
        // matrix it never pushed.
        if (crosshair$scaledNametag) {
            matrices.method_22909();
            crosshair$scaledNametag = false;
        }
    }
}
