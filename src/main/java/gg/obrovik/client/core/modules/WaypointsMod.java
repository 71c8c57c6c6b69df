package gg.obrovik.client.core.modules;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import gg.obrovik.client.title.util.CrosshairLeafDataDir;
import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_310;
import net.minecraft.class_638;

/**
 * Waypoints of every dimension in one list, kept in waypoints.json; the enabled flag lives in the
 * shared mod settings map under getName(). Every add and remove rewrites the file.
 */
public class WaypointsMod implements ILeafMod {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File FILE = new File(CrosshairLeafDataDir.get(), "waypoints.json");

    private boolean enabled = false;
    private final List<Waypoint> waypoints = new ArrayList<>();

    public static class Waypoint {
        public String name;
        public int x, y, z;
        /** 0xRRGGBB. */
        public int color;
        /** World key such as "minecraft:overworld". */
        public String dimension;

        public Waypoint(String name, int x, int y, int z, int color, String dimension) {
            this.name = name;
            this.x = x;
            this.y = y;
            this.z = z;
            this.color = color;
            this.dimension = dimension;
        }
    }

    public WaypointsMod() {
        loadSettings();
        loadWaypoints();
    }

    @Override public String getName() { return "Waypoints"; }
    @Override public boolean isEnabled() { return enabled; }
    @Override public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public List<Waypoint> getWaypoints() { return waypoints; }

    /** The waypoint is filed under the dimension the player is in now. */
    public void addWaypoint(String name, int x, int y, int z, int color) {
        addWaypoint(name, x, y, z, color, null);
    }

    /** An imported waypoint keeps its own dimension; none (null or "") means the current one. */
    public void addWaypoint(String name, int x, int y, int z, int color, String dimension) {
        waypoints.add(new Waypoint(name, x, y, z, color, dimension == null || dimension.isEmpty() ? currentDimension() : dimension));
        saveWaypoints();
    }

    public void removeWaypoint(Waypoint wp) {
        if (waypoints.remove(wp)) saveWaypoints();
    }

    /** Key of the loaded world; the overworld when no world is loaded (title screen). */
    public static String currentDimension() {
        class_638 world = class_310.method_1551().field_1687;
        return world == null ? "minecraft:overworld" : world.method_27983().method_29177().toString();
    }

    public void loadSettings() {
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        if (settings.get(getName()) instanceof Map<?, ?> data && data.get("enabled") instanceof Boolean b) {
            this.enabled = b;
        }
    }

    @Override
    public void save() {
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("enabled", enabled);
        settings.put(getName(), data);
        CrosshairModSettingsFileManager.writeModSettings(settings);
    }

    private void loadWaypoints() {
        if (!FILE.exists()) return;
        try (FileReader r = new FileReader(FILE)) {
            List<Waypoint> loaded = GSON.fromJson(r, new TypeToken<List<Waypoint>>() {}.getType());
            if (loaded != null) waypoints.addAll(loaded);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveWaypoints() {
        try {
            FILE.getParentFile().mkdirs();
            try (FileWriter w = new FileWriter(FILE)) { GSON.toJson(waypoints, w); }
        } catch (IOException e) { e.printStackTrace(); }
    }
}
