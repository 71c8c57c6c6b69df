/* Stand-in for Minecraft (intermediary class_922, LivingEntityRenderer): poses the model, submits it and its feature layers. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, S extends class_10042, M extends class_3879<? super S>> extends class_897<T, S> implements class_3883<S, M> {
    protected M field_4737;
    protected final List<class_3887<S, M>> field_4738 = new ArrayList<>();

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.field_4737 = model;
        this.field_4673 = shadowRadius;
    }

    @Override
    public M method_4038() { return field_4737; }

    /** addFeature */
    protected final boolean method_4046(class_3887<S, M> feature) { return field_4738.add(feature); }

    /** getTexture */
    public abstract class_2960 method_3885(S state);

    @Override
    public void method_62354(T entity, S state, float tickDelta) {
        super.method_62354(entity, state, tickDelta);
        // Yaw and pitch are taken as they are now, with no tickDelta interpolation, and the head
        // turn relative to the body stays 0 and the scale stays 1, whereas the game interpolates
        // these and reads the entity's scale.
        float headYaw = entity.method_36454();
        state.field_53446 = headYaw;
        state.field_53447 = 0.0F;
        state.field_53448 = entity.method_36455();
        state.field_53453 = 1.0F;
        state.isInSneakingPose = entity.method_18276();
        state.deathTime = entity.field_6213 > 0 ? entity.field_6213 + tickDelta : 0.0F;
    }

    @Override
    public void method_3936(S state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        matrices.method_22903();
        matrices.method_22905(state.field_53453, state.field_53453, state.field_53453);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - state.field_53446));
        matrices.method_22905(-1.0F, -1.0F, 1.0F);
        matrices.method_46416(0.0F, -1.501F, 0.0F);
        field_4737.method_2819(state);
        if (!state.field_53333) {
            // The overlay is always the default one, so hurt or death tinting never shows, unlike
            // the game.
            queue.method_73489(field_4737, state, matrices, class_1921.method_23578(method_3885(state)), state.field_61820, class_4608.field_21444, state.field_61821, null);
        }
        for (class_3887<S, M> feature : field_4738) {
            feature.method_4199(matrices, queue, state.field_61820, state, state.field_53446, state.field_53448);
        }
        matrices.method_22909();
        super.method_3936(state, matrices, queue, cameraState);
    }

    @Override
    protected boolean method_3921(T entity, double squaredDistanceToCamera) { return method_4055(entity, squaredDistanceToCamera); }

    /** hasLabel for living entities: hidden for the camera entity, with HUD off, or when sneaking far away. */
    protected boolean method_4055(T entity, double squaredDistanceToCamera) {
        if (entity.method_18276() && squaredDistanceToCamera >= 32.0 * 32.0) return false;
        class_310 client = class_310.method_1551();
        return class_310.method_1498() && entity != client.method_1560() && !entity.method_5767();
    }
}
