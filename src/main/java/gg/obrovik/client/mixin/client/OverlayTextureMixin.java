/*
 * Passes the class_1043 texture of each newly built class_4608 to OverlayColorUpdater.setup, so
 * the updater works on the texture instance the game holds.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.gui.leafport.util.OverlayColorUpdater;

import net.minecraft.class_1043;
import net.minecraft.class_4608;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Couleur d'overlay de dégâts : branche l'updater sur la texture overlay à sa création. */
@Mixin(class_4608.class)
public abstract class OverlayTextureMixin {

    @Shadow @Final private class_1043 field_21013;

    /**
     * TAIL is needed because field_21013 is final and is assigned inside the constructor, so an
     * earlier injection point could pass the field before it is set.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void crosshair$initOverlayUpdater(CallbackInfo ci) {
        OverlayColorUpdater.setup(this.field_21013);
    }
}
