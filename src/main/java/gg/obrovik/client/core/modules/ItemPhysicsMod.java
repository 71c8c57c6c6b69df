/*
 * Holds the item-physics on/off flag, loaded from and saved to the "ItemPhysics" section of the
 * shared settings file, and declares RenderState, the accessors through which each item render
 * state carries its own physics values.
 */
package gg.obrovik.client.core.modules;

import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class ItemPhysicsMod implements ILeafMod {

    private boolean enabled = false;

    public ItemPhysicsMod() { loadSettings(); }

    @Override public String getName() { return "ItemPhysics"; }

    @Override public boolean isEnabled() { return enabled; }

    @Override public void setEnabled(boolean v) { enabled = v; }

    /** Added to each item render state (class_10039) by ItemEntityRenderStateMixin: its own lift and spin, from extraction to submit. */
    public interface RenderState {
        /**
         * Sets the active flag and spin angle in one call; the two getters below read them back
         * later for the same render state.
         */
        void crosshair$setPhysics(boolean active, float spinAngle);
        boolean crosshair$isPhysicsActive();
        float crosshair$getSpinAngle();
    }


    // ── Persistence ───────────────────────────────────────────────────────────

    public void loadSettings() {
        Map<String, Object> all = CrosshairModSettingsFileManager.readModSettings();
        if (all.containsKey(getName()) && all.get(getName()) instanceof Map) {
            Map<String, Object> sub = (Map<String, Object>) all.get(getName());
            if (sub.containsKey("enabled")) enabled = (Boolean) sub.get("enabled");
        }
    }

    /**
     * Reads the full settings map first and replaces only this mod's entry, so other mods'
     * sections survive the write.
     */
    @Override public void save() {
        Map<String, Object> all = CrosshairModSettingsFileManager.readModSettings();
        Map<String, Object> sub = new LinkedHashMap<>();
        sub.put("enabled", enabled);
        all.put(getName(), sub);
        CrosshairModSettingsFileManager.writeModSettings(all);
    }
}
