/* Stand-in for net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry (not served by any registry): ordered HUD layers; vanilla ones draw through class_329. */
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class HudElementRegistry {
    private static final List<Map.Entry<class_2960, HudElement>> ELEMENTS = new ArrayList<>();

    static {
        for (class_2960 id : VanillaHudElements.ORDER) {
            ELEMENTS.add(Map.entry(id, (ctx, tc) -> class_310.method_1551().field_1705.renderVanillaElement(id, ctx, tc)));
        }
    }

    private HudElementRegistry() {}

    public static synchronized void attachElementAfter(class_2960 afterThis, class_2960 id, HudElement element) { insert(indexOf(afterThis) + 1, id, element); }

    /** replacer receives the current element and returns the one drawn from now on. */
    public static synchronized void replaceElement(class_2960 id, Function<HudElement, HudElement> replacer) {
        int i = indexOf(id);
        ELEMENTS.set(i, Map.entry(id, replacer.apply(ELEMENTS.get(i).getValue())));
    }

    /** The layers in drawing order (host / class_329 helper). */
    public static synchronized List<Map.Entry<class_2960, HudElement>> elements() { return List.copyOf(ELEMENTS); }

    private static void insert(int index, class_2960 id, HudElement element) {
        for (Map.Entry<class_2960, HudElement> e : ELEMENTS) {
            if (e.getKey().equals(id)) throw new IllegalArgumentException("Tried to register a HUD element with a duplicate id: " + id);
        }
        ELEMENTS.add(index, Map.entry(id, element));
    }

    private static int indexOf(class_2960 id) {
        for (int i = 0; i < ELEMENTS.size(); i++) if (ELEMENTS.get(i).getKey().equals(id)) return i;
        throw new IllegalArgumentException("Unknown HUD element: " + id);
    }
}
