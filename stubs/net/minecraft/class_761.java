/* Stand-in for Minecraft (intermediary class_761, WorldRenderer): extracts entity render states, submits them to a command queue, draws into the entity buffers. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import org.joml.Matrix4f;

public class class_761 {
    private final class_310 field_4088;
    private final class_898 field_4109;
    /** bufferBuilders */
    private final class_4599 field_20951;
    private final class_11658 worldRenderState = new class_11658();
    private final class_11661 entityRenderCommandQueue = new class_11661();
    private int leafFacesDrawn;
    private List<class_4597.class_4598.Draw> lastFrameDraws = List.of();

    public class_761(class_310 client, class_898 entityRenderDispatcher, class_4599 bufferBuilders) {
        this.field_4088 = client;
        this.field_4109 = entityRenderDispatcher;
        this.field_20951 = bufferBuilders;
    }

    /** render: one world frame. */
    public void method_22710(class_9779 tickCounter, class_4184 camera, Matrix4f positionMatrix, Matrix4f projectionMatrix) {
        // Only leaf faces are counted and entities drawn here; the game's frame also renders
        // terrain, sky, clouds, particles and weather.
        float tickDelta = tickCounter.method_60637(false);
        leafFacesDrawn = meshLeafFaces(camera.method_71156());
        fillEntityRenderStates(camera, tickDelta);
        class_4587 matrices = new class_4587();
        matrices.method_23760().method_23761().set(positionMatrix);
        method_72916(matrices, worldRenderState, entityRenderCommandQueue);
        entityRenderCommandQueue.flush(field_20951.method_23000());
        WorldRenderEvents.END_MAIN.invoker().endMain(WorldRenderContext.of(field_4088.field_1773, matrices));
        field_20951.method_23000().method_22993();
        lastFrameDraws = field_20951.method_23000().takeDrawn();
    }

    /** Meshes the leaves within 8 blocks of the camera as the chunk builder does (one face per side that shouldDrawSide keeps); returns the face count. */
    private int meshLeafFaces(class_243 cameraPos) {
        class_638 world = field_4088.field_1687;
        class_2338 c = class_2338.method_49637(cameraPos.field_1352, cameraPos.field_1351, cameraPos.field_1350);
        int faces = 0;
        for (int dx = -8; dx <= 8; dx++) for (int dy = -8; dy <= 8; dy++) for (int dz = -8; dz <= 8; dz++) {
            class_2338 pos = c.method_10069(dx, dy, dz);
            class_2680 state = world.method_8320(pos);
            if (!(state.method_26204() instanceof class_2397)) continue;
            for (class_2350 side : class_2350.values()) if (class_2248.method_9607(state, world.method_8320(pos.method_10093(side)), side)) faces++;
        }
        return faces;
    }

    /** Host: the leaf faces meshed in the last world frame. */
    public int getLeafFacesDrawn() { return leafFacesDrawn; }

    /** Host: the draw calls of the last world frame (entities, then END_MAIN listeners). */
    public List<class_4597.class_4598.Draw> getLastFrameDraws() { return lastFrameDraws; }

    /** Host: the queue entities are submitted to (its flushedModels are the last frame's). */
    public class_11661 getEntityRenderCommandQueue() { return entityRenderCommandQueue; }

    private void fillEntityRenderStates(class_4184 camera, float tickDelta) {
        worldRenderState.clear();
        class_12075 cam = worldRenderState.cameraRenderState;
        cam.initialized = camera.method_19332();
        cam.pos = camera.method_71156();
        cam.field_63081.set(camera.method_23767());
        field_4109.configure(camera);
        class_638 world = field_4088.field_1687;
        if (world == null) return;
        // Only players, and item entities within 64 blocks of the camera entity, are extracted
        // here; the game takes every entity that passes its frustum and distance checks.
        List<class_1297> entities = new ArrayList<>(world.method_18456());
        class_1297 focused = camera.method_19331();
        if (focused != null) {
            entities.addAll(world.method_8390(class_1542.class, focused.method_5829().method_1014(64.0), e -> true));
        }
        for (class_1297 entity : entities) {
            if (entity == focused && !camera.method_19333()) continue;
            class_897<? super class_1297, ?> renderer = field_4109.method_3953(entity);
            if (renderer != null) worldRenderState.entityRenderStates.add(renderer.method_62425(entity, tickDelta));
        }
    }

    /** pushEntityRenders: every extracted entity state, relative to the camera. */
    private void method_72916(class_4587 matrices, class_11658 renderStates, class_11659 queue) {
        class_243 c = renderStates.cameraRenderState.pos;
        for (class_10017 state : renderStates.entityRenderStates) {
            field_4109.render(state, renderStates.cameraRenderState, state.x - c.field_1352, state.y - c.field_1351, state.z - c.field_1350, matrices, queue);
        }
    }

    public class_11658 getWorldRenderState() { return worldRenderState; }

    /** reload: the stand-in meshes its blocks each frame, so there is nothing to rebuild. */
    public void method_3279() {
    }

    /** scheduleBlockRenders: the stand-in meshes its blocks each frame, so there is nothing to schedule. */
    public void method_18146(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    }

    /** getLightmapCoordinates(world, pos) */
    public static int method_23794(class_1920 world, class_2338 pos) {
        return method_23793(class_10948.field_58200, world, world.method_8320(pos), pos);
    }

    /** getLightmapCoordinates(brightnessGetter, world, state, pos): at least the block's own luminance. */
    public static int method_23793(class_10948 brightnessGetter, class_1920 world, class_2680 state, class_2338 pos) {
        // There is no emissive-lighting check here; the game returns full brightness for emissive
        // block states before it reads the world's light.
        int packed = brightnessGetter.packedBrightness(world, pos);
        int block = class_765.method_24186(packed);
        int luminance = state == null ? 0 : state.method_26213();
        if (block < luminance) packed = class_765.method_23687(luminance, class_765.method_24187(packed));
        return packed;
    }

    @FunctionalInterface
    public interface class_10948 {
        class_10948 field_58200 = (world, pos) -> class_765.method_23687(world.method_8314(class_1944.field_9282, pos), world.method_8314(class_1944.field_9284, pos));

        int packedBrightness(class_1920 world, class_2338 pos);
    }
}
