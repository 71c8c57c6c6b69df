/*
 * Keeps one registry of HUD elements that can be moved and scaled, each exposed through HudEntry
 * so an editor can treat mod overlays and vanilla overlays alike. bootstrap fills the registry
 * once. Mod entries read their drawn bounds from HudRenderer.renderedBounds and keep position and
 * scale in CrosshairModSettingsFileManager under their key. Vanilla entries compute bounds through
 * VanillaHudDefaults and store offsets through VanillaHudOffsets. The scoreboard keeps its values
 * in fields of ScoreboardMod. Every entry is a SimpleEntry built from lambdas, so entries differ
 * only in the suppliers and consumers the factories pass in.
 */
package gg.obrovik.client.core.ui;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.ILeafMod;
import gg.obrovik.client.core.modules.MinimapMod;
import gg.obrovik.client.core.modules.PerformanceMod;
import gg.obrovik.client.core.modules.SchematicBuilderMod;
import gg.obrovik.client.core.modules.ScoreboardMod;
import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Uniform registry of every movable/scalable HUD element. Each entry
 * abstracts bounds + scale + position storage. Vanilla overlays route
 * through VanillaHudOffsets; mod HUDs route through
 * CrosshairModSettingsFileManager keys.
 */
public final class HudRegistry {
    private HudRegistry() {}

    /**
     * Contract for one element: bounds() may return null, getPosition returns the stored x,y pair,
     * and persist does nothing unless an implementation overrides it.
     */
    public interface HudEntry {
        String key();                 // unique id, "VANILLA_*" = vanilla
        String displayName();
        boolean isEnabled();
        int[] bounds();               // current visual bounds (x,y,w,h) or null
        float getScale();
        void setScale(float scale);
        int[] getPosition();          // persisted x,y offset
        void setPosition(int x, int y);
        float minScale();
        float maxScale();
        default void persist() {}
        boolean isVanilla();
    }

    /**
     * Keyed by entry key. LinkedHashMap keeps registration order, so all() yields entries in the
     * order bootstrap registers them, and re-registering an existing key replaces the entry
     * without moving it.
     */
    private static final Map<String, HudEntry> ENTRIES = new LinkedHashMap<>();

    public static void register(HudEntry entry) {
        // Entries with a null key are dropped silently, since they could not be looked up; a later
        // entry with the same key overwrites the earlier one.
        if (entry == null || entry.key() == null) return;
        ENTRIES.put(entry.key(), entry);
    }

    public static HudEntry get(String key) { return ENTRIES.get(key); }
    public static boolean contains(String key) { return ENTRIES.containsKey(key); }
    /**
     * Returns the map's live values view, not a copy, so later register calls show through it.
     */
    public static Collection<HudEntry> all() { return ENTRIES.values(); }

    private static boolean bootstrapped = false;

