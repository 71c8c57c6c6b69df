/*
 * Cancels two class_332 text-drawing calls at their head, one taking a String and one taking a
 * class_2561, while CrosshairScoreboardContext reports that digit hiding is on and the text is a
 * bare integer. Other text is drawn as usual. With require = 0, a missing target skips the
 * injection.
 */
package net.veltevan.mixin;

import net.veltevan.gui.CrosshairScoreboardContext;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Safety net: suppress drawString/drawText calls that output a bare number during
 * the sidebar objective pass. Uses {@code require = 0} so a signature change never
 * breaks startup.
 */
@Mixin(class_332.class)
public class GuiGraphicsMixin {

    /**
     * Matches an optional minus sign followed by digits only: "14" and "-3" match, but "14 " and
     * "+5" do not; null and empty text never match.
     */
    private static boolean isBareScoreToken(String s) {
        return s != null && !s.isEmpty() && s.matches("^-?\\d+$");
    }

    @Inject(
            method = "method_25303",
            at = @At("HEAD"),
            cancellable = true,
            require = 0
    )
    private void crosshair$suppressSidebarDigitsStr(class_327 font, String text, int x, int y, int color, CallbackInfo ci) {
        if (CrosshairScoreboardContext.shouldHideScoreDigits() && isBareScoreToken(text)) {
            ci.cancel();
        }
    }

    @Inject(
            method = "method_27535",
            at = @At("HEAD"),
            cancellable = true,
            require = 0
    )
    private void crosshair$suppressSidebarDigitsText(class_327 font, class_2561 text, int x, int y, int color, CallbackInfo ci) {
        // Checks the flag first so getString runs only during the sidebar pass, and returns early
        // on null text before getString is called.
        if (!CrosshairScoreboardContext.shouldHideScoreDigits() || text == null) {
            return;
        }
        if (isBareScoreToken(text.getString())) {
            ci.cancel();
        }
    }
}
