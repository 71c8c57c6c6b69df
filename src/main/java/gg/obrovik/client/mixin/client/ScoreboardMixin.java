/*
 * Lets ScoreboardMod take over class_329's sidebar. When the mod is enabled with hideScoreboard
 * set, both hooks cancel. When it is enabled and not hidden, method_1757 is replaced by
 * ScoreboardRenderer.render. When the mod is missing or disabled, both hooks return early and
 * vanilla runs. With require = 0, either hook may fail to apply without an error.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.ScoreboardMod;
import gg.obrovik.client.core.render.ScoreboardRenderer;

import net.minecraft.class_266;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class ScoreboardMixin {
    @Inject(method = "method_55803", at = @At("HEAD"), cancellable = true, require = 0)
    private void crosshair$onRenderSidebarOuter(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        ScoreboardMod mod = CrosshairClient.modManager.getMod(ScoreboardMod.class);
        if (mod == null || !mod.isEnabled()) return;

        // The outer hook cancels only to hide the sidebar. When the sidebar is visible, it lets
        // method_55803 continue.
        if (mod.hideScoreboard) {
            ci.cancel();
        }
    }

    @Inject(method = "method_1757", at = @At("HEAD"), cancellable = true, require = 0)
    private void crosshair$onRenderSidebarHead(class_332 context, class_266 objective, CallbackInfo ci) {
        ScoreboardMod mod = CrosshairClient.modManager.getMod(ScoreboardMod.class);
        if (mod == null || !mod.isEnabled()) return;

        if (mod.hideScoreboard) {
            ci.cancel();
        } else {
            // Cancelling after the custom render keeps vanilla's sidebar from being drawn on top
            // of it.
            ScoreboardRenderer.render(context, objective, mod);
            ci.cancel();
        }
    }
}
