/* Stand-in for net.fabricmc.loader.api.metadata.ModMetadata (not served by any registry): only the members this mod calls. */
package net.fabricmc.loader.api.metadata;

import net.fabricmc.loader.api.Version;

public interface ModMetadata {
    String getId();

    String getName();

    Version getVersion();
}
