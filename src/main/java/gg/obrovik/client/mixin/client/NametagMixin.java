/*
 * Overrides the boolean result of class_897.method_3921 only when the entity is the current
 * field_1724 of the class_310 instance and NametagMod is enabled. In every other case the hook
 * returns early without setting a value, so the original method runs unchanged.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.NametagMod;

import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_742;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_897.class)
public abstract class NametagMixin {

    @Inject(method = "method_3921", at = @At("HEAD"), cancellable = true)
    private void crosshair$hideOwnNametag(class_1297 entity, double distanceToCamera, CallbackInfoReturnable<Boolean> cir) {
        if (!(entity instanceof class_742)) return;
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        if (entity != mc.field_1724) return;
        NametagMod mod = CrosshairClient.modManager.getMod(NametagMod.class);
        if (mod == null || !mod.isEnabled()) return;
        // Either condition forces false whatever the mod's own-nametag setting is;
        // isShowOwnNametag decides only when both checks pass.
        if (mc.field_1690.method_31044().method_31034() || !class_310.method_1498()) {
            cir.setReturnValue(false);
        } else {
            cir.setReturnValue(mod.isShowOwnNametag());
        }
    }
}
