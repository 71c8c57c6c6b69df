/* Stand-in for Minecraft (intermediary class_4603, InGameOverlayRenderer): the floating item (totem pop) drawn over the view. */
package net.minecraft;

import java.util.List;
import java.util.Random;

public class class_4603 {
    private static final class_2960 FLOATING_ITEM_TEXTURE = class_2960.method_60655("minecraft", "textures/item/totem_of_undying.png");
    private final class_4597.class_4598 field_59971 = new class_4597.class_4598();
    private class_1799 field_59972;
    private int field_59973;
    private float field_59974, field_59975;
    private List<class_4597.class_4598.Draw> lastDraws = List.of();

    /** tickFloatingItemTimer */
    public void method_70937() {
        if (field_59973 > 0 && --field_59973 == 0) field_59972 = null;
    }

    /** setFloatingItem: shown for 40 ticks, drifting toward a random corner. */
    public void method_70938(class_1799 stack, Random random) {
        field_59972 = stack;
        field_59973 = 40;
        field_59974 = random.nextFloat() * 2.0F - 1.0F;
        field_59975 = random.nextFloat() * 2.0F - 1.0F;
    }

    /** renderOverlays: the floating item unless the HUD is hidden; what was drawn is kept for the host. */
    public void method_23067(boolean sleeping, float tickProgress, class_11659 queue) {
        // The sleeping argument is ignored and only the floating item is drawn. Minecraft's
        // overlay pass also draws the in-wall, underwater and fire overlays.
        if (!class_310.method_1551().field_1690.field_1842) method_70939(new class_4587(), tickProgress, queue);
        field_59971.method_22993();
        lastDraws = field_59971.takeDrawn();
    }

    /** renderFloatingItem: spins and shrinks away over its 40 ticks; the item is a textured quad here (no item models). */
    private void method_70939(class_4587 matrices, float tickProgress, class_11659 queue) {
        if (field_59972 == null || field_59973 <= 0) return;
        float g = (40 - field_59973 + tickProgress) / 40.0F, h = g * g, j = g * h;
        float l = (10.25F * j * h - 24.95F * h * h + 25.5F * j - 13.8F * h + 4.0F * g) * (float) Math.PI;
        float drift = Math.abs(class_3532.method_15374(l * 2.0F)) * 0.3F;
        matrices.method_22903();
        matrices.method_46416(field_59974 * drift, field_59975 * drift, -10.0F + 9.0F * class_3532.method_15374(l));
        matrices.method_22905(0.8F, 0.8F, 0.8F);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(900.0F * Math.abs(class_3532.method_15374(l))));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(6.0F * (float) Math.cos(g * 8.0F)));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(6.0F * (float) Math.cos(g * 8.0F)));
        // The totem texture is used whatever stack was set. Minecraft draws the stack's own item.
        class_4588 vc = field_59971.method_73477(class_1921.method_23578(FLOATING_ITEM_TEXTURE));
        class_4587.class_4665 pose = matrices.method_23760();
        vc.method_56824(pose, -0.5F, -0.5F, 0.0F).method_22913(0.0F, 1.0F).method_39415(0xFFFFFFFF);
        vc.method_56824(pose, 0.5F, -0.5F, 0.0F).method_22913(1.0F, 1.0F).method_39415(0xFFFFFFFF);
        vc.method_56824(pose, 0.5F, 0.5F, 0.0F).method_22913(1.0F, 0.0F).method_39415(0xFFFFFFFF);
        vc.method_56824(pose, -0.5F, 0.5F, 0.0F).method_22913(0.0F, 0.0F).method_39415(0xFFFFFFFF);
        matrices.method_22909();
    }

    /** Host: the draw calls of the last overlay pass. */
    public List<class_4597.class_4598.Draw> getLastDraws() { return lastDraws; }
}
