/* Stand-in for Minecraft (intermediary class_898, EntityRenderDispatcher): picks the renderer for an entity or render state. */
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_898 {
    private final Map<Class<?>, class_897<?, ?>> byEntityClass = new LinkedHashMap<>();
    private final Map<Class<?>, class_897<?, ?>> byStateClass = new HashMap<>();
    private final class_5599 models = new class_5599();
    private class_4184 camera;

    public class_898() {
        class_5617.class_5618 context = new class_5617.class_5618(this, models);
        // Only the player and item-entity renderers are registered, so method_3953 gives null for
        // any other entity, whereas the game has a renderer for every entity type.
        register(class_11890.class, new class_1007(context, false));
        register(class_1542.class, new class_916(context));
    }

    public void register(Class<? extends class_1297> entityClass, class_897<?, ?> renderer) {
        byEntityClass.put(entityClass, renderer);
        byStateClass.put(renderer.method_55269().getClass(), renderer);
    }

    /** configure: the camera distances are measured from. */
    public void configure(class_4184 camera) { this.camera = camera; }

    /** getRenderer for an entity: the renderer registered for its class or nearest superclass, or null. */
    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<? super T, ?> method_3953(T entity) {
        // The lookup walks the class chain, whereas the game picks renderers by entity type rather
        // than by Java class.
        for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
            class_897<?, ?> r = byEntityClass.get(c);
            if (r != null) return (class_897<? super T, ?>) r;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <S extends class_10017> class_897<?, ? super S> getRenderer(S state) {
        return (class_897<?, ? super S>) byStateClass.get(state.getClass());
    }

    /** getSquaredDistanceToCamera */
    public double method_23168(class_1297 entity) {
        if (camera == null || camera.method_71156() == null) return 0.0;
        class_243 c = camera.method_71156();
        double dx = entity.method_23317() - c.field_1352, dy = entity.method_23318() - c.field_1351, dz = entity.method_23321() - c.field_1350;
        return dx * dx + dy * dy + dz * dz;
    }

    /** render: submits the state's renderer output at the given camera-relative offset. */
    public <S extends class_10017> void render(S state, class_12075 cameraState, double x, double y, double z, class_4587 matrices, class_11659 queue) {
        class_897<?, ? super S> renderer = getRenderer(state);
        if (renderer == null) return;
        matrices.method_22903();
        matrices.method_22904(x, y, z);
        renderState(renderer, state, matrices, queue, cameraState);
        matrices.method_22909();
    }

    @SuppressWarnings("unchecked")
    private static <S extends class_10017> void renderState(class_897<?, ?> renderer, S state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        ((class_897<?, S>) renderer).method_3936(state, matrices, queue, cameraState);
    }
}
