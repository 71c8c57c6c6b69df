package gg.obrovik.client.mixin.client;

import gg.obrovik.client.gui.CrosshairModMenuScreen;

import net.minecraft.class_332;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Évite le pipeline de tooltips vanilla ({@code Screen.method_47413}) sur le menu des mods :
 * le menu est rendu directement via {@code method_25394}.
 */
@Mixin(class_437.class)
public abstract class ScreenModMenuRenderMixin {

    /**
     * Only CrosshairModMenuScreen is redirected: its render is called directly and the rest of
     * method_47413 is skipped. Other screens pass through unchanged.
     */
    @Inject(method = "method_47413", at = @At("HEAD"), cancellable = true)
    private void crosshair$bypassTooltipPipelineForModMenu(class_332 context, int mouseX, int mouseY, float tickDelta, CallbackInfo ci) {
        if ((Object) this instanceof CrosshairModMenuScreen menu) {
            menu.method_25394(context, mouseX, mouseY, tickDelta);
            ci.cancel();
        }
    }
}
