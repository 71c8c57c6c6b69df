/* Stand-in for net.fabricmc.loader.api.Version (not served by any registry): only the members this mod calls. */
package net.fabricmc.loader.api;

public interface Version {
    String getFriendlyString();
}
