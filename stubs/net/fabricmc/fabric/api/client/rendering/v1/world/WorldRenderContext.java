/* Stand-in for net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext (not served by any registry): only the members this mod calls. */
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.minecraft.class_4587;
import net.minecraft.class_757;

public interface WorldRenderContext {
    class_757 gameRenderer();

    class_4587 matrices();

    static WorldRenderContext of(class_757 gameRenderer, class_4587 matrices) {
        record Impl(class_757 gameRenderer, class_4587 matrices) implements WorldRenderContext { }
        return new Impl(gameRenderer, matrices);
    }
}
