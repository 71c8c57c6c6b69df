/* Stand-in for Minecraft (intermediary class_3300, ResourceManager): finds resources by id. */
package net.minecraft;

import java.net.URL;
import java.util.Optional;

@FunctionalInterface
public interface class_3300 {
    /** getResource */
    Optional<class_3298> method_14486(class_2960 id);

    /** Resources are assets/<namespace>/<path> files on the class path (the mod jars, as the game's mod resource packs). */
    static class_3300 ofClassPath(ClassLoader loader) {
        return id -> {
            URL url = loader.getResource("assets/" + id.method_12836() + "/" + id.method_12832());
            return url == null ? Optional.empty() : Optional.of(new class_3298("fabric", url::openStream));
        };
    }
}
