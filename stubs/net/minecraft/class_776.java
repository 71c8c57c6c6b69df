/* Stand-in for Minecraft (intermediary class_776, BlockRenderManager): draws a block as a plain unit cube (no block models). */
package net.minecraft;

public class class_776 {
    private static final float[][] FACES = {
        // normal, then four corners
        {0, -1, 0, 0, 0, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1}, {0, 1, 0, 0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 0},
        {0, 0, -1, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0, 0}, {0, 0, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1},
        {-1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0}, {1, 0, 0, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1}};

    /** renderBlockAsEntity */
    public void method_3353(class_2680 state, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        if (state.method_26215()) return;
        // Every non-air state becomes the same white cube on one layer here; the game draws the
        // state's own block model.
        class_4588 vc = vertexConsumers.method_73477(class_1921.method_23577());
        class_4587.class_4665 pose = matrices.method_23760();
        for (float[] f : FACES) {
            for (int i = 0; i < 4; i++) {
                vc.method_56824(pose, f[3 + i * 3], f[4 + i * 3], f[5 + i * 3]).method_1336(255, 255, 255, 255)
                        .method_22913(i == 1 || i == 2 ? 1 : 0, i >= 2 ? 1 : 0).method_22922(overlay).method_60803(light)
                        .method_60831(pose, f[0], f[1], f[2]);
            }
        }
    }
}
