/* Stand-in for Minecraft (intermediary class_916, ItemEntityRenderer): bobbing, spinning dropped items. */
package net.minecraft;

public class class_916 extends class_897<class_1542, class_10039> {
    public class_916(class_5617.class_5618 context) {
        super(context);
        this.field_4673 = 0.15F;
    }

    @Override
    public class_10039 method_55269() { return new class_10039(); }

    @Override
    public void method_62354(class_1542 entity, class_10039 state, float tickDelta) { method_62470(entity, state, tickDelta); }

    /** updateRenderState for item entities. */
    public void method_62470(class_1542 entity, class_10039 state, float tickDelta) {
        super.method_62354(entity, state, tickDelta);
        state.seed = entity.method_5628();
        state.uniqueOffset = (float) (Math.floorMod(entity.method_5628() * 0x9E3779B9L, 1000L) / 1000.0 * Math.PI * 2.0);
        state.stack = entity.method_6983();
    }

    @Override
    public void method_3936(class_10039 state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        method_3996(state, matrices, queue, cameraState);
    }

    /** render for item entities: lift by the bob, spin about +Y. */
    public void method_3996(class_10039 state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        matrices.method_22903();
        // Resetting to identity throws away the offset the dispatcher pushed, which the game's
        // item renderer keeps and builds on.
        matrices.method_23760().method_23761().identity(); // the item model's own transform is built on its own, relative to the entity
        float bob = (float) Math.sin(state.age / 10.0F + state.uniqueOffset) * 0.1F + 0.1F;
        matrices.method_46416(0.0F, bob + 0.25F * 0.25F, 0.0F);
        float spin = state.age / 20.0F + state.uniqueOffset;
        matrices.method_22907(class_7833.field_40716.rotation(spin));
        // Only the transform is kept and no item geometry is submitted, whereas the game submits
        // the stack's model here.
        state.drawnTransform = new org.joml.Matrix4f(matrices.method_23760().method_23761());
        matrices.method_22909();
        super.method_3936(state, matrices, queue, cameraState);
    }
}
