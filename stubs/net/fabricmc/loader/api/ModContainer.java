/* Stand-in for net.fabricmc.loader.api.ModContainer (not served by any registry): only the members this mod calls. */
package net.fabricmc.loader.api;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import net.fabricmc.loader.api.metadata.ModMetadata;

public interface ModContainer {
    ModMetadata getMetadata();

    List<Path> getRootPaths();

    /** The file at a path under one of the mod's roots, if it exists. */
    default Optional<Path> findPath(String file) {
        String rel = file.startsWith("/") ? file.substring(1) : file;
        for (Path root : getRootPaths()) {
            Path p = root.resolve(rel.replace("/", root.getFileSystem().getSeparator()));
            if (Files.exists(p)) return Optional.of(p);
        }
        return Optional.empty();
    }
}
