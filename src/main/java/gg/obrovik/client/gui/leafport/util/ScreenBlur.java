/*
 * Runs the game's background blur through reflection, using whichever of five method shapes is
 * found on first use. resolve looks for an applyBlur declared on Screen itself with no argument or
 * one float, then walks the game renderer's class hierarchy for renderBlur or processBlur, storing
 * only the first match. apply calls resolve once, then invokes the stored handle on the screen or
 * the current renderer, passing the tick delta when the method takes a float. Any failure while
 * resolving or invoking sets unavailable, after which apply returns at once for the rest of the
 * run.
 */
package gg.obrovik.client.gui.leafport.util;

import java.lang.reflect.Method;

import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_757;

/**
 * Reflective entry point to the vanilla background blur. Resolves once which
 * of Screen's applyBlur() or GameRenderer's renderBlur/processBlur is present
 * and dispatches accordingly.
 */
public final class ScreenBlur {

    /**
     * resolve returns at its first match, so at most one of these five handles is ever set, and
     * apply tests them in a fixed order.
     */
    private static volatile Method screenApplyBlurNoArg;
    private static volatile Method screenApplyBlurFloat;
    private static volatile Method gameRendererRenderBlurNoArg;
    private static volatile Method gameRendererRenderBlurFloat;
    private static volatile Method gameRendererProcessBlurFloat;
    private static volatile boolean resolved;
    private static volatile boolean unavailable;

    private ScreenBlur() {}

    /** Invoke whichever blur entry exists at runtime. Safe to call every frame. */
    public static void apply(class_437 screen, float deltaTicks) {
        // Debug kill: skip the vanilla background blur entirely.
        if (LeafDebug.DISABLE_SCREEN_BLUR) return;
        if (unavailable || screen == null) return;
        // If resolve finds nothing it has already set unavailable, so this call falls through with
        // every handle null and draws nothing.
        if (!resolved) {
            resolve();
            resolved = true;
        }
        try {
            if (screenApplyBlurNoArg != null) {
                screenApplyBlurNoArg.invoke(screen);
                return;
            }
            if (screenApplyBlurFloat != null) {
                screenApplyBlurFloat.invoke(screen, deltaTicks);
                return;
            }
            // Reached only when neither Screen handle was found; the renderer is fetched on each
            // call to serve as the receiver.
            class_757 renderer = class_310.method_1551().field_1773;
            if (gameRendererRenderBlurNoArg != null) {
                gameRendererRenderBlurNoArg.invoke(renderer);
                return;
            }
            if (gameRendererRenderBlurFloat != null) {
                gameRendererRenderBlurFloat.invoke(renderer, deltaTicks);
                return;
            }
            if (gameRendererProcessBlurFloat != null) {
                gameRendererProcessBlurFloat.invoke(renderer, deltaTicks);
                return;
            }
        } catch (Throwable t) {
            // Throwable also covers errors thrown by the blur method itself, which arrive wrapped
            // by invoke, so a single failure turns blur off permanently.
            unavailable = true;
        }
    }

    private static void resolve() {
        // getDeclaredMethods lists only methods declared on Screen, not inherited ones;
        // setAccessible is attempted so that a non-public applyBlur can still be invoked.
        for (Method m : class_437.class.getDeclaredMethods()) {
            if (!m.getName().equals("applyBlur")) continue;
            Class<?>[] params = m.getParameterTypes();
            try { m.setAccessible(true); } catch (Throwable ignored) {}
            if (params.length == 0) {
                screenApplyBlurNoArg = m;
                return;
            }
            if (params.length == 1 && params[0] == float.class) {
                screenApplyBlurFloat = m;
                return;
            }
        }

        Class<?> rendererClass;
        try {
            // If fetching the renderer throws, blur is marked unavailable and the hierarchy search
            // is skipped.
            rendererClass = class_310.method_1551().field_1773.getClass();
        } catch (Throwable t) {
            unavailable = true;
            return;
        }
        Class<?> cls = rendererClass;
        // Climbs from the runtime class through its superclasses, stopping before Object. Within
        // one class, the first matching method in getDeclaredMethods order wins.
        while (cls != null && cls != Object.class) {
            for (Method m : cls.getDeclaredMethods()) {
                String name = m.getName();
                if (!name.equals("renderBlur") && !name.equals("processBlur")) continue;
                Class<?>[] params = m.getParameterTypes();
                try { m.setAccessible(true); } catch (Throwable ignored) {}
                if (name.equals("renderBlur") && params.length == 0) {
                    gameRendererRenderBlurNoArg = m;
                    return;
                }
                if (name.equals("renderBlur") && params.length == 1 && params[0] == float.class) {
                    gameRendererRenderBlurFloat = m;
                    return;
                }
                if (name.equals("processBlur") && params.length == 1 && params[0] == float.class) {
                    gameRendererProcessBlurFloat = m;
                    return;
                }
            }
            cls = cls.getSuperclass();
        }
        // Reached only when no class in the chain declares a matching method.
        unavailable = true;
    }
}
