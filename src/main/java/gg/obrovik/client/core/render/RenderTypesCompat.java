/*
 * Looks up six static render-type factory methods by reflection once, during class initialisation,
 * and exposes each one through a typed wrapper. Names are tried on class_12249 first; if any
 * lookup there fails, all six are taken from class_1921 instead, and if both attempts fail the
 * class cannot initialise. Every wrapper calls its stored method with a null receiver and casts
 * the result to class_1921.
 */
package gg.obrovik.client.core.render;

import java.lang.reflect.Method;

import net.minecraft.class_1921;
import net.minecraft.class_2960;

public final class RenderTypesCompat {
    private static final Method ENTITY_CUTOUT_NO_CULL;
    private static final Method ENTITY_SOLID;
    private static final Method ENTITY_CUTOUT_NO_CULL_BOOL;
    private static final Method ENTITY_CUTOUT_NO_CULL_ZOFFSET;
    private static final Method TEXT_BACKGROUND;
    private static final Method TRANSLUCENT_MOVING_BLOCK;

    // Resolve the render type factories from the newer class first, falling back to the older layer class
    static {
        Method cutout = null;
        Method solid = null;
        Method cutoutBool = null;
        Method zoffset = null;
        Method textBg = null;
        Method transBlock = null;

        try {
            Class<?> factory = Class.forName("net.minecraft.class_12249");
            Class<?> id = Class.forName("net.minecraft.class_2960");
            cutout = factory.getMethod("method_75994", id);
            solid = factory.getMethod("method_75982", id);
            cutoutBool = factory.getMethod("method_75969", id, boolean.class);
            zoffset = factory.getMethod("method_75976", id, boolean.class);
            textBg = factory.getMethod("method_75999");
            transBlock = factory.getMethod("method_75977");
        } catch (ReflectiveOperationException ignored) {
            try {
                Class<?> layer = Class.forName("net.minecraft.class_1921");
                Class<?> id = Class.forName("net.minecraft.class_2960");
                cutout = layer.getMethod("method_23578", id);
                solid = layer.getMethod("method_23572", id);
                cutoutBool = layer.getMethod("method_24293", id, boolean.class);
                zoffset = layer.getMethod("method_28115", id, boolean.class);
                textBg = layer.getMethod("method_49045");
                transBlock = layer.getMethod("method_29380");
            } catch (ReflectiveOperationException ex) {
                // After this error, later uses of the class fail with NoClassDefFoundError instead
                // of retrying the lookup.
                throw new ExceptionInInitializerError(ex);
            }
        }

        ENTITY_CUTOUT_NO_CULL = cutout;
        ENTITY_SOLID = solid;
        ENTITY_CUTOUT_NO_CULL_BOOL = cutoutBool;
        ENTITY_CUTOUT_NO_CULL_ZOFFSET = zoffset;
        TEXT_BACKGROUND = textBg;
        TRANSLUCENT_MOVING_BLOCK = transBlock;
    }

    private RenderTypesCompat() {
    }

    public static class_1921 entityCutoutNoCull(class_2960 texture) {
        return invoke(ENTITY_CUTOUT_NO_CULL, texture);
    }

    public static class_1921 entityCutoutNoCull(class_2960 texture, boolean affectsCrumbling) {
        return invoke(ENTITY_CUTOUT_NO_CULL_BOOL, texture, affectsCrumbling);
    }

    public static class_1921 entityCutoutNoCullZOffset(class_2960 texture, boolean affectsCrumbling) {
        return invoke(ENTITY_CUTOUT_NO_CULL_ZOFFSET, texture, affectsCrumbling);
    }

    public static class_1921 entitySolid(class_2960 texture) {
        return invoke(ENTITY_SOLID, texture);
    }

    public static class_1921 textBackground() {
        return invoke(TEXT_BACKGROUND);
    }

    public static class_1921 translucentMovingBlock() {
        return invoke(TRANSLUCENT_MOVING_BLOCK);
    }

    /**
     * Invokes statically with the arguments passed through. An exception thrown inside the factory
     * arrives as InvocationTargetException and is rethrown wrapped in IllegalStateException naming
     * the method.
     */
    private static class_1921 invoke(Method method, Object... args) {
        try {
            return (class_1921) method.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(
                    "RenderTypesCompat invoke failed for " + method.getName(),
                    e);
        }
    }
}
