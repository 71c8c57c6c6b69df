/*
 * Draws cape and wing textures into GUI boxes. Each texture's real pixel size is read once, then a
 * matrix push translates and scales a native-size blit into the target box. Each variant computes
 * a scale from the box and texture sizes (stretch, fit or cover, times an optional zoom) and
 * centers the result. The legacy-aware variant first narrows the sampled region for composite cape
 * textures. drawPreviewCapeOverlay offsets a stretched blit by a cape-wave value, and the two
 * texture helpers clamp cape indexes to at least 1.
 */
package gg.obrovik.client.cosmet.gui;

import gg.obrovik.client.cosmet.CapeTextureConverter;
import gg.obrovik.client.cosmet.CosmeticPhysics;
import gg.obrovik.client.cosmet.CosmeticTextures;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1011;
import net.minecraft.class_10799;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/** Draw cape and wing PNGs in the GUI using their real texture size. */
public final class CapeGuiDrawHelper {
    /**
     * Per-texture width and height, filled lazily by resolveSize and never evicted; fallback sizes
     * are cached too.
     */
    private static final Map<class_2960, int[]> TEX_SIZE = new ConcurrentHashMap<>();

    private CapeGuiDrawHelper() {
    }

    private static int[] resolveSize(class_2960 tex) {
        return TEX_SIZE.computeIfAbsent(tex, id -> {
            class_310 mc = class_310.method_1551();
            try {
                Optional<class_3298> opt = mc.method_1478().method_14486(id);
                if (opt.isEmpty()) {
                    // A missing resource and a read failure both fall back to 256×256. That
                    // fallback is cached, so the real size is not retried later.
                    return new int[]{256, 256};
                }
                try (InputStream in = opt.get().method_14482();
                     class_1011 img = class_1011.method_4309(in)) {
                    return new int[]{img.method_4307(), img.method_4323()};
                }
            } catch (IOException e) {
                return new int[]{256, 256};
            }
        });
    }

    /** Non-uniform stretch to fill {@code boxW}×{@code boxH}. */
    public static void blitCapeInBox(class_332 graphics, class_2960 tex, int x, int y, int boxW, int boxH) {
        // A zero or negative box draws nothing, which also avoids a zero or negative scale.
        if (boxW <= 0 || boxH <= 0) {
            return;
        }
        int[] wh = resolveSize(tex);
        int tw = wh[0];
        int th = wh[1];
        if (tw <= 0 || th <= 0) {
            return;
        }
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(x, y);
        // Scales x and y independently: a 64×32 texture in a 32×32 box scales by 0.5 horizontally
        // and 1.0 vertically.
        graphics.method_51448().scale((float) boxW / tw, (float) boxH / th);
        // Blits the full texture at native size from UV 0,0; the matrix transform above does all
        // the resizing.
        graphics.method_25290(class_10799.field_56883, tex, 0, 0, 0f, 0f, tw, th, tw, th);
        graphics.method_51448().popMatrix();
    }

    /**
     * Uniform scale to fit fully inside {@code boxW}×{@code boxH} (letterbox/pillarbox), centered.
     */
    public static void blitCapeContainedInBox(class_332 graphics, class_2960 tex, int boxX, int boxY, int boxW, int boxH) {
        blitCapeContainedInBox(graphics, tex, boxX, boxY, boxW, boxH, 1f);
    }

    /**
     * Same as {@link #blitCapeContainedInBox}, then scale uniformly by {@code zoom}, centered in the box.
     */
    public static void blitCapeContainedInBox(class_332 graphics, class_2960 tex, int boxX, int boxY, int boxW, int boxH, float zoom) {
        if (boxW <= 0 || boxH <= 0) {
            return;
        }
        int[] wh = resolveSize(tex);
        int tw = wh[0];
        int th = wh[1];
        if (tw <= 0 || th <= 0) {
            return;
        }
        // Fit scale example: a 64×32 texture in a 40×40 box gives min(0.625, 1.25) = 0.625. The
        // texture is drawn as 40×20, and destY moves down 10 to center it.
        float s = Math.min((float) boxW / tw, (float) boxH / th) * zoom;
        // dw and dh are used only for centering; the max with 1 keeps them positive when the scale
        // is tiny.
        int dw = Math.max(1, class_3532.method_15375(tw * s));
        int dh = Math.max(1, class_3532.method_15375(th * s));
        int destX = boxX + (boxW - dw) / 2;
        int destY = boxY + (boxH - dh) / 2;
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(destX, destY);
        // Translation is applied before scaling, so destX and destY stay in unscaled GUI pixels.
        graphics.method_51448().scale(s, s);
        graphics.method_25290(class_10799.field_56883, tex, 0, 0, 0f, 0f, tw, th, tw, th);
        graphics.method_51448().popMatrix();
    }

    /** Wings PNG for the preview panel, scaled to cover the box. */
    public static void blitWingPreviewInBox(class_332 graphics, class_2960 tex, int boxX, int boxY, int boxW, int boxH) {
        blitCapeContainedInBoxLegacyAware(graphics, tex, boxX, boxY, boxW, boxH, 1f, false, true);
    }

