/*
 * Keeps an in-memory list of profiles plus the active profile id, filled from profiles.json by
 * ensureLoaded on the first public call, and rewrites the whole file after each change. Every
 * public method is synchronized on the class, and the private helpers rely on being called from
 * inside one of them. Switching profiles first copies the live mod flags into the outgoing
 * profile, then pushes the incoming profile's flags onto the mods and saves each mod it changes.
 * Mod toggles made elsewhere reach the active profile through recordModEnabled.
 */
package gg.obrovik.client.core.profiles;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.CrosshairDataDir;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Named setting profiles. Each profile stores mod enabled-state; the active
 * profile id is persisted alongside them in profiles.json.
 */
public final class ProfileManager {
    private static final File FILE = new File(CrosshairDataDir.get(), "profiles.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Insertion order is kept, and index 0 is the fallback whenever the active profile is missing
     * or deleted.
     */
    private static final List<Profile> profiles = new ArrayList<>();
    private static String activeProfileId;
    private static boolean loaded;

    private ProfileManager() {}

    public static final class Profile {
        public final String id;
        public String name;
        public int iconKind;
        /**
         * Keyed by mod name; a mod with no entry is left untouched when the profile is applied.
         */
        public final Map<String, Boolean> modEnabled = new LinkedHashMap<>();

        public Profile(String id, String name, int iconKind) {
            this.id = id;
            this.name = name;
            this.iconKind = iconKind;
        }
    }

    public static synchronized void ensureLoaded() {
        if (loaded) return;
        // The flag is set before load runs, so a failed or partial load is never retried by later
        // calls.
        loaded = true;
        load();
        // Nothing was read (no file, unparseable content or no usable profiles), so a Default
        // profile with a random id is created, made active and written at once.
        if (profiles.isEmpty()) {
            Profile def = new Profile(UUID.randomUUID().toString(), "Default", 0);
            profiles.add(def);
            activeProfileId = def.id;
            save();
        } else if (activeProfileId == null || findById(activeProfileId) == null) {
            activeProfileId = profiles.get(0).id;
            save();
        }
    }

    public static synchronized List<Profile> getProfiles() {
        ensureLoaded();
        // Copies the list only; the Profile objects are shared, so changing their fields through
        // it bypasses save.
        return new ArrayList<>(profiles);
    }

    public static synchronized String getActiveId() {
        ensureLoaded();
        return activeProfileId;
    }

    public static synchronized void setActive(String id) {
        ensureLoaded();
        Profile p = findById(id);
        if (p == null) return;
        // Must run before activeProfileId changes; otherwise the live flags would be stored into
        // the incoming profile and overwrite its saved state.
        snapshotCurrentProfile();
        activeProfileId = id;
        applyProfile(p);
        save();
    }

    public static synchronized Profile create(String name, int iconKind) {
        ensureLoaded();
        Profile p = new Profile(UUID.randomUUID().toString(), name, iconKind);
        // A new profile starts as a copy of the active profile's flags, or of the live mod flags
        // when no active profile is found.
        Profile active = getActive();
        if (active != null) {
            p.modEnabled.putAll(active.modEnabled);
        } else {
            for (var m : CrosshairClient.modManager.getMods()) {
                p.modEnabled.put(m.getName(), m.isEnabled());
            }
        }
        profiles.add(p);
        save();
        return p;
    }

    public static synchronized void rename(String id, String name) {
        ensureLoaded();
        Profile p = findById(id);
        if (p == null) return;
        p.name = name;
        save();
    }

    public static synchronized void setIcon(String id, int iconKind) {
        ensureLoaded();
        Profile p = findById(id);
        if (p == null) return;
        p.iconKind = iconKind;
        save();
    }

    public static synchronized void delete(String id) {
        ensureLoaded();
        // Keeps at least one profile; a request to delete the last one is ignored.
        if (profiles.size() <= 1) return;
        Profile p = findById(id);
        if (p == null) return;
        profiles.remove(p);
        if (id.equals(activeProfileId)) {
            // The deleted profile is not snapshotted; the first remaining profile becomes active
            // and its flags are pushed onto the mods.
            activeProfileId = profiles.get(0).id;
            applyProfile(profiles.get(0));
        }
        save();
    }

    /** Snapshot current module enabled flags into the active profile. */
    public static synchronized void snapshotActiveOptions() {
        snapshotCurrentProfile();
    }

    public static synchronized void recordModEnabled(String modName, boolean enabled) {
        ensureLoaded();
        Profile active = getActive();
        if (active == null) return;
        // Updates one mod's flag in the active profile and rewrites the whole file on every call.
        active.modEnabled.put(modName, enabled);
        save();
    }

    public static synchronized void applyActiveProfileOnStartup() {
        ensureLoaded();
        Profile active = getActive();
        if (active == null) return;
        applyProfile(active);
    }

    private static Profile getActive() {
        return findById(activeProfileId);
    }

    private static void snapshotCurrentProfile() {
        Profile active = findById(activeProfileId);
        // Does nothing until a profile is active and the mod manager exists.
        if (active == null || CrosshairClient.modManager == null) return;
        for (var m : CrosshairClient.modManager.getMods()) {
            active.modEnabled.put(m.getName(), m.isEnabled());
        }
    }

    private static void applyProfile(Profile p) {
        if (p == null || CrosshairClient.modManager == null) return;
        for (var m : CrosshairClient.modManager.getMods()) {
            // Example: a profile holding {Minimap: false} while Minimap is on disables Minimap and
            // saves it; a mod absent from the map, or already matching, is neither changed nor
            // saved.
            Boolean desired = p.modEnabled.get(m.getName());
            if (desired != null && m.isEnabled() != desired.booleanValue()) {
                m.setEnabled(desired);
                m.save();
            }
        }
    }

    /**
     * Linear scan; a null id matches nothing.
     */
    private static Profile findById(String id) {
        if (id == null) return null;
        for (Profile p : profiles) {
            if (id.equals(p.id)) return p;
        }
        return null;
    }

    private static void load() {
        // A missing file leaves the list empty, which makes ensureLoaded create the Default
        // profile.
        if (!FILE.exists()) return;
        try (FileReader reader = new FileReader(FILE)) {
            JsonElement el = JsonParser.parseReader(reader);
            if (!el.isJsonObject()) return;
            JsonObject root = el.getAsJsonObject();
            if (root.has("activeProfile") && root.get("activeProfile").isJsonPrimitive()) {
                activeProfileId = root.get("activeProfile").getAsString();
            }
            if (!root.has("profiles") || !root.get("profiles").isJsonArray()) return;
            for (JsonElement pe : root.getAsJsonArray("profiles")) {
                if (!pe.isJsonObject()) continue;
                JsonObject o = pe.getAsJsonObject();
                // Missing fields get defaults; a missing id becomes a fresh random one, kept only
                // once a later save writes it out.
                String id = o.has("id") ? o.get("id").getAsString() : UUID.randomUUID().toString();
                String name = o.has("name") ? o.get("name").getAsString() : "Profile";
                int iconKind = o.has("iconKind") ? o.get("iconKind").getAsInt() : 0;
                Profile p = new Profile(id, name, iconKind);
                if (o.has("modEnabled") && o.get("modEnabled").isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("modEnabled").entrySet()) {
                        // Only JSON booleans are kept; any other value stored for a mod is
                        // dropped.
                        if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isBoolean()) {
                            p.modEnabled.put(e.getKey(), e.getValue().getAsBoolean());
                        }
                    }
                }
                profiles.add(p);
            }
        } catch (Throwable t) {
            // Errors are only printed, and profiles parsed before the failure stay in the list.
            t.printStackTrace();
        }
    }

    private static void save() {
        try {
            JsonObject root = new JsonObject();
            root.addProperty("activeProfile", activeProfileId);
            JsonArray arr = new JsonArray();
            for (Profile p : profiles) {
                JsonObject o = new JsonObject();
                o.addProperty("id", p.id);
                o.addProperty("name", p.name);
                o.addProperty("iconKind", p.iconKind);
                JsonObject mods = new JsonObject();
                for (Map.Entry<String, Boolean> e : p.modEnabled.entrySet()) {
                    mods.addProperty(e.getKey(), e.getValue());
                }
                o.add("modEnabled", mods);
                arr.add(o);
            }
            root.add("profiles", arr);
            // Creates the data directory on the first save so the writer can open the file.
            FILE.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(FILE)) {
                GSON.toJson(root, writer);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
