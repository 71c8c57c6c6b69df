package gg.obrovik.client.core.modules;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import gg.obrovik.client.gui.leafport.util.LeafDebug;
import gg.obrovik.client.title.util.CrosshairLeafDataDir;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3568;

/**
 * Dynamic lights (ILeafMod). Tracks the current light source and computes
 * distance-based dynamic light levels around it.
 */
public class DynamicLightsMod implements ILeafMod {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File FILE = new File(CrosshairLeafDataDir.get(), "dynamic_lights_settings.json");

    /**
     * When lambdynlights is loaded, this mod defers to it entirely.
     */
    private static final boolean DEFER_TO_LAMBDYNLIGHTS = FabricLoader.getInstance().isModLoaded("lambdynlights");

    // -------------------------------------------------------------------------
    // Static state shared with render code
    // -------------------------------------------------------------------------
    private static volatile boolean      staticActive         = false;
    /**
     * The array is stored as given, so a new one should be passed rather than mutating one already
     * published.
     */
    private static volatile LightSource[] staticSources        = new LightSource[0];
    /**
     * Null until setStaticSources runs while a client world is loaded.
     */
    private static volatile class_3568   clientLightingProvider = null;

    /** True when the static sources are active, not debug-disabled and not deferred to lambdynlights. */
    public static boolean isActiveStatic() {
        // The debug and lambdynlights checks override the active flag; deferral is fixed for the
        // session.
        return !LeafDebug.DISABLE_DYNLIGHTS && !DEFER_TO_LAMBDYNLIGHTS && staticActive;
    }

    /** The client world's lighting provider captured by setStaticSources(). */
    public static class_3568 getClientLightingProvider() { return clientLightingProvider; }

    /**
     * Returns the brightness of the strongest dynamic light source within range
     * of {@code pos}, using a simple linear attenuation model.
     */
    public static int getDynamicLightAtStatic(class_2338 pos) {
        int best = 0;
        // The enhanced for reads staticSources once, so a concurrent swap does not change this
        // loop. An empty array yields 0.
        for (LightSource ls : staticSources) {
            int deltaX = Math.abs(pos.method_10263() - ls.pos.method_10263());
            // Per-axis rejects skip the sqrt: if any one axis is already >= level, the full
            // distance is too.
            if (deltaX >= ls.level) continue;
            int deltaY = Math.abs(pos.method_10264() - ls.pos.method_10264());
            if (deltaY >= ls.level) continue;
            int deltaZ = Math.abs(pos.method_10260() - ls.pos.method_10260());
            if (deltaZ >= ls.level) continue;
            // Each delta is below level, so the int squares cannot overflow.
            double dist = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
            if (dist >= ls.level) continue;
            // Example: level 10 at distance 3.5 gives ceil(6.5) = 7. The result is always 1..level
            // for an in-range source.
            int val = (int) Math.ceil(ls.level - dist);
            if (val > best) best = val;
        }
        return best;
    }

    /**
     * Stores the source list, sets the activation flag, and captures the client
     * world's lighting provider when a world is loaded.
     */
    public static void setStaticSources(boolean active, LightSource[] sources) {
        // The flag and the array are two separate writes, so a reader may briefly pair the new
        // flag with the old sources.
        staticActive         = active;
        staticSources        = sources;
        class_310 mc = class_310.method_1551();
        // Without a client or world the previous provider is kept, which may be null.
        if (mc != null && mc.field_1687 != null)
            clientLightingProvider = mc.field_1687.method_22336();
    }

    /** Returns {@code true} if lambdynlights is handling dynamic lights instead. */
    public static boolean isDeferredToLambda() { return DEFER_TO_LAMBDYNLIGHTS; }

    // -------------------------------------------------------------------------
    // Instance state (serialized to JSON)
    // -------------------------------------------------------------------------
    private volatile boolean enabled = false;

    // Maximum light radius in blocks
    public int maxRadius = 15;

    // Which inventory slots are checked for light-source items
    public boolean affectMainHand = true;
    public boolean affectOffHand  = true;

    public boolean affectDroppedItems = true;

    // Current light source position in block coordinates; null when no source
    private transient volatile class_2338 lightSourcePos   = null;

    // Current light level (0 when no source, or <= maxRadius)
    private transient volatile int  lightSourceLevel = 0;

