package gg.obrovik.client.title.launcher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1068;
import net.minecraft.class_2960;

/**
 * Resolves head textures for launcher-visible accounts. Every account
 * currently maps to the default skin texture, cached per uuid (or username).
 */
public final class CrosshairLauncherAccountHeads {

    /**
     * One entry per distinct key; never cleared.
     */
    private static final Map<String, class_2960> CACHE = new ConcurrentHashMap<>();

    private CrosshairLauncherAccountHeads() {
    }

    public static class_2960 get(String uuid, String username) {
        // The uuid is preferred and the username is the fallback. When both are empty, the default
        // is returned without caching.
        String key = (uuid != null && !uuid.isEmpty()) ? uuid : username;
        if (key == null || key.isEmpty()) {
            return class_1068.method_62620().comp_1626().comp_3627();
        }
        return CACHE.computeIfAbsent(key, k ->
                class_1068.method_62620().comp_1626().comp_3627());
    }
}
