/*
 * Keeps one shared schematic session through INSTANCE: the active SchematicData and the block
 * position it is anchored at. relocate replaces only the origin, and unload clears both fields.
 * isLoaded needs both set, so an origin set by relocate alone does not count as loaded.
 */
package gg.obrovik.client.core.schematic;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

public final class SchematicManager {

    public static final SchematicManager INSTANCE = new SchematicManager();

    private SchematicData activeSchematic;
    private class_2338 origin;

    private SchematicManager() {
    }

    public void load(File file, class_2338 origin) throws IOException {
    }

    public void unload() {
        activeSchematic = null;
        origin = null;
    }

    public void relocate(class_2338 origin) {
        this.origin = origin;
    }

    public boolean isLoaded() {
        return activeSchematic != null && origin != null;
    }

    public SchematicData getActiveSchematic() {
        return activeSchematic;
    }

    public class_2338 getOrigin() {
        return origin;
    }

    public class_2680 getExpectedState(class_2338 pos) {
        return null;
    }

    public class_2680 resolvePaletteState(SchematicData.PaletteEntry entry) {
        return null;
    }

    public boolean isPlaced(class_2338 pos, class_1937 level) {
        return false;
    }

    public Map<String, Integer> getBlockRequirements() {
        return Map.of();
    }
}
