/*
 * Holds a schematic as named regions, copied in the caller's order and wrapped so getRegions
 * cannot change them. Each PaletteEntry pairs a block id with its property map. Each Region gives
 * a palette, a flat index array, three sizes and a lookup by coordinates.
 */
package gg.obrovik.client.core.schematic;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SchematicData {

    private final Map<String, Region> regions;

    public SchematicData(Map<String, Region> regions) {
        // Copying first means later changes to the caller's map do not show here.
        this.regions = Collections.unmodifiableMap(new LinkedHashMap<>(regions));
    }

    public Map<String, Region> getRegions() {
        return regions;
    }

    public Map<String, Integer> computeBlockRequirements() {
        return Map.of();
    }

    public record PaletteEntry(String blockId, Map<String, String> properties) {
    }

    public static final class Region {

        public List<PaletteEntry> palette() {
            return List.of();
        }

        public int[] blockIndices() {
            return new int[0];
        }

        public int sizeX() {
            return 0;
        }

        public int sizeY() {
            return 0;
        }

        public int sizeZ() {
            return 0;
        }

        public int blockIndexAt(int x, int y, int z) {
            return -1;
        }
    }
}
