/* Stand-in for Minecraft (intermediary class_972, CapeFeatureRenderer): submits the cape model when the player has a cape texture. */
package net.minecraft;

public class class_972 extends class_3887<class_10055, class_591> {
    private final class_9950 model;

    public class_972(class_3883<class_10055, class_591> context, class_5599 models) {
        super(context);
        this.model = new class_9950(models.method_32072(class_5602.field_52980));
    }

    @Override
    public void method_4199(class_4587 matrices, class_11659 queue, int light, class_10055 state, float limbAngle, float limbDistance) {
        method_4177(matrices, queue, light, state, limbAngle, limbDistance);
    }

    /** render for player states. */
    public void method_4177(class_4587 matrices, class_11659 queue, int light, class_10055 state, float limbAngle, float limbDistance) {
        // Chest equipment is not checked here, whereas the game leaves the cape off when a chest
        // item draws its own layer.
        if (state.field_53333 || !state.capeVisible || state.capeTexture == null) return;
        matrices.method_22903();
        model.method_62110(state);
        queue.method_73489(model, state, matrices, class_1921.method_23572(state.capeTexture), light, class_4608.field_21444, state.field_61821, null);
        matrices.method_22909();
    }
}
