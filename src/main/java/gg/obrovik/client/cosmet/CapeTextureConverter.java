package gg.obrovik.client.cosmet;

import gg.obrovik.client.TeloMod;
import gg.obrovik.client.core.render.GpuSamplerCompat;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1044;
import net.minecraft.class_12137;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

/**
 * Converts a normal cape PNG into a 512×256 canvas with a back face and a front face.
 * Legacy composite ({@value #LEGACY_COMPOSITE_W}{@code ×}{@value #LEGACY_COMPOSITE_H}): the outer half-panel at
 * {@link #LEGACY_ART_X} and the inner half-panel at {@link #LEGACY_INNER_U}, each {@link #LEGACY_INNER_HALF_W} wide,
 * are scaled into the front and back faces.
 * Any other size: the whole sheet is scaled into one face, used for both sides.
 */
public final class CapeTextureConverter {
    public static final int LEGACY_COMPOSITE_W = 704;
    public static final int LEGACY_COMPOSITE_H = 736;

    /** Art crop inside legacy composite. */
    public static final int LEGACY_ART_X = 32;
    public static final int LEGACY_ART_Y = 32;
    public static final int LEGACY_ART_W = 320;   // two 160px half-panels
    public static final int LEGACY_ART_H = 512;
    /** X of the second (inner) panel inside the legacy composite. */
    public static final int LEGACY_INNER_U = 192;
    public static final int LEGACY_INNER_HALF_W = 160;

    /**
     * Output canvas. The back face spans x 96–176 and the front face x 8–88, both y 8–136, leaving
     * an 8px gap between the faces.
     */
    private static final int TEX_W = 512;
    private static final int TEX_H = 256;
    private static final int FACE_W = 80;
    private static final int FACE_H = 128;

    private static final int BACK_X = 96;
    private static final int BACK_Y = 8;
    private static final int FRONT_X = 8;
    private static final int FRONT_Y = 8;

    /**
     * Keyed by 1-based cape index. Only successful conversions are stored and the placeholder is
     * never put here, so a failed cape is rebuilt on the next call.
     */
    private static final Map<Integer, class_2960> CACHE = new HashMap<>();

    private CapeTextureConverter() {}

    public static class_2960 getOrCreate(int capeIndex1) {
        class_2960 cached = CACHE.get(capeIndex1);
        // A cached placeholder is treated as a miss, so the conversion is attempted again.
        if (cached != null && !CosmeticTextures.PLACEHOLDER.equals(cached)) {
            return cached;
        }
        class_2960 created = create(capeIndex1);
        if (!CosmeticTextures.PLACEHOLDER.equals(created)) CACHE.put(capeIndex1, created);
        return created;
    }

    /**
     * This only forgets the ids. Nothing registered in create is released here, and the next
     * getOrCreate rebuilds and registers again under the same id.
     */
    public static void invalidate() {
        CACHE.clear();
    }

    public static boolean isLegacyCompositeSize(int w, int h) {
        return w == LEGACY_COMPOSITE_W && h == LEGACY_COMPOSITE_H;
    }

