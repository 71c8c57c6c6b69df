package gg.obrovik.client.core.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_310;

/** Server icon textures registered with the texture manager, by server address. */
public final class ServerIconManager {
    private static final Map<String, class_2960> ICONS = new HashMap<>();

    private ServerIconManager() {}

    /** Unregisters every cached icon texture and forgets them. */
    public static void clearCache() {
        class_310 mc = class_310.method_1551();
        if (mc != null) ICONS.values().forEach(mc.method_1531()::method_4615);
        ICONS.clear();
    }
}
