/*
 * Draws the active schematic as half-transparent block models around the player, reached either
 * through the Fabric world callback or a mixin hook, both sharing one pass. The pass walks every
 * cell of every region, skips air, unknown palette indices, cells out of range and, outside
 * preview mode, blocks already placed. It then translates the matrix stack to each block relative
 * to the camera and renders the block through a consumer wrapper that forces the alpha. All
 * geometry goes into the client's immediate buffer, which is flushed once at the end.
 */
package gg.obrovik.client.core.render;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.SchematicBuilderMod;
import gg.obrovik.client.core.schematic.SchematicData;
import gg.obrovik.client.core.schematic.SchematicManager;
import gg.obrovik.client.core.schematic.SchematicPlacementController;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_776;

/**
 * Renders a transparent ghost overlay of the schematic near the player. While
 * a placement preview is active every block is shown; otherwise only blocks
 * not yet placed in the world are highlighted.
 *
 * The translucent rendering is achieved by wrapping the vertex consumer so
 * every vertex gets a reduced alpha.
 */
public final class HologramRenderer {
    /**
     * The range is a cube checked per axis, not a sphere, so a block 32 away on all three axes is
     * still drawn.
     */
    private static final int RENDER_RADIUS = 32;
    private static final float GHOST_ALPHA = 0.5f;
    /**
     * 0.5 times 255 is 127.5, which rounds to 128.
     */
    private static final int GHOST_ALPHA_INT = Math.round(GHOST_ALPHA * 255f);

    private HologramRenderer() {}

    /** Fabric world render callback. */
    public static void render(WorldRenderContext context) {
        renderHologram(context.matrices());
    }

    /** Mixin hook: same hologram pass using the given matrix stack. */
    public static void renderFromMixin(class_4587 matrices) {
        renderHologram(matrices);
    }

