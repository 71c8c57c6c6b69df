package gg.obrovik.client.core.modules;

import gg.obrovik.client.mixin.client.LightTextureAccessor;
import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_310;
import net.minecraft.class_7172;
import net.minecraft.class_765;

/**
 * Forces full brightness by setting Minecraft's gamma to {@value #FULLBRIGHT_GAMMA}
 * and marking the light texture as dirty each client tick.
 *
 * <p>When enabled, the gamma option's value is overwritten with a fixed high value
 * every tick. When disabled, the original gamma value is restored and the world
 * renderer and light texture are refreshed.</p>
 */
public class FullBrightMod implements ILeafMod {

    /** The gamma multiplier applied when FullBright is active. */
    private static final double FULLBRIGHT_GAMMA = 1.0; // the gamma option accepts 0..1 only: a higher value is rejected and resets it to its default

    /** Whether FullBright is currently active. */
    private boolean enabled = false;

    /** Stores the player's original gamma value so it can be restored on disable. */
    private Double originalGamma = null;

    // ── Settings ────────────────────────────────────────────────────────────

    /** Creates a new FullBrightMod, loading the persisted enabled state from disk. */
    public FullBrightMod() {
        // Load runs before apply so a saved enabled state takes effect at construction. If the
        // client or its options don't exist yet, applyFullbright does nothing and tick applies the
        // gamma later.
        loadSettings();
        if (enabled) applyFullbright();
    }

    @Override
    public boolean isEnabled() { return enabled; }

    @Override
    public void setEnabled(boolean value) {
        // Returning on an unchanged value stops a repeated enable from writing gamma again and a
        // repeated disable from restoring twice.
        if (enabled == value) return;
        this.enabled = value;
        if (value) applyFullbright();
        else restoreOriginalGamma();
        // Runs after gamma is written, whether enabling or disabling.
        refreshWorldLighting();
    }

    @Override
    public String getName() { return "FullBright"; }

    // ── Lifecycle ────────────────────────────────────────────────────────────

    /**
     * Called every client tick to maintain FullBright. Writes the elevated gamma
     * directly into the option every tick and marks the light texture dirty.
     *
     * @param client the current {@link class_310} instance
     */
    public void tick(class_310 client) {
        // While disabled, tick writes nothing, so a restored gamma keeps its value.
        if (!enabled || client == null || client.field_1690 == null) return;

        class_7172<Double> option = client.field_1690.method_42473();
        if (option != null) {
            // The capture must come before the write, or the saved value would be the raised gamma.
            captureOriginalGammaIfMissing(option);
            writeGammaDirect(option, FULLBRIGHT_GAMMA);
        }

        markLightTextureDirty(client);
    }

    // ── Lighting internals ───────────────────────────────────────────────────

    /**
     * Sets the gamma option to {@value #FULLBRIGHT_GAMMA}, remembering the
     * previous value first.
     */
    private void applyFullbright() {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1690 == null) return;

        class_7172<Double> option = client.field_1690.method_42473();
        if (option != null) {
            captureOriginalGammaIfMissing(option);
            writeGammaDirect(option, FULLBRIGHT_GAMMA);
        }
    }

    /**
     * Triggers a chunk rebuild via {@code field_1769.method_3279()} and marks the
     * light texture dirty. Skips the rebuild if {@code field_1769} is null.
     */
    private void refreshWorldLighting() {
        class_310 client = class_310.method_1551();
        if (client == null) return;
        if (client.field_1769 != null) client.field_1769.method_3279();
        markLightTextureDirty(client);
    }

    /**
     * Sets the {@code updateLightTexture} flag on the light texture so it is
     * regenerated.
     *
     * @param client the current {@link class_310} instance
     */
    private void markLightTextureDirty(class_310 client) {
        if (client.field_1773 == null) return;
        class_765 lightTexture = client.field_1773.method_22974();
        if (lightTexture != null) {
            ((LightTextureAccessor) lightTexture).crosshair$setUpdateLightTexture(true);
        }
    }

    /**
     * Saves the option's current gamma value so it can be restored on disable.
     * Values above 1.0 or unreadable values are recorded as 1.0.
     *
     * @param option the gamma {@link class_7172} to read from
     */
    private void captureOriginalGammaIfMissing(class_7172<Double> option) {
        // Only the first value read is kept. Later ticks read the raised gamma and must not replace
        // it.
        if (originalGamma != null) return;
        try {
            Double current = option.method_41753();
            // For example, a stored 0.5 is kept, while 15.0 is saved as 1.0, so disabling never
            // restores a value above 1.0.
            if (current != null && current <= 1.0) originalGamma = current;
            else originalGamma = 1.0;
        } catch (Throwable ignored) {
            originalGamma = 1.0;
        }
    }

    /**
     * Restores the option to the previously saved gamma so normal
     * lighting resumes after FullBright is turned off.
     */
    private void restoreOriginalGamma() {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1690 == null) return;

        class_7172<Double> option = client.field_1690.method_42473();
        if (option == null) return;

        // Clearing the saved value lets the next enable capture whatever gamma is in effect at
        // that time.
        double gamma = originalGamma != null ? originalGamma : 1.0;
        originalGamma = null;
        writeGammaDirect(option, gamma);
    }

    /**
     * Writes a value directly into the option via
     * {@link class_7172#method_41748(Object)}.
     *
     * @param option the gamma option instance
     * @param value  the value to write
     */
    private static void writeGammaDirect(class_7172<Double> option, double value) {
        if (option == null) return;
        option.method_41748(value);
    }

    // ── Persistence ──────────────────────────────────────────────────────────

    /** Loads the persisted enabled state from the shared mod settings file. */
    public void loadSettings() {
        Map<String, Object> all = CrosshairModSettingsFileManager.readModSettings();
        // The instanceof check skips a missing or non-map entry and leaves the default false.
        if (all.containsKey(getName()) && all.get(getName()) instanceof Map) {
            Map<String, Object> sub = (Map<String, Object>) all.get(getName());
            // A stored value that isn't a Boolean throws ClassCastException, and a null value
            // throws NullPointerException on unboxing.
            if (sub.containsKey("enabled")) enabled = (Boolean) sub.get("enabled");
        }
    }

    /** Persists the current enabled state to the shared mod settings file. */
    @Override public void save() {
        // The whole file is read first so other mods' entries are kept. This mod's entry is
        // replaced by a new map holding only "enabled".
        Map<String, Object> all = CrosshairModSettingsFileManager.readModSettings();
        Map<String, Object> sub = new LinkedHashMap<>();
        sub.put("enabled", enabled);
        all.put(getName(), sub);
        CrosshairModSettingsFileManager.writeModSettings(all);
    }
}
