/* Stand-in for net.fabricmc.loader.api.FabricLoader (not served by any registry): answers from the fabric.mod.json files on the classpath. */
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.fabricmc.loader.api.metadata.ModMetadata;

public final class FabricLoader {
    private static FabricLoader instance;
    private final Map<String, Mod> mods = new LinkedHashMap<>();
    private final MappingResolver mappingResolver = new MappingResolver() { };

    private record Mod(List<Path> roots, JsonObject json) implements ModContainer, ModMetadata, Version {
        public ModMetadata getMetadata() { return this; }
        public List<Path> getRootPaths() { return roots; }
        public String getId() { return json.get("id").getAsString(); }
        public String getName() { return json.has("name") ? json.get("name").getAsString() : getId(); }
        public Version getVersion() { return this; }
        /**
         * A mod without a version reads as 0.0.0 here, whereas Fabric Loader rejects a
         * fabric.mod.json that lacks the required version field.
         */
        public String getFriendlyString() { return json.has("version") ? json.get("version").getAsString() : "0.0.0"; }
    }

    private FabricLoader() {
        ClassLoader cl = FabricLoader.class.getClassLoader();
        try {
            Enumeration<URL> urls = cl.getResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                JsonObject json;
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    json = JsonParser.parseReader(r).getAsJsonObject();
                }
                Mod mod = new Mod(List.of(rootOf(url)), json);
                mods.putIfAbsent(mod.getId(), mod);
            }
        } catch (Exception e) {
            throw new RuntimeException("Could not read fabric.mod.json", e);
        }
    }

    private static Path rootOf(URL url) throws Exception {
        String s = url.toString();
        if (s.startsWith("jar:")) {
            URI jar = URI.create(s.substring(0, s.indexOf("!/") + 2));
            FileSystem fs;
            try { fs = FileSystems.newFileSystem(jar, Map.of()); } catch (FileSystemAlreadyExistsException e) { fs = FileSystems.getFileSystem(jar); }
            return fs.getPath("/");
        }
        return Paths.get(url.toURI()).getParent();
    }

    public static synchronized FabricLoader getInstance() {
        if (instance == null) instance = new FabricLoader();
        return instance;
    }

    public boolean isModLoaded(String id) { return mods.containsKey(id); }

    public Optional<ModContainer> getModContainer(String id) { return Optional.ofNullable(mods.get(id)); }

    /** -Dcrosshair.gameDir, default ./run */
    public Path getGameDir() { return Paths.get(System.getProperty("crosshair.gameDir", "run")).toAbsolutePath().normalize(); }

    public Path getConfigDir() { return getGameDir().resolve("config"); }

    public boolean isDevelopmentEnvironment() { return Boolean.getBoolean("fabric.development"); }

    public MappingResolver getMappingResolver() { return mappingResolver; }

    /** Instances of the classes every mod lists under entrypoints[key], in mod order. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Mod mod : mods.values()) {
            JsonObject eps = mod.json.has("entrypoints") ? mod.json.getAsJsonObject("entrypoints") : null;
            if (eps == null || !eps.has(key)) continue;
            for (JsonElement e : eps.getAsJsonArray(key)) {
                // Only a plain class name is handled here: the adapter field and the Class::member
                // form that Fabric's default language adapter accepts are ignored, so such a value
                // fails Class.forName and ends in the RuntimeException below.
                String cls = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                try {
                    Class<?> c = Class.forName(cls, true, FabricLoader.class.getClassLoader());
                    out.add(type.cast(c.getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException ex) {
                    throw new RuntimeException("Could not create entrypoint " + cls + " of mod " + mod.getId(), ex);
                }
            }
        }
        return out;
    }
}