    /** Register every known HUD. Idempotent. */
    public static void bootstrap() {
        if (bootstrapped) return;
        // The flag is set before any registration, so a second call, even one made while
        // registration is running, returns at once.
        bootstrapped = true;

        // ── Draggable HUD mods (CrosshairModSettingsFileManager) ──
        register(standard("FPS",          "FPS",           () -> enabledByName("FPS")));
        register(standard("CPS",          "CPS",           () -> enabledByName("CPS")));
        register(standard("PING",         "Ping",          () -> enabledByName("Ping")));
        register(standard("COORDINATES",  "Coordinates",   () -> enabledByName("Coordinates")));
        register(standard("ARMORHUD",     "Armor HUD",     () -> enabledByName("ArmorHUD")));
        register(standard("KEYSTROKES",   "Keystrokes",    () -> enabledByName("Keystrokes")));
        register(standard("ITEMCOUNTER",  "Item Counter",  () -> enabledByName("ItemCounter")));
        register(standard("SERVERINFO",   "Server Info",   () -> enabledByName("ServerInfo")));
        register(standard("DAYCOUNTER",   "Day Counter",   () -> enabledByName("DayCounter")));
        register(standard("DIRECTIONHUD", "Direction HUD", () -> enabledByName("DirectionHUD")));
        // Looked up by class rather than by name; counts as disabled when the mod is not loaded.
        register(standard("MINIMAP",      "Minimap",       () -> { MinimapMod m = CrosshairClient.modManager.getMod(MinimapMod.class); return m != null && m.isEnabled(); }));
        // The performance overlay is split into two entries, each enabled only when the mod is on
        // and its matching display option is set.
        register(standard("PERFORMANCE_CPU", "Performance CPU", () -> { PerformanceMod m = CrosshairClient.modManager.getMod(PerformanceMod.class); return m != null && m.isEnabled() && m.isShowCpu(); }));
        register(standard("PERFORMANCE_MEMORY", "Performance Memory", () -> { PerformanceMod m = CrosshairClient.modManager.getMod(PerformanceMod.class); return m != null && m.isEnabled() && m.isShowMemory(); }));
        register(standard("SCHEMATICBUILDER", "Schematic Builder", () -> { SchematicBuilderMod m = CrosshairClient.modManager.getMod(SchematicBuilderMod.class); return m != null && m.isEnabled(); }));
        register(scoreboards());

        // ── Vanilla overlays (VanillaHudOffsets + VanillaHudDefaults rects) ──
        register(vanilla("VANILLA_HOTBAR",          "Hotbar",             () -> VanillaHudDefaults.computeBounds("VANILLA_HOTBAR")));
        register(vanilla("VANILLA_XPBAR",           "XP Bar",             () -> VanillaHudDefaults.computeBounds("VANILLA_XPBAR")));
        register(vanilla("VANILLA_BOSSBAR",         "Boss Bar",           () -> VanillaHudDefaults.computeBounds("VANILLA_BOSSBAR")));
        register(vanilla("VANILLA_STATUSFX",        "Potion Effects",     () -> VanillaHudDefaults.computeBounds("VANILLA_STATUSFX")));
        register(vanilla("VANILLA_STATUSBARS",      "Health / Food / Armor", () -> VanillaHudDefaults.computeBounds("VANILLA_STATUSBARS")));
        register(vanilla("VANILLA_MOUNTHEALTH",     "Mount Health",       () -> VanillaHudDefaults.computeBounds("VANILLA_MOUNTHEALTH")));
        register(vanilla("VANILLA_SUBTITLES",       "Subtitles",          () -> VanillaHudDefaults.computeBounds("VANILLA_SUBTITLES")));
        register(vanilla("VANILLA_CHAT",            "Chat",               () -> VanillaHudDefaults.computeBounds("VANILLA_CHAT")));
        register(vanilla("VANILLA_ACTIONBAR",       "Action Bar",         () -> VanillaHudDefaults.computeBounds("VANILLA_ACTIONBAR")));
        register(vanilla("VANILLA_TITLE",           "Title / Subtitle",   () -> VanillaHudDefaults.computeBounds("VANILLA_TITLE")));
        register(vanilla("VANILLA_HELDITEMTOOLTIP", "Held Item Tooltip",  () -> VanillaHudDefaults.computeBounds("VANILLA_HELDITEMTOOLTIP")));
        register(vanilla("VANILLA_PLAYERLIST",      "Player List (Tab)",  () -> VanillaHudDefaults.computeBounds("VANILLA_PLAYERLIST")));
    }

    // ---- entry factories -------------------------------------------

    /** Standard mod with positions persisted by key in CrosshairModSettingsFileManager. */
    public static HudEntry standard(String k, String name, BooleanSupplier enabled) {
        // Bounds come from what HudRenderer recorded for this key, so they are null until the
        // element has been rendered.
        return new SimpleEntry(
                k, name, false,
                enabled,
                () -> HudRenderer.renderedBounds.get(k),
                () -> CrosshairModSettingsFileManager.getHudScale(k),
                v -> CrosshairModSettingsFileManager.saveHudScale(k, v),
                () -> {
                    // A missing position map or a non-numeric x or y falls back to 10, so an
                    // element with nothing stored reports (10,10).
                    Map<String, Object> m = CrosshairModSettingsFileManager.getHudPosition(k);
                    if (m == null) return new int[]{10, 10};
                    return new int[]{
                            m.get("x") instanceof Number n1 ? n1.intValue() : 10,
                            m.get("y") instanceof Number n2 ? n2.intValue() : 10
                    };
                },
                (x, y) -> CrosshairModSettingsFileManager.setHudPosition(k, x, y),
                0.5f, 3.0f,
                CrosshairModSettingsFileManager::save
        );
    }

    /** Vanilla overlay routed through VanillaHudOffsets. */
    public static HudEntry vanilla(String k, String name, Supplier<int[]> bounds) {
        // Vanilla entries always report enabled; their bounds supplier is passed in, which
        // bootstrap sets to VanillaHudDefaults.computeBounds for the same key.
        return new SimpleEntry(
                k, name, true,
                () -> true,
                bounds,
                () -> VanillaHudOffsets.getScale(k),
                v -> VanillaHudOffsets.setScale(k, v),
                () -> VanillaHudOffsets.getOffset(k),
                (x, y) -> VanillaHudOffsets.setOffset(k, x, y),
                0.5f, 3.0f,
                CrosshairModSettingsFileManager::save
        );
    }

