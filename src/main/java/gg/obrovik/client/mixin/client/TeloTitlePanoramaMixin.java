/*
 * Three HEAD hooks on class_437 cancel vanilla background steps. The method_57728 hook and the
 * first method_57734 hook cancel only on a class_442 screen, when field_1687 is null and
 * CrosshairLauncherBackground is ready, and they record the skip in TeloTitleScreenDiagnostics.
 * The second method_57734 hook covers the opposite case: it acts only when field_1687is set, and
 * cancels for CrosshairModMenuScreen or for a screen whose runtime class name equals a fixed
 * string.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.debug.TeloTitleScreenDiagnostics;
import gg.obrovik.client.gui.CrosshairLauncherBackground;
import gg.obrovik.client.gui.CrosshairModMenuScreen;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * - {@code method_57728} : saute le panorama vanilla sur le <strong>titre</strong> ({@link net.minecraft.class_442}) quand le fond Telo est prêt.
 * - {@code method_57734} : saute le flou sur le titre quand le fond Telo est prêt, et sous les menus de mods en jeu ({@link CrosshairModMenuScreen}, etc.).
 */
@Mixin(class_437.class)
public abstract class TeloTitlePanoramaMixin {

    @Inject(method = "method_57728", at = @At("HEAD"), cancellable = true)
    private void telo$skipVanillaPanoramaOnTitle(
            class_332 graphics,
            float deltaTicks,
            CallbackInfo ci
    ) {
        if (!((Object) this instanceof class_442)) {
            return;
        }
        class_310 mc = class_310.method_1551();
        // When field_1687 is set, the title-screen hooks leave vanilla alone.
        if (mc.field_1687 != null) {
            return;
        }
        // Until CrosshairLauncherBackground reports ready, the vanilla panorama keeps drawing.
        if (!CrosshairLauncherBackground.isReady()) {
            return;
        }
        TeloTitleScreenDiagnostics.markPanoramaSkipped();
        ci.cancel();
    }

    @Inject(method = "method_57734", at = @At("HEAD"), cancellable = true)
    private void telo$skipBlurOverCustomTitleMenu(class_332 graphics, CallbackInfo ci) {
        if (!((Object) this instanceof class_442)) {
            return;
        }
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 != null) {
            return;
        }
        if (!CrosshairLauncherBackground.isReady()) {
            return;
        }
        TeloTitleScreenDiagnostics.markBlurSkipped();
        ci.cancel();
    }

    /**
     * Both method_57734 hooks can run on one call, but their field_1687 checks are opposite, so at
     * most one of them cancels.
     */
    @Inject(method = "method_57734", at = @At("HEAD"), cancellable = true)
    private void crosshair$skipBlurInWorldModMenus(class_332 graphics, CallbackInfo ci) {
        if (class_310.method_1551().field_1687 == null) {
            return;
        }
        // The string comparison matches a screen class without referencing it. getClass() returns
        // the runtime screen class, not the mixin.
        if ((Object) this instanceof CrosshairModMenuScreen || "com.leafclient.screen.ModMenuScreen".equals(getClass().getName())) {
            ci.cancel();
        }
    }
}