    private static void renderHologram(class_4587 matrices) {
        class_310 client = class_310.method_1551();

        SchematicBuilderMod mod = CrosshairClient.modManager.getMod(SchematicBuilderMod.class);
        if (mod == null || !mod.isEnabled()) return;
        if (!SchematicManager.INSTANCE.isLoaded()) return;
        if (client.field_1724 == null || client.field_1687 == null) return;

        SchematicData schematic = SchematicManager.INSTANCE.getActiveSchematic();
        // Preview mode needs both an active placement controller and a preview position; the
        // schematic origin is used otherwise.
        boolean previewMode = SchematicPlacementController.INSTANCE.isActive()
            && SchematicPlacementController.INSTANCE.getPreviewPos() != null;
        class_2338 origin = previewMode
            ? SchematicPlacementController.INSTANCE.getPreviewPos()
            : SchematicManager.INSTANCE.getOrigin();

        class_4184 camera = client.field_1773.method_19418();
        class_243 camPos = camera.method_71156();
        // Player block coordinates, used only for the range check.
        int px = client.field_1724.method_31477();
        int py = client.field_1724.method_31478();
        int pz = client.field_1724.method_31479();

        class_776 dispatcher = client.method_1541();

        class_4597.class_4598 immediate = client
            .method_22940()
            .method_23000();
        class_1921 translucentType = RenderTypesCompat.translucentMovingBlock();

        // The requested layer is ignored: every block model is routed into the translucent
        // moving-block buffer, and each fetch is wrapped in a new alpha-forcing consumer.
        class_4597 ghostConsumers = layer -> {
            class_4588 base = immediate.method_73477(translucentType);
            return new GhostVertexConsumer(base, GHOST_ALPHA_INT);
        };

        for (SchematicData.Region region : schematic.getRegions().values()) {
            for (int y = 0; y < region.sizeY(); y++) {
                for (int z = 0; z < region.sizeZ(); z++) {
                    for (int x = 0; x < region.sizeX(); x++) {
                        int blockIdx = region.blockIndexAt(x, y, z);
                        // Negative or out-of-range palette indices are skipped rather than failing
                        // the whole pass.
                        if (blockIdx < 0 || blockIdx >= region.palette().size()) continue;

                        SchematicData.PaletteEntry entry = region.palette().get(blockIdx);
                        String blockId = entry.blockId();
                        // Air is skipped by id before any state lookup.
                        if (blockId.equals("minecraft:air")) continue;

                        int worldX = origin.method_10263() + x;
                        int worldY = origin.method_10264() + y;
                        int worldZ = origin.method_10260() + z;

                        // Example: with the player at x = 100, a block at world x = 133 is 33 away
                        // and is skipped, while x = 132 is drawn.
                        if (Math.abs(worldX - px) > RENDER_RADIUS
                            || Math.abs(worldY - py) > RENDER_RADIUS
                            || Math.abs(worldZ - pz) > RENDER_RADIUS) {
                            continue;
                        }

                        class_2338 worldPos = new class_2338(worldX, worldY, worldZ);
                        class_2680 state;
                        // Preview mode draws every resolved palette state; otherwise only blocks
                        // not yet placed are drawn, using the state expected at that position.
                        if (previewMode) {
                            state = SchematicManager.INSTANCE.resolvePaletteState(entry);
                            if (state == null || state.method_26215()) continue;
                        } else {
                            if (SchematicManager.INSTANCE.isPlaced(worldPos, client.field_1687)) continue;
                            state = SchematicManager.INSTANCE.getExpectedState(worldPos);
                            if (state == null || state.method_26215()) continue;
                        }

                        // Subtracting the camera position makes the translation relative to the
                        // camera.
                        double renderX = worldX - camPos.field_1352;
                        double renderY = worldY - camPos.field_1351;
                        double renderZ = worldZ - camPos.field_1350;

                        // Push and pop around each block keep the per-block translations from
                        // accumulating.
                        matrices.method_22903();
                        matrices.method_22904(renderX, renderY, renderZ);

                        dispatcher.method_3353(
                            state, matrices, ghostConsumers, 0xF000F0, class_4608.field_21444
                        );

                        matrices.method_22909();
                    }
                }
            }
        }

        // Flushes all buffered ghost geometry once, after every region has been processed.
        immediate.method_22993();
    }
    /**
     * Forwards every call to inner and returns itself, so chained calls stay wrapped. Only the
     * colour calls change anything: they keep red, green and blue but replace the incoming alpha
     * with the fixed one.
     */
    private static final class GhostVertexConsumer implements class_4588 {
        private final class_4588 inner;
        private final int alpha;

        GhostVertexConsumer(class_4588 inner, int alpha) {
            this.inner = inner;
            this.alpha = alpha;
        }

        @Override
        public class_4588 method_22912(float x, float y, float z) {
            inner.method_22912(x, y, z);
            return this;
        }

        @Override
        public class_4588 method_1336(int red, int green, int blue, int alpha) {
            // The caller's alpha is ignored; only red, green and blue pass through.
            inner.method_1336(red, green, blue, this.alpha);
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            inner.method_22913(u, v);
            return this;
        }

        @Override
        public class_4588 method_60796(int u, int v) {
            inner.method_60796(u, v);
            return this;
        }

        @Override
        public class_4588 method_22921(int u, int v) {
            inner.method_22921(u, v);
            return this;
        }

        @Override
        public class_4588 method_22914(float x, float y, float z) {
            inner.method_22914(x, y, z);
            return this;
        }

        public class_4588 method_39415(int argb) {
            // Splits the packed colour and replaces its alpha: for example, argb 0xFF3366CC
            // forwards red 0x33, green 0x66, blue 0xCC and alpha 128.
            inner.method_1336(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF, alpha);
            return this;
        }

        public class_4588 method_75298(float r) {
            // The float is truncated toward zero before forwarding, so 0.9 becomes 0.
            inner.method_22922((int) r);
            return this;
        }
    }
}