    /**
     * The scoreboard keeps scale and offset in ScoreboardMod fields and saves through the mod
     * itself. When the mod is absent, reads fall back to scale 1.0 and offset (0,0), and writes do
     * nothing.
     */
    private static HudEntry scoreboards() {
        return new SimpleEntry(
                "SCOREBOARDS", "Scoreboard", false,
                () -> { ScoreboardMod m = CrosshairClient.modManager.getMod(ScoreboardMod.class); return m != null && m.isEnabled(); },
                () -> {
                    // Scale the recorded width/height by the scoreboard's own hudScale.
                    int[] b = HudRenderer.renderedBounds.get("SCOREBOARDS");
                    if (b == null) return null;
                    ScoreboardMod m = CrosshairClient.modManager.getMod(ScoreboardMod.class);
                    float s = m != null ? m.hudScale : 1.0f;
                    // Only width and height are scaled and the position is kept: a recorded 100x40
                    // at hudScale 1.5 becomes 150x60.
                    return new int[]{b[0], b[1], Math.round(b[2] * s), Math.round(b[3] * s)};
                },
                () -> { ScoreboardMod m = CrosshairClient.modManager.getMod(ScoreboardMod.class); return m != null ? m.hudScale : 1.0f; },
                v -> { ScoreboardMod m = CrosshairClient.modManager.getMod(ScoreboardMod.class); if (m != null) m.hudScale = v; },
                () -> { ScoreboardMod m = CrosshairClient.modManager.getMod(ScoreboardMod.class); return m == null ? new int[]{0,0} : new int[]{m.hudOffsetX, m.hudOffsetY}; },
                (x, y) -> { ScoreboardMod m = CrosshairClient.modManager.getMod(ScoreboardMod.class); if (m != null) { m.hudOffsetX = x; m.hudOffsetY = y; } },
                0.5f, 3.0f,
                () -> { ScoreboardMod m = CrosshairClient.modManager.getMod(ScoreboardMod.class); if (m != null) m.save(); }
        );
    }

    /**
     * Looks the mod up by its name, which can differ from the entry key (for example "ArmorHUD"
     * for ARMORHUD); an unknown name counts as disabled.
     */
    private static boolean enabledByName(String name) {
        ILeafMod mod = CrosshairClient.modManager.getMod(name);
        return mod != null && mod.isEnabled();
    }

    // ---- default SimpleEntry ---------------------------------------

    private static final class SimpleEntry implements HudEntry {
        /**
         * Each accessor delegates to one of these functions; only minScale and maxScale are plain
         * values held here.
         */
        private final String k; private final String name; private final boolean vanilla;
        private final BooleanSupplier enabled;
        private final Supplier<int[]> bounds;
        private final Supplier<Float> scaleGet;
        private final Consumer<Float> scaleSet;
        private final Supplier<int[]> posGet;
        private final BiConsumer<Integer, Integer> posSet;
        private final float minScale, maxScale;
        private final Runnable persist;
        SimpleEntry(String entryKey, String entryName, boolean entryVanilla, BooleanSupplier entryEnabled,
                    Supplier<int[]> entryBounds,
                    Supplier<Float> entryScaleGet,
                    Consumer<Float> entryScaleSet,
                    Supplier<int[]> entryPosGet,
                    BiConsumer<Integer, Integer> entryPosSet,
                    float entryMinScale, float entryMaxScale,
                    Runnable entryPersist) {
            this.k = entryKey; this.name = entryName; this.vanilla = entryVanilla;
            this.enabled = entryEnabled; this.bounds = entryBounds;
            this.scaleGet = entryScaleGet; this.scaleSet = entryScaleSet;
            this.posGet = entryPosGet; this.posSet = entryPosSet;
            this.minScale = entryMinScale; this.maxScale = entryMaxScale; this.persist = entryPersist;
        }
        @Override public String key() { return k; }
        @Override public String displayName() { return name; }
        @Override public boolean isEnabled() { return enabled.getAsBoolean(); }
        @Override public int[] bounds() { return bounds.get(); }
        @Override public float getScale() { return scaleGet.get(); }
        /**
         * Clamps before storing: with the 0.5 and 3.0 bounds every factory passes, setScale(5)
         * stores 3.0 and setScale(0.2) stores 0.5. Positions are passed through unclamped.
         */
        @Override public void setScale(float s) { scaleSet.accept(Math.max(minScale, Math.min(maxScale, s))); }
        @Override public int[] getPosition() { return posGet.get(); }
        @Override public void setPosition(int x, int y) { posSet.accept(x, y); }
        @Override public float minScale() { return minScale; }
        @Override public float maxScale() { return maxScale; }
        @Override public boolean isVanilla() { return vanilla; }
        /**
         * A null persist action makes this a no-op.
         */
        @Override public void persist() { if (persist != null) persist.run(); }
    }
}
