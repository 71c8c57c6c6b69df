/* Stand-in for Minecraft (intermediary class_1007, PlayerEntityRenderer): player model, cape layer, name label. */
package net.minecraft;

public class class_1007 extends class_922<class_11890, class_10055, class_591> {
    private static final class_2960 DEFAULT_SKIN = class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png");
    public class_1007(class_5617.class_5618 context, boolean slim) {
        super(context, new class_591(context.method_32170().method_32072(new class_5602(class_2960.method_60655("minecraft", slim ? "player_slim" : "player"), "main"))), 0.5F);
        method_4046(new class_972(this, context.method_32170()));
    }

    @Override
    public class_10055 method_55269() { return new class_10055(); }

    @Override
    public class_2960 method_3885(class_10055 state) { return DEFAULT_SKIN; }

    @Override
    public void method_62354(class_11890 player, class_10055 state, float tickDelta) { method_62604(player, state, tickDelta); }

    /** updateRenderState for players. */
    public void method_62604(class_11890 player, class_10055 state, float tickDelta) {
        super.method_62354(player, state, tickDelta);
        state.field_53528 = player.method_5628();
        // Hat and cape are always shown here; the game reads both from the player's model-part
        // settings.
        state.field_53543 = true;
        state.capeVisible = true;
        class_12079 cape = player instanceof class_742 p ? p.method_52814().comp_1627() : null;
        state.capeTexture = cape == null ? null : cape.comp_3627();
    }

    @Override
    protected boolean method_4055(class_11890 player, double squaredDistanceToCamera) { return method_74935(player, squaredDistanceToCamera); }

    /** hasLabel for players. */
    protected boolean method_74935(class_11890 player, double squaredDistanceToCamera) {
        return super.method_4055(player, squaredDistanceToCamera);
    }

    @Override
    protected void method_3926(class_10055 state, class_4587 matrices, class_11659 queue, class_12075 cameraState) { method_4213(state, matrices, queue, cameraState); }

    /** renderLabelIfPresent for players. */
    protected void method_4213(class_10055 state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
        matrices.method_22903();
        super.method_3926(state, matrices, queue, cameraState);
        matrices.method_22909();
    }
}
