/* Stand-in for net.fabricmc.api.ClientModInitializer (not served by any registry): only the members this mod calls. */
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
