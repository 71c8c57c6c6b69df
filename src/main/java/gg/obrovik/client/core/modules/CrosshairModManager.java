/*
 * Builds the mod list in registration order, answers lookups by class or by case-insensitive name,
 * and syncs enabled flags from the shared settings file. The constructor registers every mod, then
 * reads the file. finishStartup applies the active profile and forces another read by clearing the
 * throttle timestamp. Class lookups are cached per requested type.
 */
package gg.obrovik.client.core.modules;

import gg.obrovik.client.core.profiles.ProfileManager;
import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class CrosshairModManager {
    private final List<ILeafMod> mods = new ArrayList<>();
    /**
     * Filled lazily by getMod and cleared by every register call, so cached answers are recomputed
     * against the current list.
     */
    private final IdentityHashMap<Class<?>, ILeafMod> modByClass = new IdentityHashMap<>();
    /**
     * Time of the last file read in milliseconds, and 0 lets the next update run at once.
     */
    private long lastSettingsReadMs;
    public CrosshairModManager() {
        register(new FullBrightMod());
        register(new FPSMod());
        register(new CPSMod());
        register(new PingMod());
        register(new CoordinatesMod());
        register(new PerformanceMod());
        register(new ZoomMod());
        register(new ToggleSprintMod());
        register(new ToggleSneakMod());
        register(new FreelookMod());
        register(new SpectateMod());
        register(new ItemPhysicsMod());
        // Some mods are built through a static load factory instead of a constructor.
        register(MinimapMod.load());
        register(new WaypointsMod());
        register(new ArmorHUDMod());
        register(new KeystrokesMod());
        register(new ItemCounterMod());
        register(new ChatMacrosMod());
        register(new CrosshairMod());
        register(new ServerInfoMod());
        register(new LeafLogoMod());
        register(WeatherChangerMod.load());
        register(DynamicLightsMod.load());
        register(TotemSizeChangerMod.load());
        register(MotionBlurMod.load());
        register(DayCounterMod.load());
        register(SmartDisconnectMod.load());
        register(CustomHitColorMod.load());
        register(new LeafCullMod());
        register(ScoreboardMod.load());
        register(new NametagMod());
        register(new AutoWalkMod());
        register(new SchematicBuilderMod());
        register(HurtCamMod.load());
        register(TimeChangerMod.load());
        register(FogCustomizerMod.load());
        register(new DirectionHudMod());
        // Each mod's own constructor has already loaded its settings, and this pass only overrides
        // enabled flags.
        updateModStatesFromFile();
    }

    public void finishStartup() {
        ProfileManager.applyActiveProfileOnStartup();
        // Zeroing bypasses the 500 ms throttle so the file is read again right after the profile
        // is applied, even soon after the constructor's read.
        lastSettingsReadMs = 0;
        updateModStatesFromFile();
    }

    public void register(ILeafMod mod) {
        mods.add(mod);
        modByClass.clear();
    }

    public List<ILeafMod> getMods() {
        return Collections.unmodifiableList(mods);
    }

    @SuppressWarnings("unchecked")
    public <T extends ILeafMod> T getMod(Class<T> type) {
        ILeafMod cached = modByClass.get(type);
        if (cached != null) {
            return (T) cached;
        }
        for (ILeafMod m : mods) {
            if (type.isInstance(m)) {
                modByClass.put(type, m);
                return (T) m;
            }
        }
        return null;
    }

    /**
     * Linear scan ignoring case, e.g. "armorhud" matches ArmorHUD, and the first match wins.
     */
    public ILeafMod getMod(String name) {
        for (ILeafMod m : mods) {
            if (m.getName().equalsIgnoreCase(name)) {
                return m;
            }
        }
        return null;
    }

    /** Reload enabled flags from the mod settings, at most once every 500 ms. */
    public void updateModStatesFromFile() {
        long now = System.currentTimeMillis();
        // E.g. after a read at 1000 ms, a call at 1300 ms returns without reading and one at 1500
        // ms proceeds.
        if (now - lastSettingsReadMs < 500) {
            return;
        }
        lastSettingsReadMs = now;
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        for (ILeafMod mod : mods) {
            Object modData = settings.get(mod.getName());
            // ArmorHUD falls back to SETTINGS_KEY only when nothing is stored under its name.
            if (modData == null && mod instanceof ArmorHUDMod) {
                modData = settings.get(ArmorHUDMod.SETTINGS_KEY);
            }
            if (modData instanceof Map<?, ?> map) {
                Object enabledObj = map.get("enabled");
                // Only a Boolean enabled value is applied, and all other fields stay as each mod
                // loaded them.
                if (enabledObj instanceof Boolean) {
                    mod.setEnabled((Boolean) enabledObj);
                }
            }
        }
    }
}
