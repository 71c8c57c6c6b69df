/*
 * Tracks one shared placement session through INSTANCE: an active flag and a preview position.
 * cancel clears both, confirm clears only the flag and returns false, and updatePreviewPos stores
 * a position whether or not placing is active.
 */
package gg.obrovik.client.core.schematic;

import net.minecraft.class_2338;

public final class SchematicPlacementController {

    public static final SchematicPlacementController INSTANCE = new SchematicPlacementController();

    private boolean active;
    private class_2338 previewPos;

    private SchematicPlacementController() {
    }

    public boolean isActive() {
        return active;
    }

    public void start() {
    }

    public void cancel() {
        active = false;
        previewPos = null;
    }

    public boolean confirm() {
        active = false;
        return false;
    }

    public class_2338 getPreviewPos() {
        return previewPos;
    }

    public void updatePreviewPos(class_2338 previewPos) {
        this.previewPos = previewPos;
    }
}
