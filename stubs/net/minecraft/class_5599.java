/* Stand-in for Minecraft (intermediary class_5599, LoadedEntityModels): builds the part tree for a model layer. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5599 {
    private final Map<class_5602, class_630> baked = new HashMap<>();

    /** getModelPart: player layers get the biped part tree (vanilla pivots, in pixels). */
    public class_630 method_32072(class_5602 layer) {
        // An unknown layer gets an empty part here, and each layer's tree is built once and then
        // shared. Minecraft throws for an unknown layer and builds a new part tree on every call.
        return baked.computeIfAbsent(layer, l -> l.comp_2846().toString().startsWith("minecraft:player") ? biped() : new class_630(0, 0, 0, Map.of()));
    }

    private static class_630 biped() {
        Map<String, class_630> head = Map.of("hat", new class_630(0, 0, 0, Map.of()));
        Map<String, class_630> body = Map.of("cape", new class_630(0, 0, 2, Map.of()), "jacket", new class_630(0, 0, 0, Map.of()));
        Map<String, class_630> root = new HashMap<>();
        root.put("head", new class_630(0, 0, 0, head));
        root.put("body", new class_630(0, 0, 0, body));
        root.put("right_arm", new class_630(-5, 2, 0, Map.of()));
        root.put("left_arm", new class_630(5, 2, 0, Map.of()));
        root.put("right_leg", new class_630(-1.9F, 12, 0, Map.of()));
        root.put("left_leg", new class_630(1.9F, 12, 0, Map.of()));
        return new class_630(0, 0, 0, root);
    }
}
