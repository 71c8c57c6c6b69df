package gg.obrovik.client.cosmet.render;

import gg.obrovik.client.TeloMod;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11659;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;

/**
 * Draws the bandana mesh, a Wavefront OBJ in the mod resources (v, vt, vn and f lines), with the
 * bandana texture under the caller's head pose. The mesh is read once. Entity render types draw
 * quads, so a triangle is sent as a quad repeating its last corner and a larger polygon as a fan
 * of such triangles.
 */
@Environment(EnvType.CLIENT)
public final class BandanaObjRenderer {
    private static final class_2960 MODEL = TeloMod.id("models/cosmetics/bandana.obj");
    /** Per quad, four corners of {x, y, z, u, v, nx, ny, nz}. */
    private static List<float[][]> quads;

    private BandanaObjRenderer() {}

    public static void render(class_11659 collector, class_4587 poseStack, int light, class_2960 texture) {
        List<float[][]> mesh = mesh();
        if (mesh.isEmpty()) return;
        collector.method_73483(poseStack, TeloRenderTypes.teloBandana(texture), (pose, vc) -> {
            for (float[][] quad : mesh) {
                for (float[] c : quad) vertex(pose, vc, light, c);
            }
        });
    }

    private static void vertex(class_4587.class_4665 pose, class_4588 vc, int light, float[] c) {
        vc.method_56824(pose, c[0], c[1], c[2])
                .method_1336(255, 255, 255, 255)
                .method_22913(c[3], c[4])
                .method_22922(class_4608.field_21444)
                .method_60803(light)
                .method_60831(pose, c[5], c[6], c[7]);
    }

    private static synchronized List<float[][]> mesh() {
        if (quads == null) quads = load();
        return quads;
    }

    private static List<float[][]> load() {
        List<float[][]> out = new ArrayList<>();
        Optional<class_3298> res = class_310.method_1551().method_1478().method_14486(MODEL);
        if (res.isEmpty()) {
            TeloMod.LOGGER.warn("[Telo] Bandana model {} is missing", MODEL);
            return out;
        }
        List<float[]> pos = new ArrayList<>(), uv = new ArrayList<>(), normal = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(res.get().method_14482(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                String[] t = line.trim().split("\\s+");
                switch (t[0]) {
                    case "v" -> pos.add(new float[]{Float.parseFloat(t[1]), Float.parseFloat(t[2]), Float.parseFloat(t[3])});
                    // OBJ texture v runs bottom-up, Minecraft textures top-down.
                    case "vt" -> uv.add(new float[]{Float.parseFloat(t[1]), 1.0f - Float.parseFloat(t[2])});
                    case "vn" -> normal.add(new float[]{Float.parseFloat(t[1]), Float.parseFloat(t[2]), Float.parseFloat(t[3])});
                    case "f" -> {
                        float[][] poly = new float[t.length - 1][];
                        for (int i = 1; i < t.length; i++) poly[i - 1] = corner(t[i], pos, uv, normal);
                        if (poly.length == 4) {
                            out.add(poly);
                        } else {
                            for (int i = 1; i + 1 < poly.length; i++) out.add(new float[][]{poly[0], poly[i], poly[i + 1], poly[i + 1]});
                        }
                    }
                    default -> { }
                }
            }
        } catch (IOException e) {
            TeloMod.LOGGER.warn("[Telo] Bandana model {} could not be read: {}", MODEL, e.getMessage());
        }
        return out;
    }

    /** One "v", "v/vt", "v//vn" or "v/vt/vn" reference; without vn the normal is +Y. */
    private static float[] corner(String ref, List<float[]> pos, List<float[]> uv, List<float[]> normal) {
        String[] i = ref.split("/");
        float[] p = pos.get(Integer.parseInt(i[0]) - 1);
        float[] t = i.length > 1 && !i[1].isEmpty() ? uv.get(Integer.parseInt(i[1]) - 1) : new float[2];
        float[] n = i.length > 2 ? normal.get(Integer.parseInt(i[2]) - 1) : new float[]{0f, 1f, 0f};
        return new float[]{p[0], p[1], p[2], t[0], t[1], n[0], n[1], n[2]};
    }
}
