/* Stand-in for net.fabricmc.api.ModInitializer (not served by any registry): only the members this mod calls. */
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
