/* Stand-in for net.fabricmc.loader.api.MappingResolver (not served by any registry): the runtime namespace is intermediary, so names map to themselves. */
package net.fabricmc.loader.api;

public interface MappingResolver {
    /**
     * Every argument but name is ignored here, unlike Fabric Loader's resolver, which uses them to
     * look up the mapping.
     */
    default String mapFieldName(String namespace, String owner, String name, String descriptor) { return name; }

    default String mapMethodName(String namespace, String owner, String name, String descriptor) { return name; }
}
