/*
 * Draws TeloMainMenuBackground on class_442 when field_1687 is null, at two points in
 * method_25394. The first is at its start, sized by the screen's field_22789 and field_22790. The
 * second is just before the call to class_437.method_25394, sized from the window and the
 * class_332 dimensions. The start and end hooks bracket each call for TeloTitleScreenDiagnostics
 * whatever field_1687 holds. Priority 1200 orders this mixin against others that target class_442.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.debug.TeloTitleScreenDiagnostics;
import gg.obrovik.client.gui.LeafTitleBg;
import gg.obrovik.client.gui.TeloMainMenuBackground;

import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Écran titre : dessine le fond Telo au début de {@link class_442#method_25394} puis juste avant
 * l’appel à {@code super.method_25394}, hors monde uniquement.
 */
@Mixin(value = class_442.class, priority = 1200)
public abstract class TeloTitleScreenBackgroundMixin {

    @Inject(method = "method_25394", at = @At("HEAD"))
    private void telo$titleFrameStart(class_332 graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        TeloTitleScreenDiagnostics.onTitleFrameStart(mc, graphics);
        if (mc.field_1687 != null) {
            return;
        }
        // freezeScroll runs on every call made outside a world, before readiness is checked.
        LeafTitleBg.freezeScroll();
        // ensureReady runs each time, and isReady is checked right after it. If the background is
        // not ready, this hook draws nothing on that call.
        TeloMainMenuBackground.ensureReady(mc);
        if (!TeloMainMenuBackground.isReady()) {
            return;
        }
        class_442 self = (class_442) (Object) this;
        TeloMainMenuBackground.drawCover(graphics, self.field_22789, self.field_22790);
    }

    @Inject(method = "method_25394", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_437;method_25394(Lnet/minecraft/class_332;IIF)V",
            shift = At.Shift.BEFORE
    ))
    private void telo$drawTitleMenuArt(class_332 graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 != null) {
            return;
        }
        class_1041 win = mc.method_22683();
        // The size is the larger of the window size and the class_332 size, with 1 as a floor. For
        // example, a 1920x1080 window with 960x540 graphics gives 1920x1080, and a 0x0 window with
        // 0x0 graphics gives 1x1.
        int w = Math.max(1, win.method_4486());
        int h = Math.max(1, win.method_4502());
        // Any Throwable from the graphics size calls is swallowed, and the window-based size is
        // kept.
        try {
            int gW = graphics.method_51421();
            int gH = graphics.method_51443();
            if (gW > 0 && gH > 0) {
                w = Math.max(w, gW);
                h = Math.max(h, gH);
            }
        } catch (Throwable ignored) {
        }
        TeloTitleScreenDiagnostics.markDrawHook();
        // In solid-red debug mode, the fill takes the place of the background and the method
        // returns before drawCover.
        if (TeloTitleScreenDiagnostics.debugSolidRed()) {
            TeloTitleScreenDiagnostics.maybeDebugFill(graphics, w, h);
            return;
        }
        TeloMainMenuBackground.ensureReady(mc);
        if (!TeloMainMenuBackground.isReady()) {
            return;
        }
        TeloMainMenuBackground.drawCover(graphics, w, h);
    }

    /**
     * Like the start hook, this one ignores field_1687 and background readiness, so the
     * diagnostics see a matching start and end.
     */
    @Inject(method = "method_25394", at = @At("TAIL"))
    private void telo$titleFrameEnd(class_332 graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        TeloTitleScreenDiagnostics.onTitleFrameEnd(class_310.method_1551());
    }
}
