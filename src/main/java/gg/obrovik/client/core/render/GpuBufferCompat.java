/*
 * Looks up by reflection, once at class load, whichever createBuffer overload the running
 * GpuDevice offers (size as long or as int) and forwards calls to it. When both exist the long
 * form wins and the int size is widened.
 */
package gg.obrovik.client.core.render;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.systems.GpuDevice;

import java.lang.reflect.Method;
import java.util.function.Supplier;

final class GpuBufferCompat {
    private static final Method CREATE_BUFFER_LONG;
    private static final Method CREATE_BUFFER_INT;

    static {
        Method longMethod = null;
        Method intMethod = null;
        try {
            longMethod = GpuDevice.class.getMethod("createBuffer", Supplier.class, int.class, long.class);
        } catch (NoSuchMethodException ignored) {
        }
        try {
            intMethod = GpuDevice.class.getMethod("createBuffer", Supplier.class, int.class, int.class);
        } catch (NoSuchMethodException ignored) {
        }
        CREATE_BUFFER_LONG = longMethod;
        CREATE_BUFFER_INT = intMethod;
    }

    private GpuBufferCompat() {
    }

    static GpuBuffer createBuffer(GpuDevice device, Supplier<String> label, int usage, int size)
            throws ReflectiveOperationException {
        if (CREATE_BUFFER_LONG != null) {
            return (GpuBuffer) CREATE_BUFFER_LONG.invoke(device, label, usage, (long) size);
        }
        if (CREATE_BUFFER_INT != null) {
            return (GpuBuffer) CREATE_BUFFER_INT.invoke(device, label, usage, size);
        }
        // Neither overload was found; errors thrown by the invoked method itself surface as
        // ReflectiveOperationException.
        throw new IllegalStateException("GpuDevice.createBuffer is unavailable on this Minecraft version");
    }
}
