package gg.obrovik.client.mixin.client;

import gg.obrovik.client.gui.CrosshairModMenuScreen;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips {@code GuiGraphics.applyBlur()} while the Crosshair mod menu or Leaf Client's mod menu is open
 * <em>in a world</em>. Outside a world the normal blur path is used.
 */
@Mixin(class_332.class)
public abstract class GuiGraphicsApplyBlurGuardMixin {

    private static final String LEAF_MOD_MENU = "com.leafclient.screen.ModMenuScreen";

    @Inject(method = "method_71278", at = @At("HEAD"), cancellable = true)
    private void crosshair$skipInWorldModMenuBlur(CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        // With no world loaded, blur is never skipped.
        if (mc.field_1687 == null) {
            return;
        }
        class_437 cs = mc.field_1755;
        if (cs == null) {
            return;
        }
        if (cs instanceof CrosshairModMenuScreen) {
            ci.cancel();
        } else if (LEAF_MOD_MENU.equals(cs.getClass().getName())) {
            ci.cancel();
        }
    }
}
