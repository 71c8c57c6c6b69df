/*
 * Hooks Crosshair into Fabric's HUD registry in two ways. One is a layer placed after
 * MISC_OVERLAYS that ticks overlay colour and saves, draws motion blur, reloads module states, and
 * renders HudRenderer. The other replaces the vanilla crosshair element with CrosshairRenderer
 * whenever CrosshairMod is enabled. The HudRenderer is built lazily on the first frame and kept in
 * a static field.
 */
package gg.obrovik.client.core;

import gg.obrovik.client.core.render.MotionBlurRenderer;
import gg.obrovik.client.core.texture.ServerIconManager;
import gg.obrovik.client.core.ui.HudRenderer;
import gg.obrovik.client.gui.leafport.util.LeafDebug;
import gg.obrovik.client.gui.leafport.util.OverlayColorUpdater;
import gg.obrovik.client.gui.leafport.util.SaveScheduler;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.class_2960;

/** Fabric HUD layers for crosshair mod. */
public final class CrosshairHudBootstrap {

    private static final class_2960 HUD_LAYER = class_2960.method_60655("crosshair", "hud_elements");
    private static final class_2960 CUSTOM_CROSSHAIR = class_2960.method_60655("crosshair", "custom_crosshair");

    private static HudRenderer hudRenderer;

    private CrosshairHudBootstrap() {}

    public static void register() {
        HudElementRegistry.attachElementAfter(VanillaHudElements.MISC_OVERLAYS, HUD_LAYER, CrosshairHudBootstrap::renderHudLayer);
        // CrosshairMod is looked up on every frame, so toggling it takes effect at once; a missing
        // or disabled mod falls back to the original element.
        HudElementRegistry.replaceElement(
                VanillaHudElements.CROSSHAIR,
                original -> (graphics, tickCounter) -> {
                    gg.obrovik.client.core.modules.CrosshairMod m =
                            CrosshairClient.modManager.getMod(gg.obrovik.client.core.modules.CrosshairMod.class);
                    if (m != null && m.isEnabled()) {
                        gg.obrovik.client.core.render.CrosshairRenderer.render(graphics);
                    } else {
                        original.render(graphics, tickCounter);
                    }
                });
    }

    private static void renderHudLayer(net.minecraft.class_332 graphics, net.minecraft.class_9779 tickCounter) {
        // DISABLE_HUD also stops the overlay colour tick, because it runs only from this layer.
        if (LeafDebug.DISABLE_HUD) {
            return;
        }
        OverlayColorUpdater.tick();
        SaveScheduler.tick();
        net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
        if (client == null) {
            return;
        }
        // Created on the first frame that reaches this point and reused afterwards.
        if (hudRenderer == null) {
            hudRenderer = new HudRenderer(client);
        }
        // In editor preview mode, bounds from the previous frame are dropped before
        // hudRenderer.render runs.
        if (HudRenderer.editorPreviewMode) {
            HudRenderer.renderedBounds.clear();
        }
        // The blur is drawn before captureCurrentFrame, so drawing sees what the previous frame's
        // capture stored.
        if (!LeafDebug.DISABLE_MOTIONBLUR) {
            MotionBlurRenderer.renderMotionBlur(graphics);
            MotionBlurRenderer.captureCurrentFrame();
        }
        // Module states are re-read on every HUD frame, just before rendering.
        CrosshairClient.modManager.updateModStatesFromFile();
        hudRenderer.render(graphics);
    }

    public static void onTitleClear() {
        ServerIconManager.clearCache();
    }
}