    /**
     * Like {@link #blitCapeContainedInBox(class_332, class_2960, int, int, int, int)} but for
     * {@link CapeTextureConverter legacy composite capes}: samples only the composite cape region.
     */
    public static void blitCapeContainedInBoxLegacyAware(class_332 graphics, class_2960 tex, int boxX, int boxY, int boxW, int boxH) {
        blitCapeContainedInBoxLegacyAware(graphics, tex, boxX, boxY, boxW, boxH, 1f, false, false);
    }

    /**
     * Same as {@link #blitCapeContainedInBoxLegacyAware(class_332, class_2960, int, int, int, int)} but scales the
     * blit by {@code zoom} (see {@link #blitCapeContainedInBox(class_332, class_2960, int, int, int, int, float)}).
     */
    public static void blitCapeContainedInBoxLegacyAware(class_332 graphics, class_2960 tex, int boxX, int boxY, int boxW, int boxH, float zoom) {
        blitCapeContainedInBoxLegacyAware(graphics, tex, boxX, boxY, boxW, boxH, zoom, false, false);
    }

    public static void blitCapeContainedInBoxLegacyAware(class_332 graphics, class_2960 tex, int boxX, int boxY, int boxW, int boxH,
                                                         float zoom, boolean innerHalfOnly) {
        blitCapeContainedInBoxLegacyAware(graphics, tex, boxX, boxY, boxW, boxH, zoom, innerHalfOnly, false);
    }

    /**
     * @param innerHalfOnly    Legacy composite textures only — crop to the inner 160×512 panel.
     * @param cover          Scale to fill the box instead of fitting inside it.
     */
    public static void blitCapeContainedInBoxLegacyAware(class_332 graphics, class_2960 tex, int boxX, int boxY, int boxW, int boxH,
                                                         float zoom, boolean innerHalfOnly, boolean cover) {
        if (boxW <= 0 || boxH <= 0) {
            return;
        }
        int[] wh = resolveSize(tex);
        int tw = wh[0];
        int th = wh[1];
        if (tw <= 0 || th <= 0) {
            return;
        }
        int sx;
        int sy;
        int sw;
        int sh;
        // For legacy composite sizes, only the art rectangle given by the CapeTextureConverter
        // constants is sampled; any other texture is drawn whole.
        if (CapeTextureConverter.isLegacyCompositeSize(tw, th)) {
            sx = CapeTextureConverter.LEGACY_ART_X;
            sy = CapeTextureConverter.LEGACY_ART_Y;
            sw = CapeTextureConverter.LEGACY_ART_W;
            sh = CapeTextureConverter.LEGACY_ART_H;
            if (innerHalfOnly) {
                // innerHalfOnly keeps the right half of the art region: the start moves to its
                // midpoint and the width halves by integer division, so an odd width drops a
                // column.
                sx += sw / 2;
                sw /= 2;
            }
        } else {
            sx = 0;
            sy = 0;
            sw = tw;
            sh = th;
        }
        float rw = (float) boxW / sw;
        float rh = (float) boxH / sh;
        // Cover takes the larger ratio, so the region fills the box and overflows on one axis.
        // Example: a 64×32 region in a 40×40 box scales by 1.25 to 80×40, and destX becomes boxX −
        // 20.
        float s = (cover ? Math.max(rw, rh) : Math.min(rw, rh)) * zoom;
        int dw = Math.max(1, class_3532.method_15375(sw * s));
        int dh = Math.max(1, class_3532.method_15375(sh * s));
        int destX = boxX + (boxW - dw) / 2;
        int destY = boxY + (boxH - dh) / 2;
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(destX, destY);
        graphics.method_51448().scale(s, s);
        // sx, sy, sw and sh select the source rectangle, while tw and th give the full texture
        // size, so UVs stay correct when only part of the image is drawn.
        graphics.method_25290(class_10799.field_56883, tex, 0, 0, sx, sy, sw, sh, tw, th);
        graphics.method_51448().popMatrix();
    }

    public static void drawPreviewCapeOverlay(class_332 graphics, class_1657 player, class_2960 tex, int anchorX, int anchorY, int drawW, int drawH, float partialTick) {
        // age adds partialTick to field_6012, so it varies between whole tick values.
        float age = player.field_6012 + partialTick;
        float limb = player.field_42108.method_48572(partialTick);
        float limbAmt = player.field_42108.method_48570(partialTick);
        float wave = CosmeticPhysics.capeWave(age, 0.02f, limb, limbAmt);
        // Each unit of wave shifts x by +6 and y by −4; a wave of 0.5 gives offsets of about 3 and
        // −2.
        int ox = class_3532.method_15375(wave * 6.0f);
        int oy = class_3532.method_15375(wave * -4.0f);
        // Subtracting half the draw size centers the box on the anchor before the wave offset is
        // added.
        int x = anchorX - drawW / 2 + ox;
        int y = anchorY - drawH / 2 + oy;
        blitCapeInBox(graphics, tex, x, y, drawW, drawH);
    }

    public static class_2960 textureForNormalCape(int capeIndex1) {
        // Indexes below 1, such as 0 or −3, are clamped to 1.
        return CosmeticTextures.capeNormal(Math.max(1, capeIndex1));
    }

    /** Preview texture for the normal cape at the given 1-based index. */
    public static class_2960 textureForNormalCapePreview(int capeIndex1) {
        return CosmeticTextures.capeNormalPreview(Math.max(1, capeIndex1));
    }
}
