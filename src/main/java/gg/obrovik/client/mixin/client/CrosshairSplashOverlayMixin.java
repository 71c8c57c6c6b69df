/*
 * Cancels class_425's method_25394 at HEAD on every frame and draws the overlay itself, while
 * keeping the shadowed vanilla state in step. field_18220 and field_17771 record when fade-in and
 * fade-out start, and field_17770 smooths the reload progress from field_17767. Background, dim
 * overlay, logo, status text and progress bar all share one alpha. When field_17767 reports
 * method_18787, the result goes to field_18218 and fade-out begins.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.TeloMod;
import gg.obrovik.client.debug.TitleScreenFreezeDiagnostics;
import gg.obrovik.client.gui.ClientBranding;
import gg.obrovik.client.gui.CrosshairLauncherBackground;
import gg.obrovik.client.gui.CrosshairTitleBranding;
import gg.obrovik.client.gui.leafport.util.GuiUtils;
import gg.obrovik.client.gui.leafport.util.LeafFont;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.class_156;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4011;
import net.minecraft.class_425;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces vanilla's loading overlay with a custom splash: background, centered logo,
 * a status line and a thin accent progress bar below, keeping vanilla's fade and reload handling.
 */
@Mixin(class_425.class)
public abstract class CrosshairSplashOverlayMixin {

    @Shadow @Final private class_310 field_18217;
    @Shadow @Final private class_4011 field_17767;
    @Shadow @Final private Consumer<Optional<Throwable>> field_18218;
    @Shadow @Final private boolean field_18219;

    @Shadow private float field_17770;
    @Shadow private long field_17771;
    @Shadow private long field_18220;

    /**
     * Time of the previous drawn frame, 0 until the first one.
     */
    @Unique private long crosshair$lastFrameMs;

    @Inject(method = "method_25394", at = @At("HEAD"), cancellable = true)
    private void crosshair$renderCustomSplash(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        TitleScreenFreezeDiagnostics.onLoadingOverlayFrame();

        long currentMs = class_156.method_658();
        if (field_18219 && field_18220 == -1L) {
            field_18220 = currentMs;
        }

        // Fade-out counts in 1000 ms units and fade-in in 500 ms units; e.g. 750 ms after
        // field_18220 gives fadeInT 1.5.
        float fadeOutT = field_17771 > -1L ? (float) (currentMs - field_17771) / 1000.0F : -1.0F;
        float fadeInT = field_18220 > -1L ? (float) (currentMs - field_18220) / 500.0F : -1.0F;
        float alpha;

        // After one unit of fade-out, the current screen is drawn underneath and alpha falls from
        // 1 to 0 over the next unit; e.g. fadeOutT 1.25 gives 0.75. A failed screen render is
        // logged, not thrown.
        if (fadeOutT >= 1.0F) {
            class_437 menu = field_18217.field_1755;
            if (menu != null) {
                try {
                    menu.method_25394(context, mouseX, mouseY, delta);
                } catch (Exception e) {
                    TeloMod.LOGGER.warn("[Crosshair] Splash handoff render failed: {}", e.toString());
                }
            }
            alpha = 1.0F - class_3532.method_15363(fadeOutT - 1.0F, 0.0F, 1.0F);
        } else if (field_18219) {
            alpha = class_3532.method_15363(fadeInT, 0.0F, 1.0F);
        } else {
            alpha = 1.0F;
        }

        int screenW = context.method_51421();
        int screenH = context.method_51443();
        // E.g. alpha 0.5 gives 127; at 0 nothing is drawn, but the completion checks below still
        // run.
        int a255 = (int) (Math.min(alpha, 1.0F) * 255.0F);

        if (a255 > 0) {
            float tintFrac = a255 / 255.0F;
            int alphaColor = (a255 << 24) | 0xFFFFFF;
            context.method_25294(0, 0, screenW, screenH, (a255 << 24));

            // The first frame uses the passed delta; later frames use elapsed ms over 50, e.g. 100
            // ms gives 2.0, capped at 4.0.
            float frameDelta = crosshair$lastFrameMs == 0L ? delta
                    : (currentMs - crosshair$lastFrameMs) / 50.0F;
            crosshair$lastFrameMs = currentMs;
            frameDelta = Math.min(frameDelta, 4.0F);

            try {
                CrosshairLauncherBackground.drawSplashBackground(context, screenW, screenH, frameDelta, alphaColor);
            } catch (Exception e) {
                TeloMod.LOGGER.warn("[Crosshair] Splash background render failed: {}", e.toString());
            }
            CrosshairLauncherBackground.drawSplashDimOverlay(context, screenW, screenH, a255);

            try {
                CrosshairTitleBranding.drawLogo(context, screenW, screenH, tintFrac);
            } catch (Exception e) {
                TeloMod.LOGGER.warn("[Crosshair] Splash logo render failed: {}", e.toString());
            }

            float target = field_17767.method_18229();
            // Progress moves 5% of the way toward the target each frame; e.g. shown 0.2 with
            // target 0.6 becomes 0.22, so how fast it catches up depends on frame rate.
            field_17770 = field_17770 * 0.95F + target * 0.05F;
            float progress = class_3532.method_15363(field_17770, 0.0F, 1.0F);

            int logoY = CrosshairTitleBranding.groupStartY(screenH);
            // The bar sits 24 below a logo bottom taken as groupStartY plus 62, and is a third of
            // screen width clamped to 140..260; e.g. width 900 gives 260.
            int logoBottom = logoY + 36 + 18 + 8;
            int barW = Math.max(140, Math.min(260, screenW / 3));
            int barH = 4;
            int barX = (screenW - barW) / 2;
            int barY = logoBottom + 24;

            String statusText = crosshair$statusFor(progress);
            int statusY = barY - LeafFont.height() - 6;
            int statusColor = (a255 << 24) | 0xFFFFFF;
            LeafFont.drawCenteredBold(context, statusText, screenW / 2, statusY, statusColor);

            int trackColor = ((a255 * 85 / 255) << 24) | 0xFFFFFF;
            int fillColor = (a255 << 24) | (ClientBranding.accentColor() & 0xFFFFFF);
            GuiUtils.drawRoundedRect(context, barX, barY, barW, barH, 2, trackColor);
            int fillW = (int) (barW * progress);
            if (fillW > 0) {
                GuiUtils.drawRoundedRect(context, barX, barY, fillW, barH, 2, fillColor);
            }
        }

        // Runs once, since field_17771 is set right after. Any throwable from method_18849 goes to
        // field_18218 instead of escaping, and with fade-in the handoff waits until fadeInT
        // reaches 2.0 (1000 ms).
        if (field_17771 == -1L && field_17767.method_18787() && (!field_18219 || fadeInT >= 2.0F)) {
            try {
                field_17767.method_18849();
                field_18218.accept(Optional.empty());
            } catch (Throwable t) {
                field_18218.accept(Optional.of(t));
            }
            field_17771 = currentMs;
            class_437 screen = field_18217.field_1755;
            if (screen != null) screen.method_25410(screenW, screenH);
        }

        if (fadeOutT >= 2.0F) {
            field_18217.method_18502(null);
        }

        // Cancelled on every path, so vanilla's body never runs.
        ci.cancel();
    }

    @Unique
    private static String crosshair$statusFor(float progress) {
        if (progress < 0.1F) return "Loading manifest";
        if (progress < 0.25F) return "Loading languages";
        if (progress < 0.45F) return "Loading textures";
        if (progress < 0.65F) return "Loading models";
        if (progress < 0.8F) return "Loading sounds";
        if (progress < 0.95F) return "Loading shaders";
        return "Finalizing";
    }
}
