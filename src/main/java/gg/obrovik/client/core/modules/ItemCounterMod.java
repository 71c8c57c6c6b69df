/*
 * Holds the item counter's HUD settings and the current count for each item. The constructor reads
 * the settings once from the "ItemCounter" entry of the shared mod settings map, and save() writes
 * them back whole. Counts arrive as a fresh item-to-total map through setItemCounts, which merges
 * them into entries so that items keep the order in which they were first seen. getItemCounts
 * returns that order, and isItemTracked decides which items take part.
 */
package gg.obrovik.client.core.modules;

import gg.obrovik.client.core.ui.ItemCounterEntry;
import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Item counter settings and counts. With Auto Detect every item in the inventory is counted;
 * otherwise only the items listed under "trackedItems" (item ids) in the shared settings entry,
 * which stay on the HUD with count 0 when none are carried. Counts come from
 * ItemCounterRenderer.updateItemCounts every tick.
 */
public class ItemCounterMod implements IHudAppearance {
    private boolean enabled = false;
    private int iconSize = 16;
    private int spacing = 2;
    private boolean autoDetect = true;
    private boolean showIcons = true;
    private boolean showAnimations = true;
    private boolean horizontalLayout = false;
    /**
     * Item ids as strings, compared with the string form of each item's id in isItemTracked and
     * setItemCounts.
     */
    private final List<String> trackedItems = new ArrayList<>();

    /**
     * RGB with no alpha byte. Opacity is kept apart in the range 0..1, and setOpacity clamps it
     * there.
     */
    private int backgroundColor = 0x000000;
    private float opacity = 0.565f;
    private int textColor = 0xFFFFFF;

    /** Item -> entry, in the order items were first counted. */
    private final Map<class_1792, ItemCounterEntry> entries = new LinkedHashMap<>();

    @Override public String getName() { return "ItemCounter"; }
    @Override public boolean isEnabled() { return enabled; }
    @Override public void setEnabled(boolean enabled) { this.enabled = enabled; }
    @Override public int getBackgroundColor() { return backgroundColor; }
    @Override public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }
    @Override public float getOpacity() { return opacity; }
    @Override public void setOpacity(float opacity) { this.opacity = Math.max(0, Math.min(1, opacity)); }
    @Override public int getTextColor() { return textColor; }
    @Override public void setTextColor(int textColor) { this.textColor = textColor; }

    public int getIconSize() { return iconSize; }
    public void setIconSize(int iconSize) { this.iconSize = iconSize; }
    public int getSpacing() { return spacing; }
    public void setSpacing(int spacing) { this.spacing = spacing; }
    public boolean isAutoDetect() { return autoDetect; }
    public void setAutoDetect(boolean autoDetect) { this.autoDetect = autoDetect; }
    public boolean isShowIcons() { return showIcons; }
    public void setShowIcons(boolean showIcons) { this.showIcons = showIcons; }
    public boolean isShowAnimations() { return showAnimations; }
    public void setShowAnimations(boolean showAnimations) { this.showAnimations = showAnimations; }
    public boolean isHorizontalLayout() { return horizontalLayout; }
    public void setHorizontalLayout(boolean horizontalLayout) { this.horizontalLayout = horizontalLayout; }

    public boolean isItemTracked(class_1792 item) {
        // With autoDetect on, every item passes. Otherwise the item's id string must match a
        // listed one exactly.
        return autoDetect || trackedItems.contains(class_7923.field_41178.method_10221(item).toString());
    }

    /** Totals per item, in entry order. */
    public Map<class_1792, Integer> getItemCounts() {
        Map<class_1792, Integer> counts = new LinkedHashMap<>();
        for (ItemCounterEntry e : entries.values()) counts.put(e.getItem(), e.getCount());
        return counts;
    }

    /**
     * Takes the inventory totals. Listed items missing from them count 0; auto-detected items
     * that are gone are dropped.
     */
    public void setItemCounts(Map<class_1792, Integer> counts) {
        // Step one: every listed item gets an entry, created at 0 if new, and takes its total, or
        // 0 when none is carried.
        for (String id : trackedItems) {
            class_1792 item = class_7923.field_41178.method_63535(class_2960.method_60654(id));
            entries.computeIfAbsent(item, i -> new ItemCounterEntry(i, 0)).setCount(counts.getOrDefault(item, 0));
        }
        // Step two: drop the entries that are neither in this update nor listed, such as an
        // auto-detected item no longer carried.
        entries.keySet().removeIf(item -> !counts.containsKey(item) && !trackedItems.contains(class_7923.field_41178.method_10221(item).toString()));
        // Step three: add or refresh everything counted. Existing entries keep their place, and
        // new ones go to the end. Example: listed "minecraft:stone", counts {stone 5, dirt 3}, old
        // entries {stick 2}. Stone is set to 5, stick is removed and dirt is added at 3, leaving
        // stone, then dirt.
        for (Map.Entry<class_1792, Integer> c : counts.entrySet()) {
            entries.computeIfAbsent(c.getKey(), i -> new ItemCounterEntry(i, c.getValue())).setCount(c.getValue());
        }
    }

    public ItemCounterMod() { loadSettings(); }

    @SuppressWarnings("unchecked")
    public void loadSettings() {
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        if (settings.get(getName()) instanceof Map) {
            Map<String, Object> m = (Map<String, Object>) settings.get(getName());
            // A key that is absent leaves its field at the default. A key that is present must
            // hold the type cast here.
            if (m.containsKey("enabled")) enabled = (Boolean) m.get("enabled");
            if (m.containsKey("iconSize")) iconSize = ((Number) m.get("iconSize")).intValue();
            if (m.containsKey("spacing")) spacing = ((Number) m.get("spacing")).intValue();
            if (m.containsKey("autoDetect")) autoDetect = (Boolean) m.get("autoDetect");
            if (m.containsKey("showIcons")) showIcons = (Boolean) m.get("showIcons");
            if (m.containsKey("showAnimations")) showAnimations = (Boolean) m.get("showAnimations");
            if (m.containsKey("horizontalLayout")) horizontalLayout = (Boolean) m.get("horizontalLayout");
            if (m.get("trackedItems") instanceof List<?> list) {
                // Ids are appended to the list, and String.valueOf turns any element that is not a
                // string into text.
                for (Object id : list) trackedItems.add(String.valueOf(id));
            }
            if (m.containsKey("backgroundColor")) backgroundColor = ((Number) m.get("backgroundColor")).intValue();
            // Read values are assigned directly, so the clamp in setOpacity does not apply to
            // them.
            if (m.containsKey("opacity")) opacity = ((Number) m.get("opacity")).floatValue();
            if (m.containsKey("textColor")) textColor = ((Number) m.get("textColor")).intValue();
        }
    }

    @Override
    public void save() {
        // The shared map is read again so that other mods' entries are kept; only "ItemCounter" is
        // replaced. trackedItems is copied so that the saved map does not share the live list.
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("enabled", enabled);
        m.put("iconSize", iconSize);
        m.put("spacing", spacing);
        m.put("autoDetect", autoDetect);
        m.put("showIcons", showIcons);
        m.put("showAnimations", showAnimations);
        m.put("horizontalLayout", horizontalLayout);
        m.put("trackedItems", new ArrayList<>(trackedItems));
        m.put("backgroundColor", backgroundColor);
        m.put("opacity", opacity);
        m.put("textColor", textColor);
        settings.put(getName(), m);
        CrosshairModSettingsFileManager.writeModSettings(settings);
    }
}
