/*
 * Holds process-wide title-background state. The scroll position and direction fields are read and
 * written directly by other code. The theme index is loaded lazily from the mod settings map on
 * its first read, written back on every set, and always clamped to 0..THEME_COUNT-1.
 */
package gg.obrovik.client.title.util;

import java.util.HashMap;
import java.util.Map;

public final class CrosshairTitleBgState {
    public static volatile float scrollX = 0f;
    public static volatile int scrollDir = +1;
    /**
     * -1 means the index has not been loaded yet; the first getThemeIndex call replaces it.
     */
    private static volatile int themeIndex = -1;
    public static final int THEME_COUNT = 3;

    private CrosshairTitleBgState() {}

    public static int getThemeIndex() {
        if (themeIndex < 0) {
            try {
                Map<String, Object> map = CrosshairModSettingsFileManager.readModSettings();
                if (map != null && map.get("TITLE_THEME") instanceof Map<?, ?> m) {
                    Object v = m.get("index");
                    // Examples: an index of 7 becomes 2, -3 becomes 0, and a non-number falls back
                    // to 0.
                    themeIndex = (v instanceof Number n) ? Math.max(0, Math.min(THEME_COUNT - 1, n.intValue())) : 0;
                } else {
                    themeIndex = 0;
                }
            } catch (Throwable ignored) {
                themeIndex = 0;
            }
        }
        return themeIndex;
    }

    public static void setThemeIndex(int idx) {
        // Clamping comes first, so the in-memory value stays valid even if saving fails. Saving
        // reads the whole settings map, replaces the TITLE_THEME entry and writes the map back.
        themeIndex = Math.max(0, Math.min(THEME_COUNT - 1, idx));
        try {
            Map<String, Object> map = CrosshairModSettingsFileManager.readModSettings();
            if (map == null) map = new HashMap<>();
            Map<String, Object> t = new HashMap<>();
            t.put("index", themeIndex);
            map.put("TITLE_THEME", t);
            CrosshairModSettingsFileManager.writeModSettings(map);
        } catch (Throwable ignored) {}
    }
}
