/* Stand-in for Minecraft (intermediary class_757, GameRenderer): per frame it updates the camera, builds view/projection matrices, and renders the world. */
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_757 implements AutoCloseable {
    private final class_310 field_4015;
    private final class_4184 field_18765 = new class_4184();
    private final class_765 field_4026;
    private final class_4608 field_21046 = new class_4608();
    private final class_11235 guiEntityRenderer;
    private final class_758 fogRenderer = new class_758();
    private final class_4603 overlayRenderer = new class_4603();
    private final java.util.Random random = new java.util.Random();
    /** The last frame's camera shake: projection-side tilt times view, with the camera's own rotation taken out. */
    private final Matrix4f lastViewTilt = new Matrix4f();

    public class_757(class_310 client) {
        this.field_4015 = client;
        this.field_4026 = new class_765(this, client);
        this.guiEntityRenderer = new class_11235(new class_4597.class_4598(), client.method_1561());
    }

    /** getCamera */
    public class_4184 method_19418() { return field_18765; }

    /** tick */
    public void method_3182() { overlayRenderer.method_70937(); }

    /** showFloatingItem: the totem pop. */
    public void method_3189(class_1799 stack) { overlayRenderer.method_70938(stack, random); }

    /** Host: the fog renderer, the overlay renderer and the last frame's camera shake. */
    public class_758 getFogRenderer() { return fogRenderer; }
    public class_4603 getOverlayRenderer() { return overlayRenderer; }
    public Matrix4f getLastViewTilt() { return lastViewTilt; }

    /** getOverlayTexture */
    public class_4608 method_22975() { return field_21046; }

    /** getLightmapTextureManager */
    public class_765 method_22974() { return field_4026; }

    /** Draws entities shown in GUI boxes (class_332.method_70856). */
    public class_11235 getGuiEntityRenderer() { return guiEntityRenderer; }

    /** render: one frame; the world part only when a world and camera entity exist. */
    public void method_3192(class_9779 tickCounter, boolean tick) {
        // Only the world is drawn here; the game's frame also draws the HUD and any open screen.
        if (tick && field_4015.field_1687 != null && field_4015.method_1560() != null) method_3188(tickCounter);
    }

    /** renderWorld */
    public void method_3188(class_9779 tickCounter) {
        float tickDelta = tickCounter.method_60637(true);
        field_4026.method_3316(tickDelta);
        class_1297 focused = field_4015.method_1560();
        class_5498 perspective = field_4015.field_1690.method_31044();
        field_18765.method_19321(field_4015.field_1687, focused, !perspective.method_31034(), perspective.method_31035(), tickDelta);
        float fov = method_3196(field_18765, tickDelta, true);
        class_4587 matrices = new class_4587();
        method_3198(matrices, tickDelta);
        class_1041 window = field_4015.method_22683();
        float aspect = (float) window.method_4486() / Math.max(1, window.method_4502());
        // The far plane is fixed at 256 here; the game derives it from the view distance.
        Matrix4f projection = new Matrix4f().perspective(fov * ((float) Math.PI / 180F), aspect, 0.05F, 256.0F).mul(matrices.method_23760().method_23761());
        Quaternionf q = field_18765.method_23767().conjugate(new Quaternionf());
        Matrix4f view = new Matrix4f().rotation(q);
        lastViewTilt.set(matrices.method_23760().method_23761()).mul(view).mul(new Matrix4f().set(q).invert());
        fogRenderer.method_3211(field_18765, field_4015.field_1690.method_42503().method_41753(), false, tickCounter, 0.0F, field_4015.field_1687);
        field_4015.field_1769.method_22710(tickCounter, field_18765, view, projection);
        overlayRenderer.method_23067(false, tickDelta, null);
    }

    /** tiltViewWhenHurt */
    public void method_3198(class_4587 matrices, float tickDelta) {
        if (!(field_4015.method_1560() instanceof class_1309 entity)) return;
        float hurt = entity.field_6235 - tickDelta;
        if (entity.method_29504()) {
            float f = Math.min(entity.field_6213 + tickDelta, 20.0F);
            matrices.method_22907(class_7833.field_40718.rotationDegrees(40.0F - 8000.0F / (f + 200.0F)));
        }
        if (hurt < 0.0F || entity.field_6254 <= 0) return;
        hurt /= entity.field_6254;
        hurt = (float) Math.sin(hurt * hurt * hurt * hurt * Math.PI);
        float dir = entity.method_48157();
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-dir));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(-hurt * 14.0F));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(dir));
    }

    /** getFov: the options' FOV (70 when not changing FOV), narrowed while dying. */
    public float method_3196(class_4184 camera, float tickDelta, boolean changingFov) {
        // There is no FOV change from sprinting or effects and no underwater narrowing here,
        // unlike the game.
        float fov = changingFov ? field_4015.field_1690.method_41808().method_41753().intValue() : 70.0F;
        if (camera.method_19331() instanceof class_1309 living && living.method_29504()) {
            float f = Math.min(living.field_6213 + tickDelta, 20.0F);
            fov /= (1.0F - 500.0F / (f + 500.0F)) * 2.0F + 1.0F;
        }
        return fov;
    }

    @Override
    public void close() {
        field_4026.close();
        field_21046.close();
    }
}
