package gg.obrovik.client.cosmet.render;

import gg.obrovik.client.core.render.RenderTypesCompat;
import gg.obrovik.client.cosmet.CosmeticPhysics;
import gg.obrovik.client.cosmet.CosmeticStore;
import gg.obrovik.client.cosmet.CosmeticTextures;
import gg.obrovik.client.cosmet.EquippedCosmetics;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_742;
import net.minecraft.class_761;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * World pass for the cosmetics no player layer draws: the tail, a textured ribbon hanging from
 * the lower back and swaying, and the pet, a sprite floating beside the shoulder that turns to
 * face the camera. Positions are camera-relative, from the player's interpolated position and yaw;
 * the local player is skipped in first person, invisible players always.
 */
@Environment(EnvType.CLIENT)
public final class CosmeticWorldRenderer {
    private static final int TAIL_SEGMENTS = 4;

    private CosmeticWorldRenderer() {}

    public static void renderPlayers(class_310 mc, class_4587 poseStack, class_4597.class_4598 bufferSource, float tickDelta) {
        class_243 cam = mc.field_1773.method_19418().method_71156();
        boolean drawn = false;
        for (class_742 player : mc.field_1687.method_18456()) {
            if (player.method_5767()) continue;
            if (player == mc.field_1724 && mc.field_1690.method_31044().method_31034()) continue;
            EquippedCosmetics equipped = CosmeticStore.getForRender(player.method_5667());
            if (!equipped.showTails() && !equipped.showPet()) continue;

            double x = player.field_6014 + (player.method_23317() - player.field_6014) * tickDelta;
            double y = player.field_6036 + (player.method_23318() - player.field_6036) * tickDelta;
            double z = player.field_5969 + (player.method_23321() - player.field_5969) * tickDelta;
            float age = player.field_6012 + tickDelta;
            int light = class_761.method_23794(mc.field_1687, player.method_24515());

            poseStack.method_22903();
            poseStack.method_22904(x - cam.field_1352, y - cam.field_1351, z - cam.field_1350);
            if (equipped.showTails()) {
                class_2960 tex = CosmeticTextures.tail(Math.max(1, equipped.tailsId()));
                if (!CosmeticTextures.PLACEHOLDER.equals(tex)) {
                    poseStack.method_22903();
                    // Local +Z is the facing direction, -Z the back.
                    poseStack.method_22907(new Quaternionf().rotationY((float) Math.toRadians(-player.method_5705(tickDelta))));
                    renderTail(poseStack, bufferSource.method_73477(RenderTypesCompat.entityCutoutNoCull(tex)),
                            light, player.method_18276(), CosmeticPhysics.swayPhase(age, 1.0f));
                    poseStack.method_22909();
                    drawn = true;
                }
            }
            if (equipped.showPet()) {
                class_2960 tex = CosmeticTextures.pet(equipped.petId());
                if (!CosmeticTextures.PLACEHOLDER.equals(tex)) {
                    renderPet(poseStack, bufferSource.method_73477(RenderTypesCompat.entityCutoutNoCull(tex)),
                            light, player.method_5705(tickDelta), x - cam.field_1352, z - cam.field_1350, age);
                    drawn = true;
                }
            }
            poseStack.method_22909();
        }
        if (drawn) bufferSource.method_22993();
    }

    /** A ribbon from the hips backwards and down, its tip swung sideways by the sway phase. */
    private static void renderTail(class_4587 poseStack, class_4588 vc, int light, boolean sneaking, float sway) {
        class_4587.class_4665 pose = poseStack.method_23760();
        float rootY = sneaking ? 0.6f : 0.72f;
        Vector3f[] left = new Vector3f[TAIL_SEGMENTS + 1];
        Vector3f[] right = new Vector3f[TAIL_SEGMENTS + 1];
        for (int i = 0; i <= TAIL_SEGMENTS; i++) {
            float t = i / (float) TAIL_SEGMENTS;
            float cx = sway * 0.2f * t * t;
            float cy = rootY - 0.45f * t;
            float cz = -0.15f - 0.3f * t;
            float half = 0.06f * (1.0f - 0.6f * t);
            left[i] = new Vector3f(cx - half, cy, cz);
            right[i] = new Vector3f(cx + half, cy, cz);
        }
        for (int i = 0; i < TAIL_SEGMENTS; i++) {
            float v0 = i / (float) TAIL_SEGMENTS, v1 = (i + 1) / (float) TAIL_SEGMENTS;
            quad(pose, vc, light, left[i], right[i], right[i + 1], left[i + 1], v0, v1);
        }
    }

    /** A half-block sprite at shoulder height to the player's left, bobbing, turned to the camera. */
    private static void renderPet(class_4587 poseStack, class_4588 vc, int light, float yaw, double relX, double relZ, float age) {
        double rad = Math.toRadians(yaw);
        // Left of a player facing (-sin, cos) is (cos, sin).
        float ox = (float) Math.cos(rad) * 0.7f, oz = (float) Math.sin(rad) * 0.7f;
        float cy = 1.3f + CosmeticPhysics.swayPhase(age, 1.5f) * 0.06f;
        // Horizontal direction from the sprite to the camera, and the sprite's right vector.
        double tx = -(relX + ox), tz = -(relZ + oz);
        double len = Math.max(1.0E-4, Math.sqrt(tx * tx + tz * tz));
        float rx = (float) (tz / len) * 0.25f, rz = (float) (-tx / len) * 0.25f;
        class_4587.class_4665 pose = poseStack.method_23760();
        quad(pose, vc, light,
                new Vector3f(ox - rx, cy + 0.25f, oz - rz), new Vector3f(ox + rx, cy + 0.25f, oz + rz),
                new Vector3f(ox + rx, cy - 0.25f, oz + rz), new Vector3f(ox - rx, cy - 0.25f, oz - rz), 0f, 1f);
    }

    /** Textured quad p0 p1 (top, u 0..1 at v0) p2 p3 (bottom at v1), drawn from both sides. */
    private static void quad(class_4587.class_4665 pose, class_4588 vc, int light,
                             Vector3f p0, Vector3f p1, Vector3f p2, Vector3f p3, float v0, float v1) {
        Vector3f n = new Vector3f(p1).sub(p0).cross(new Vector3f(p3).sub(p0));
        if (n.lengthSquared() > 1.0E-8f) n.normalize(); else n.set(0f, 1f, 0f);
        vertex(pose, vc, light, p0, 0f, v0, n);
        vertex(pose, vc, light, p1, 1f, v0, n);
        vertex(pose, vc, light, p2, 1f, v1, n);
        vertex(pose, vc, light, p3, 0f, v1, n);
        n.negate();
        vertex(pose, vc, light, p3, 0f, v1, n);
        vertex(pose, vc, light, p2, 1f, v1, n);
        vertex(pose, vc, light, p1, 1f, v0, n);
        vertex(pose, vc, light, p0, 0f, v0, n);
    }

    private static void vertex(class_4587.class_4665 pose, class_4588 vc, int light, Vector3f p, float u, float v, Vector3f n) {
        vc.method_56824(pose, p.x, p.y, p.z)
                .method_1336(255, 255, 255, 255)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(light)
                .method_60831(pose, n.x, n.y, n.z);
    }
}
