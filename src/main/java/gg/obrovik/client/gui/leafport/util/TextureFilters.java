package gg.obrovik.client.gui.leafport.util;

import java.lang.reflect.Method;

import net.minecraft.class_1044;

public final class TextureFilters {

    private TextureFilters() {}

    /**
     * Switches the texture to linear filtering without mipmaps and, where
     * available, enables clamp-to-edge sampling.
     *
     * <p>Reflection-only, no-op if the runtime lacks the method.
     */
    public static void applyLinear(class_1044 tex) {
        if (tex == null) return;
        try {
            // getMethod finds only public methods, inherited ones included. (true, false) selects
            // linear filtering without mipmaps.
            Method m = tex.getClass().getMethod("setFilter", boolean.class, boolean.class);
            m.invoke(tex, true, false);
            try {
                // Clamp is attempted only once setFilter has succeeded.
                Method c = tex.getClass().getMethod("setClamp", boolean.class);
                c.invoke(tex, true);
            } catch (Throwable ignored) {
                // Method absent in some builds; the filter is still set.
            }
        } catch (Throwable t) { /* method not present in this build — silently no-op */ }
    }
}
