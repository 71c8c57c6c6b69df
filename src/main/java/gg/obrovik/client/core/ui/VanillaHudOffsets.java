/*
 * Stores the offset and scale of vanilla overlays in CrosshairModSettingsFileManager under each
 * element's key. It reads back (0,0) and 1.0 when nothing is stored or the stored value is not a
 * number.
 */
package gg.obrovik.client.core.ui;

import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.Map;

public final class VanillaHudOffsets {
    private VanillaHudOffsets() {}

    /**
     * getOffset returns this same array on every call, so a caller must copy or use the values
     * before the next call overwrites them.
     */
    private static final int[] SHARED_OFFSET = new int[2];

    public static int[] getOffset(String elementKey) {
        Map<String, Object> cfg = CrosshairModSettingsFileManager.getHudPosition(elementKey);
        if (cfg == null) {
            SHARED_OFFSET[0] = 0;
            SHARED_OFFSET[1] = 0;
            return SHARED_OFFSET;
        }
        SHARED_OFFSET[0] = cfg.get("x") instanceof Number n ? n.intValue() : 0;
        SHARED_OFFSET[1] = cfg.get("y") instanceof Number n ? n.intValue() : 0;
        return SHARED_OFFSET;
    }

    public static float getScale(String elementKey) {
        Map<String, Object> cfg = CrosshairModSettingsFileManager.getHudPosition(elementKey);
        if (cfg == null) return 1.0f;
        return cfg.get("scale") instanceof Number n ? n.floatValue() : 1.0f;
    }

    public static void setScale(String elementKey, float scale) {
        CrosshairModSettingsFileManager.saveHudScale(elementKey, scale);
    }

    public static void setOffset(String elementKey, int x, int y) {
        CrosshairModSettingsFileManager.setHudPosition(elementKey, x, y);
    }
}