    // True while a requested chunk rebuild has not yet been consumed via consumeChunkRebuild().
    private transient volatile boolean      needsChunkRebuild = false;
    private transient volatile class_2338   lastRebuildPos    = null;
    private transient volatile int          lastRebuildRadius = 0;

    @Override
    public String getName() {
        return "DynamicLights";
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // -------------------------------------------------------------------------
    // Light source API
    // -------------------------------------------------------------------------

    /**
     * Updates the active light source; the level is capped at maxRadius.
     * A level of 0 (or below) or a null pos yields no dynamic light.
     */
    public void updateLightSource(class_2338 pos, int level) {
        lightSourcePos   = pos;
        // Only an upper cap; a negative level is stored and later treated as no light.
        lightSourceLevel = Math.min(level, maxRadius);
    }

    /** Clears the active light source. */
    public void clearLightSource() {
        lightSourcePos   = null;
        lightSourceLevel = 0;
    }

    /**
     * Records a pending chunk rebuild around {@code pos} within {@code radius};
     * the flag is cleared by consumeChunkRebuild().
     */
    public void requestChunkRebuild(class_2338 pos, int radius) {
        // Position and radius are written before the volatile flag, so a reader that sees the flag
        // set also sees them.
        lastRebuildPos    = pos;
        lastRebuildRadius = radius;
        needsChunkRebuild = true;
    }

    /**
     * Returns {@code true} and clears the flag if a rebuild was pending.
     * Subsequent calls return false until another rebuild is requested.
     */
    public boolean consumeChunkRebuild() {
        if (needsChunkRebuild) {
            needsChunkRebuild = false;
            return true;
        }
        return false;
    }

    /** The position of the most recent chunk-rebuild request. */
    public class_2338 getLastRebuildPos()   { return lastRebuildPos;    }

    /** The radius of the most recent chunk-rebuild request. */
    public int getLastRebuildRadius()        { return lastRebuildRadius; }

    public class_2338 getLightSourcePos()   { return lightSourcePos;   }
    public int        getLightSourceLevel() { return lightSourceLevel; }

    /**
     * Returns the fractional dynamic light level at {@code pos} using linear
     * distance falloff: {@code level - distance}, clamped to zero.  Does not
     * check line-of-sight or use interpolation.
     */
    public double getDynamicLightLevelAt(class_2338 pos) {
        // Volatile fields are copied once so the checks and the maths use the same values.
        class_2338 src = lightSourcePos;
        int level      = lightSourceLevel;
        if (!enabled || src == null || level <= 0) return 0.0;

        double dx = pos.method_10263() - src.method_10263();
        double dy = pos.method_10264() - src.method_10264();
        double dz = pos.method_10260() - src.method_10260();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

        // Example: level 8 with dx 3, dy 0, dz 4 gives distance 5, so 3.0. At or beyond level it
        // returns 0.
        if (distance >= level) return 0.0;
        return Math.max(0.0, level - distance);
    }

    /**
     * Integer version of {@link #getDynamicLightLevelAt} using ceiling rounding.
     */
    public int getDynamicLightAt(class_2338 pos) {
        // Ceiling rounding: 2.1 becomes 3, and any positive fraction gives at least 1.
        return (int) Math.ceil(getDynamicLightLevelAt(pos));
    }

    // -------------------------------------------------------------------------
    // Persistence
    // -------------------------------------------------------------------------

    @Override
    public void save() {
        try {
            FILE.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(FILE)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static DynamicLightsMod load() {
        if (FILE.exists()) {
            try (FileReader reader = new FileReader(FILE)) {
                DynamicLightsMod mod = GSON.fromJson(reader, DynamicLightsMod.class);
                // A stored enabled flag is discarded; null or an IO failure falls back to
                // defaults.
                if (mod != null) { mod.enabled = false; return mod; }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
        return new DynamicLightsMod();
    }

    // =========================================================================
    // Inner types
    // =========================================================================

    /**
     * Immutable snapshot of one dynamic light source, used by the static state.
     */
    public static final class LightSource {
        public final class_2338 pos;
        public final int level;

        public LightSource(class_2338 pos, int level) {
            this.pos   = pos;
            this.level = level;
        }
    }

}