    private static class_2960 create(int capeIndex1) {
        class_310 mc = class_310.method_1551();
        class_1011 src = loadNormalCapeSource(mc, capeIndex1);
        if (src == null) return CosmeticTextures.PLACEHOLDER;
        try {
            int w = src.method_4307();
            int h = src.method_4323();

            int artX;
            int artY;
            int artW;
            int artH;
            if (isLegacyCompositeSize(w, h)) {
                artX = LEGACY_ART_X;
                artY = LEGACY_ART_Y;
                artW = LEGACY_ART_W;
                artH = LEGACY_ART_H;
            } else {
                // Whole sheet is scaled down into a single face.
                artX = 0;
                artY = 0;
                artW = w;
                artH = h;
            }

            class_1011 canvas = new class_1011(class_1011.class_1012.field_4997, TEX_W, TEX_H, true);

            if (isLegacyCompositeSize(w, h)) {
                class_1011 outerPanel = new class_1011(class_1011.class_1012.field_4997, FACE_W, FACE_H, false);
                class_1011 innerPanel = new class_1011(class_1011.class_1012.field_4997, FACE_W, FACE_H, false);
                try {
                    // Scale each half-panel into a face, inner goes to the back, outer to the front.
                    src.method_4300(artX, artY, LEGACY_INNER_HALF_W, LEGACY_ART_H, outerPanel);
                    // Each 160×512 half-panel shrinks to 80×128, which is 2:1 horizontally and 4:1
                    // vertically.
                    src.method_4300(LEGACY_INNER_U, artY, LEGACY_INNER_HALF_W, LEGACY_ART_H, innerPanel);
                    innerPanel.method_47594(canvas, 0, 0, BACK_X, BACK_Y, FACE_W, FACE_H, false, false);
                    outerPanel.method_47594(canvas, 0, 0, FRONT_X, FRONT_Y, FACE_W, FACE_H, false, false);
                } finally {
                    outerPanel.close();
                    innerPanel.close();
                }
            } else {
                class_1011 face = new class_1011(class_1011.class_1012.field_4997, FACE_W, FACE_H, false);
                try {
                    src.method_4300(artX, artY, artW, artH, face);
                    // The same face is copied to both positions, so the front and back are
                    // identical.
                    face.method_47594(canvas, 0, 0, BACK_X, BACK_Y, FACE_W, FACE_H, false, false);
                    face.method_47594(canvas, 0, 0, FRONT_X, FRONT_Y, FACE_W, FACE_H, false, false);
                } finally {
                    face.close();
                }
            }

            class_2960 id = TeloMod.id("cape/v512/" + capeIndex1);
            // The id depends only on the index, so a rebuild after invalidate registers under the
            // same id.
            class_1043 tex = new class_1043(() -> id.toString(), canvas);
            applyClampToEdgeNearestSampler(tex);
            mc.method_1531().method_4616(id, tex);
            return id;
        } catch (Exception e) {
            TeloMod.LOGGER.warn("[Telo] CapeTextureConverter: failed for cape {}: {}", capeIndex1, e.getMessage());
            return CosmeticTextures.PLACEHOLDER;
        } finally {
            // src is closed on every path, whether the conversion succeeded or threw.
            src.close();
        }
    }

    /** Primary: flat {@code n_N.png}. Fallback: {@code preview/n_N.png}. */
    private static class_1011 loadNormalCapeSource(class_310 mc, int capeIndex1) {
        // Returns null when neither file exists or both reads fail. An IOException on the flat
        // file falls through to the preview path.
        class_2960 full = TeloMod.id("textures/cosmetics/cape/n_" + capeIndex1 + ".png");
        try {
            Optional<class_3298> opt = mc.method_1478().method_14486(full);
            if (opt.isPresent()) {
                try (InputStream in = opt.get().method_14482()) {
                    return class_1011.method_4309(in);
                }
            }
        } catch (IOException ignored) {
        }
        class_2960 preview = TeloMod.id("textures/cosmetics/cape/preview/n_" + capeIndex1 + ".png");
        try {
            Optional<class_3298> opt = mc.method_1478().method_14486(preview);
            if (opt.isEmpty()) return null;
            try (InputStream in = opt.get().method_14482()) {
                return class_1011.method_4309(in);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** Sets a clamp-to-edge, nearest-filter sampler on the texture through reflection. */
    private static void applyClampToEdgeNearestSampler(class_1044 tex) {
        try {
            class_12137 sampler = GpuSamplerCompat.clampToEdgeNearest();
            // Without a sampler from GpuSamplerCompat, the texture keeps its own default.
            if (sampler == null) return;
            // The field is looked up by its type on class_1044 ("sampler" is only its named-mappings
            // name). If it is absent or cannot be set, the warning below is logged and the texture
            // keeps its existing sampler.
            Field f = null;
            for (Field c : class_1044.class.getDeclaredFields()) if (c.getType() == class_12137.class) f = c;
            if (f == null) throw new NoSuchFieldException("class_12137 field of class_1044");
            f.setAccessible(true);
            f.set(tex, sampler);
        } catch (ReflectiveOperationException e) {
            TeloMod.LOGGER.warn("[Telo] CapeTextureConverter: sampler override failed: {}", e.toString());
        }
    }
}
