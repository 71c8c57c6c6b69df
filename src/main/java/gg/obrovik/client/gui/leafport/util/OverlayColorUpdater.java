/*
 * Paints a cached overlay texture with the hit color from CustomHitColorMod, or a fixed default
 * when the mod is off or missing. tick does nothing until setup stores a texture, then repaints
 * through applyColors whenever the mod's settings change.
 */
package gg.obrovik.client.gui.leafport.util;

import com.mojang.blaze3d.opengl.GlStateManager;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.CustomHitColorMod;

import net.minecraft.class_1011;
import net.minecraft.class_1043;

import org.lwjgl.opengl.GL13;

public class OverlayColorUpdater {
    private static final int VANILLA_HURT_COLOR = 0xB20000FF;
    private static class_1043 cachedTexture = null;
    private static int lastRed = -1, lastGreen = -1, lastBlue = -1;
    private static boolean lastEnabled = false;
    private static boolean lastChroma = false;

    public static void setup(class_1043 texture) {
        cachedTexture = texture;
        // Clearing lastRed makes the next tick normally see a change and paint the new texture.
        lastRed = -1;
    }

    public static void tick() {
        if (cachedTexture == null || CrosshairClient.modManager == null) return;
        CustomHitColorMod mod = CrosshairClient.modManager.getMod(CustomHitColorMod.class);
        if (mod == null) return;
        boolean enabled = mod.isEnabled();
        boolean chroma  = mod.chromaEnabled;
        int red   = mod.red;
        int green = mod.green;
        int blue  = mod.blue;
        // Chroma with the mod enabled repaints on every tick; the stored RGB values are left
        // untouched.
        if (chroma && enabled) {
            lastEnabled = enabled;
            lastChroma  = chroma;
            applyColors();
            return;
        }
        if (enabled != lastEnabled || red != lastRed || green != lastGreen || blue != lastBlue
                || chroma != lastChroma) {
            lastEnabled = enabled;
            lastRed  = red;
            lastGreen = green;
            lastBlue  = blue;
            lastChroma = chroma;
            applyColors();
        }
    }

    private static void applyColors() {
        class_1043 texture = cachedTexture;
        if (texture == null) return;
        class_1011 pixels = texture.method_4525();
        if (pixels == null) return;

        CustomHitColorMod mod = null;
        if (CrosshairClient.modManager != null) {
            mod = CrosshairClient.modManager.getMod(CustomHitColorMod.class);
        }
        boolean enabled = mod != null && mod.isEnabled();

        try {
            int color;
            if (enabled) {
                color = mod.getOverlayColor(0);
            } else {
                color = VANILLA_HURT_COLOR;
            }

            // Every pixel in the 16 by 8 block gets the same color.
            for (int row = 0; row < 8; row++)
                for (int col = 0; col < 16; col++)
                    pixels.method_4305(col, row, color);

            // The upload runs with texture unit 1 active, and unit 0 is made active again
            // afterwards.
            GlStateManager._activeTexture(GL13.GL_TEXTURE1);
            texture.method_4524();
            GlStateManager._activeTexture(GL13.GL_TEXTURE0);
        } catch (Throwable t) {
            System.err.println("[LeafClient] OverlayColorUpdater error: " + t.getMessage());
        }
    }
}
