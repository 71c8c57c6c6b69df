package gg.obrovik.client.mixin.client;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.NametagMod;

import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_742;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Controls whether the local player's nametag is shown.
 * <ul>
 *   <li>Nametag mod enabled: hidden unless show-own-nametag is set; then shown in third person while the HUD is visible.</li>
 *   <li>Otherwise: shown in third person while the HUD is visible, if vanilla would hide it.</li>
 * </ul>
 */
@Mixin(class_922.class)
public abstract class LivingEntityRendererNametagVisibilityMixin {

    @Inject(method = "method_4055", at = @At("RETURN"), cancellable = true)
    private void telo$showLocalNametagInThirdPerson(class_1309 entity, double cameraDistance, CallbackInfoReturnable<Boolean> cir) {
        NametagMod nametags = CrosshairClient.modManager.getMod(NametagMod.class);

        // With the mod enabled, the local player's nametag follows the mod's setting, whatever
        // vanilla decided.
        if (nametags != null && nametags.isEnabled() && entity == class_310.method_1551().field_1724) {
            if (!nametags.isShowOwnNametag()) {
                cir.setReturnValue(false);
                return;
            }
            // Shown only when both conditions hold; otherwise the vanilla result stands.
            if (!class_310.method_1551().field_1690.method_31044().method_31034() && class_310.method_1498()) {
                cir.setReturnValue(true);
            }
            return;
        }

        // A nametag vanilla already shows is never hidden on this path.
        if (cir.getReturnValue()) {
            return;
        }
        class_310 mc = class_310.method_1551();
        // Only the local player as a class_742 can be forced visible.
        if (mc.field_1724 != entity || !(entity instanceof class_742)) {
            return;
        }
        if (mc.field_1690.method_31044().method_31034()) {
            return;
        }
        if (!class_310.method_1498()) {
            return;
        }
        cir.setReturnValue(true);
    }
}
