/* Stand-in for Minecraft (intermediary class_10151, ShaderLoader): loads post-effect chains (assets/<ns>/post_effect/<path>.json) from the client's resources. */
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_10151 implements AutoCloseable {
    /** cache */
    private class_10170 field_54020 = new class_10170();

    /** loadPostEffect: null when the chain is missing or malformed. */
    public class_279 method_62941(class_2960 id, Set<class_2960> availableExternalTargets) {
        try {
            return field_54020.method_63523(id, availableExternalTargets);
        } catch (Exception e) {
            System.err.println("[ShaderLoader] Failed to load post chain " + id + ": " + e);
            return null;
        }
    }

    /** Host: the post chains loaded so far. */
    public List<class_279> loadedChains() { return field_54020.postChains.values().stream().flatMap(Optional::stream).toList(); }

    @Override
    public void close() {
        field_54020.close();
        field_54020 = new class_10170();
    }

    public static class class_10170 implements AutoCloseable {
        private final Map<class_2960, Optional<class_279>> postChains = new HashMap<>();

        /** getOrLoadProcessor */
        public class_279 method_63523(class_2960 id, Set<class_2960> availableExternalTargets) throws Exception {
            Optional<class_279> cached = postChains.get(id);
            if (cached != null) return cached.orElse(null);
            class_279 chain = load(id, availableExternalTargets);
            postChains.put(id, Optional.ofNullable(chain));
            return chain;
        }

        private static class_279 load(class_2960 id, Set<class_2960> externalTargets) throws Exception {
            String[] parts = id.toString().split(":", 2);
            class_2960 file = class_2960.method_60655(parts[0], "post_effect/" + parts[1] + ".json");
            Optional<class_3298> res = class_310.method_1551().method_1478().method_14486(file);
            if (res.isEmpty()) return null;
            JsonObject json;
            try (InputStream in = res.get().method_14482()) {
                json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            List<class_283> passes = new ArrayList<>();
            JsonArray arr = json.has("passes") ? json.getAsJsonArray("passes") : new JsonArray();
            for (int i = 0; i < arr.size(); i++) {
                // Only each pass's fragment_shader and its uniform names and types are read here;
                // the game decodes the whole post-effect file, targets and inputs included.
                JsonObject pass = arr.get(i).getAsJsonObject();
                JsonElement e = pass.get("fragment_shader");
                Map<String, List<String[]>> layouts = new HashMap<>();
                if (pass.has("uniforms")) pass.getAsJsonObject("uniforms").entrySet().forEach(u -> u.getValue().getAsJsonArray().forEach(m ->
                        layouts.computeIfAbsent(u.getKey(), k -> new ArrayList<>()).add(new String[] {
                                m.getAsJsonObject().get("name").getAsString(), m.getAsJsonObject().get("type").getAsString() })));
                passes.add(new class_283(e != null ? e.getAsString() : id + "/" + i, layouts));
            }
            return new class_279(passes, externalTargets);
        }

        @Override
        public void close() {
            postChains.values().forEach(o -> o.ifPresent(class_279::close));
            postChains.clear();
        }
    }
}
