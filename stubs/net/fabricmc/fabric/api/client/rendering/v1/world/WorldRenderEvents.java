/* Stand-in for net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents (not served by any registry): only the members this mod calls. */
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    /** After the main world pass (entities, block entities) and before translucent/weather. */
    public static final Event<EndMain> END_MAIN = new Event<>(ls -> ctx -> { for (EndMain l : ls) l.endMain(ctx); });

    private WorldRenderEvents() {}

    @FunctionalInterface
    public interface EndMain { void endMain(WorldRenderContext context); }
}
