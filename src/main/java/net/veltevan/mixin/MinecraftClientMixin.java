/*
 * Hooks method_1507 on class_310, which takes the class_437 being shown. A head injection reports
 * every such screen to two diagnostic recorders. A ModifyVariable handler replaces the argument
 * with a new CrosshairModMenuScreen when its runtime class name equals one of four legacy names or
 * names a nested class of the legacy client screen; otherwise the screen passes through unchanged.
 */
package net.veltevan.mixin;

import gg.obrovik.client.debug.ModMenuFreezeDiagnostics;
import gg.obrovik.client.debug.TitleScreenFreezeDiagnostics;
import gg.obrovik.client.gui.CrosshairModMenuScreen;

import net.minecraft.class_310;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces legacy Mod Menu screens with the canonical client screen.
 */
@Mixin(value = class_310.class, priority = 1100)
public class MinecraftClientMixin {

    /**
     * These are compared as fully qualified class-name strings, so none of these classes has to be
     * loadable.
     */
    private static final String LEAF_MENU = "com.leafclient.screen.ModMenuScreen";
    private static final String VEINFALL_MENU = "net.veinfall.gui.ModMenuScreen";
    private static final String CROSSHAIR_LEGACY_MENU = "net.veltevan.gui.ModMenuScreen";
    private static final String CAFE_MENU = "net.cafe.gui.ModMenuScreen";

    @Inject(method = "method_1507", at = @At("HEAD"))
    private void crosshair$traceSetScreen(class_437 screen, CallbackInfo ci) {
        ModMenuFreezeDiagnostics.onSetScreen(screen);
        TitleScreenFreezeDiagnostics.onSetScreen(screen);
    }

    /**
     * argsOnly with ordinal 0 targets the first class_437 parameter, and the returned value
     * replaces it before the method body runs.
     */
    @ModifyVariable(method = "method_1507", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private class_437 crosshair$replaceLegacyModMenu(class_437 screen) {
        // A null screen passes through as null.
        if (screen == null) {
            return null;
        }
        String name = screen.getClass().getName();
        if (LEAF_MENU.equals(name)
                || VEINFALL_MENU.equals(name)
                || CROSSHAIR_LEGACY_MENU.equals(name)
                || CAFE_MENU.equals(name)
                || name.startsWith(CROSSHAIR_LEGACY_MENU + "$")) {
            ModMenuFreezeDiagnostics.onRightShift("legacy_mod_menu_redirect:" + name);
            // A fresh instance is built on every redirect, and the caller's screen is discarded.
            return new CrosshairModMenuScreen();
        }
        return screen;
    }
}
