package gg.obrovik.client.cosmet.render;

import gg.obrovik.client.core.render.RenderTypesCompat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1921;
import net.minecraft.class_2960;

public final class TeloRenderTypes {
    /**
     * Keyed by texture and never cleared, so it grows by one entry per distinct texture.
     * computeIfAbsent creates each type once.
     */
    private static final Map<class_2960, class_1921> Z_OFFSET_CUTOUT = new ConcurrentHashMap<>();

    private TeloRenderTypes() {
    }

    /** Nametag badge: cached cutout, no-cull render type with z-offset. */
    public static class_1921 teloNametagBadge(class_2960 texture) {
        return Z_OFFSET_CUTOUT.computeIfAbsent(
                texture,
                id -> RenderTypesCompat.entityCutoutNoCullZOffset(id, false)
        );
    }

    /** Bandana overlay; shares the cached render type of the nametag badge. */
    public static class_1921 teloBandana(class_2960 texture) {
        // Same map and factory as the badge, so both return the same instance for one texture.
        return Z_OFFSET_CUTOUT.computeIfAbsent(
                texture,
                id -> RenderTypesCompat.entityCutoutNoCullZOffset(id, false)
        );
    }
}
