/* Stand-in for Minecraft (intermediary class_1060, TextureManager): textures by id; unknown ids load a PNG through the client's resource manager. */
package net.minecraft;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_1060 implements AutoCloseable {
    private final Map<class_2960, class_1044> textures = new HashMap<>();

    /** registerTexture: replaces (and closes) any texture under the same id. */
    public void method_4616(class_2960 id, class_1044 texture) {
        class_1044 old = textures.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    /** getTexture: the registered texture, else loaded from resources and registered; null when there is no such resource. */
    public class_1044 method_4619(class_2960 id) {
        class_1044 tex = textures.get(id);
        if (tex != null) return tex;
        try {
            Optional<class_3298> res = class_310.method_1551().method_1478().method_14486(id);
            if (res.isEmpty()) return null;
            try (InputStream in = res.get().method_14482()) {
                class_1043 loaded = new class_1043(id::toString, class_1011.method_4309(in));
                loaded.method_4524();
                textures.put(id, loaded);
                return loaded;
            }
        } catch (Exception e) {
            // A missing resource or a failed load gives null and registers nothing, while
            // Minecraft's manager falls back to its missing texture.
            return null;
        }
    }

    /** destroyTexture */
    public void method_4615(class_2960 id) {
        class_1044 old = textures.remove(id);
        if (old != null) old.close();
    }

    @Override
    public void close() {
        textures.values().forEach(class_1044::close);
        textures.clear();
    }
}
