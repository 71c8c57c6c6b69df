/*
 * Obtains a clamp-to-edge, nearest-filter sampler through whichever route the running renderer
 * exposes, with both routes resolved by reflection once at class load. clampToEdgeNearest tries
 * the RenderSystem sampler cache first, then asks the device to create a sampler, and returns null
 * when neither method exists.
 */
package gg.obrovik.client.core.render;

import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.AddressMode;
import com.mojang.blaze3d.textures.FilterMode;

import java.lang.reflect.Method;
import java.util.OptionalDouble;

import net.minecraft.class_12137;

public final class GpuSamplerCompat {
    private static final Method GET_SAMPLER_CACHE;
    private static final Method SAMPLER_CACHE_GET_SAMPLER;
    private static final Method DEVICE_CREATE_SAMPLER;

    static {
        Method getCache = null;
        Method cacheGet = null;
        Method deviceCreate = null;
        try {
            getCache = RenderSystem.class.getMethod("getSamplerCache");
            // The cache type is taken from the getter's return type, so it never has to be named
            // at compile time.
            Class<?> samplerCacheClass = getCache.getReturnType();
            cacheGet = samplerCacheClass.getMethod("getSampler", AddressMode.class, AddressMode.class, FilterMode.class,
                    FilterMode.class, boolean.class);
        } catch (ReflectiveOperationException ignored) {
        }
        try {
            deviceCreate = GpuDevice.class.getMethod("createSampler", AddressMode.class, AddressMode.class,
                    FilterMode.class, FilterMode.class, int.class, OptionalDouble.class);
        } catch (ReflectiveOperationException ignored) {
        }
        GET_SAMPLER_CACHE = getCache;
        SAMPLER_CACHE_GET_SAMPLER = cacheGet;
        DEVICE_CREATE_SAMPLER = deviceCreate;
    }

    private GpuSamplerCompat() {
    }

    public static class_12137 clampToEdgeNearest() throws ReflectiveOperationException {
        // Both cache methods must be present; if the getter exists but its getSampler overload
        // does not, the device route is used instead.
        if (GET_SAMPLER_CACHE != null && SAMPLER_CACHE_GET_SAMPLER != null) {
            // A null receiver is passed because getSamplerCache is static.
            Object cache = GET_SAMPLER_CACHE.invoke(null);
            return (class_12137) SAMPLER_CACHE_GET_SAMPLER.invoke(cache, AddressMode.CLAMP_TO_EDGE,
                    AddressMode.CLAMP_TO_EDGE, FilterMode.NEAREST, FilterMode.NEAREST, false);
        }
        if (DEVICE_CREATE_SAMPLER != null) {
            return (class_12137) DEVICE_CREATE_SAMPLER.invoke(
                    RenderSystem.getDevice(),
                    AddressMode.CLAMP_TO_EDGE,
                    AddressMode.CLAMP_TO_EDGE,
                    FilterMode.NEAREST,
                    FilterMode.NEAREST,
                    1,
                    OptionalDouble.empty()
            );
        }
        // Callers must handle null, which means neither route exists on this version.
        return null;
    }
}
