/* Stand-in for Minecraft (intermediary class_897, EntityRenderer): extracts a render state from an entity, then submits it. */
package net.minecraft;

public abstract class class_897<T extends class_1297, S extends class_10017> {
    protected final class_898 field_4676;
    protected float field_4673;

    protected class_897(class_5617.class_5618 context) { this.field_4676 = context.getRenderDispatcher(); }

    /** createRenderState */
    public abstract S method_55269();

    /** getAndUpdateRenderState */
    public final S method_62425(T entity, float tickDelta) {
        S state = method_55269();
        method_62354(entity, state, tickDelta);
        return state;
    }

    /** updateRenderState */
    public void method_62354(T entity, S state, float tickDelta) {
        state.x = entity.field_6014 + (entity.method_23317() - entity.field_6014) * tickDelta;
        state.y = entity.field_6036 + (entity.method_23318() - entity.field_6036) * tickDelta;
        state.z = entity.field_5969 + (entity.method_23321() - entity.field_5969) * tickDelta;
        state.age = entity.field_6012 + tickDelta;
        state.field_53329 = entity.method_17681();
        state.field_53330 = entity.method_17682();
        state.field_53333 = entity.method_5767();
        state.sneaking = entity.method_18276();
        state.squaredDistanceToCamera = field_4676.method_23168(entity);
        state.field_53337 = method_3921(entity, state.squaredDistanceToCamera) ? entity.method_5477() : null;
        state.field_53338 = new class_243(0.0, state.field_53330, 0.0);
        state.field_61820 = method_24088(entity, tickDelta);
    }

    /** hasLabel: plain entities carry no custom name in the stand-in, so no label. */
    protected boolean method_3921(T entity, double squaredDistanceToCamera) { return false; }

    /** getLight: packed block and sky light at the entity. */
    public int method_24088(T entity, float tickDelta) {
        class_638 world = class_310.method_1551().field_1687;
        // With no client world the stub answers full brightness, whereas the game always reads
        // light from the entity's own world.
        if (world == null) return 0xF000F0;
        class_2338 pos = entity.method_24515();
        // Block light is read straight from the world here, so a burning entity gets no raised
        // block light as it does in the game.
        return class_765.method_23687(world.method_8314(class_1944.field_9282, pos), world.method_8314(class_1944.field_9284, pos));
    }

    /** render */
    public void method_3936(S state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        if (state.field_53337 != null) method_3926(state, matrices, queue, cameraState);
    }

    /** renderLabelIfPresent */
    protected void method_3926(S state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        queue.method_73482(matrices, state.field_53338, 0, state.field_53337, !state.sneaking, state.field_61820, state.squaredDistanceToCamera, cameraState);
    }
}
