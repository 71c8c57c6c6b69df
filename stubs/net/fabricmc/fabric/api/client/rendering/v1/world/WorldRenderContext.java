/* Stand-in for net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext (not served by any registry): only the members this mod calls. */
package net.fabricmc.fabric.api.client.rendering.v1.world;
public interface WorldRenderContext {}
