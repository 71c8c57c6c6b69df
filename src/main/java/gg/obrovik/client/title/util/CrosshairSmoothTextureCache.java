/*
 * Reads the resource named by fallback, decodes it into a native image, registers it as a texture
 * under the variant's id with linear filtering, and caches the outcome per variant. getOrLoad
 * checks the cache, then calls loadAndRegister, which pulls bytes through readResourceBytes and
 * openResourceStream. A failed variant is cached as FAILED, so later calls return fallback at once
 * without retrying. The cache key is the variant alone, so the first fallback seen for a variant
 * decides its texture.
 */
package gg.obrovik.client.title.util;

import gg.obrovik.client.gui.leafport.util.TextureFilters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1044;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

public final class CrosshairSmoothTextureCache {
    /**
     * A marker stored for variants whose load failed. It is compared by reference and is never
     * handed to callers.
     */
    private static final class_2960 FAILED = class_2960.method_60655("crosshair", "smooth/_failed");
    private static final Map<String, class_2960> cache = new ConcurrentHashMap<>();

    private CrosshairSmoothTextureCache() {}

    public static class_2960 getOrLoad(class_2960 fallback, int w, int h, String variant) {
        return getOrLoad(fallback, variant);
    }

    public static class_2960 getOrLoad(class_2960 fallback, String variant) {
        class_2960 hit = cache.get(variant);
        if (hit != null) return hit == FAILED ? fallback : hit;

        class_2960 built = loadAndRegister(fallback, variant);
        if (built == null) {
            cache.put(variant, FAILED);
            return fallback;
        }
        cache.put(variant, built);
        return built;
    }

    private static class_2960 loadAndRegister(class_2960 fallback, String variant) {
        try {
            class_310 mc = class_310.method_1551();
            // Returning null here also caches FAILED, so a call made before the client is ready
            // leaves the variant on fallback for the rest of the run.
            if (mc == null || mc.method_1478() == null) return null;

            byte[] bytes = readResourceBytes(fallback);
            // Missing data, or fewer than 100 bytes, fails the variant without an attempt to
            // decode.
            if (bytes == null || bytes.length < 100) return null;

            class_1011 nativeImage = class_1011.method_4309(new ByteArrayInputStream(bytes));
            class_1043 texture =
                new class_1043(() -> "crosshair-smooth-" + variant, nativeImage);

            class_2960 id = class_2960.method_60655("crosshair", "smooth/" + variant);
            mc.method_1531().method_4616(id, texture);
            // A throw from filtering lands in the catch below, so the variant is cached as FAILED
            // even though its texture is already registered.
            applyHighQualityFilter(texture);
            return id;
        } catch (Throwable t) {
            System.err.println("[Crosshair] SmoothTextureCache failed for " + fallback + ": " + t.getMessage());
            return null;
        }
    }

    private static byte[] readResourceBytes(class_2960 id) {
        try {
            class_310 mc = class_310.method_1551();
            Optional<class_3298> opt = mc.method_1478().method_14486(id);
            if (opt.isEmpty()) return null;
            class_3298 res = opt.get();
            try (InputStream is = openResourceStream(res)) {
                if (is == null) return null;
                // Starts with a 64 KiB buffer and copies in 8 KiB chunks until read returns -1;
                // try-with-resources closes the stream.
                ByteArrayOutputStream out = new ByteArrayOutputStream(64 * 1024);
                byte[] chunk = new byte[8192];
                int n;
                while ((n = is.read(chunk)) >= 0) out.write(chunk, 0, n);
                return out.toByteArray();
            }
        } catch (Throwable t) {
            return null;
        }
    }

    private static InputStream openResourceStream(class_3298 resource) {
        try {
            // Opens the stream (Resource.getInputStream, method_14482 at run time), then tries a
            // method named open; returns null if neither works.
            return resource.method_14482();
        } catch (Throwable ignored) {}
        try {
            // A reflective call to a public no-argument method named open, used when the direct
            // call throws.
            Method m = resource.getClass().getMethod("open");
            return (InputStream) m.invoke(resource);
        } catch (Throwable ignored) {}
        return null;
    }

    private static void applyHighQualityFilter(class_1044 texture) {
        TextureFilters.applyLinear(texture);
    }
}
