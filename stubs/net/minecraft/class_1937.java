/* Stand-in for Minecraft (intermediary class_1937, World): blocks in chunks, light, time of day and weather as plain state. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public abstract class class_1937 implements class_1920 {
    private final class_2802 chunkManager = new class_2802(this);
    private final class_3568 lightingProvider = new class_3568(this);
    private final Map<class_2338, Integer> lightSources = new ConcurrentHashMap<>();
    private final class_2874 dimension = new class_2874(0.0F);
    private class_5321<class_1937> registryKey = new class_5321<>(class_2960.method_60655("minecraft", "dimension"),
            class_2960.method_60655("minecraft", "overworld"));
    /**
     * Every position gets this one biome, unlike Minecraft, which looks biomes up by position.
     */
    private final class_6880<class_1959> biome = class_6880.method_40223(new class_1959(0x91BD59, 0x77AB2F)); // plains
    protected long timeOfDay;
    protected float rainGradient, lastRainGradient, thunderGradient, lastThunderGradient;

    /** getRainGradient(delta); mixin target. */
    public float method_8430(float delta) {
        return class_3532.method_16439(delta, lastRainGradient, rainGradient);
    }

    /** getThunderGradient(delta); mixin target. */
    public float method_8478(float delta) {
        return class_3532.method_16439(delta, lastThunderGradient, thunderGradient) * method_8430(delta);
    }

    /** getTimeOfDay; mixin target. */
    public long method_8532() {
        return timeOfDay;
    }

    public void setRainGradient(float g) { lastRainGradient = rainGradient = class_3532.method_15363(g, 0.0F, 1.0F); }
    public void setThunderGradient(float g) { lastThunderGradient = thunderGradient = class_3532.method_15363(g, 0.0F, 1.0F); }

    /**
     * Fixed at the overworld's values here; Minecraft reads bottom and height from the dimension
     * type.
     */
    public int method_31607() { return -64; }  // getBottomY
    public int method_31605() { return 384; }  // getHeight

    public class_2802 method_8398() { return chunkManager; }
    /** isChunkLoaded(chunkX, chunkZ). */
    public boolean method_8393(int chunkX, int chunkZ) { return chunkManager.isChunkLoaded(chunkX, chunkZ); }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2791 c = chunkManager.method_12121(pos.method_10263() >> 4, pos.method_10260() >> 4, class_2806.field_12803, false);
        return c != null ? c.method_8320(pos) : class_2246.field_10124.method_9564();
    }

    /** setBlockState(pos, state): loads the chunk if needed; false outside the build height. */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        // Returns true for any change inside the height, even one that leaves the block as it was,
        // and sends no neighbour or light updates; Minecraft returns false when the state is
        // unchanged.
        if (pos.method_10264() < method_31607() || pos.method_10264() >= method_31607() + method_31605()) return false;
        class_2818 c = (class_2818) chunkManager.method_12121(pos.method_10263() >> 4, pos.method_10260() >> 4, class_2806.field_12803, true);
        c.setBlockState(pos, state);
        if (state.method_26213() > 0) lightSources.put(pos.method_10062(), state.method_26213()); else lightSources.remove(pos);
        return true;
    }

    Map<class_2338, Integer> lightSources() { return lightSources; }

    @Override
    public class_3568 method_22336() { return lightingProvider; }

    /** getBiome(pos). */
    public class_6880<class_1959> method_23753(class_2338 pos) { return biome; }

    /** getDimension. */
    public class_2874 method_8597() { return dimension; }

    /** getRegistryKey: which dimension this world is. */
    public class_5321<class_1937> method_27983() { return registryKey; }
    public void setRegistryKey(class_5321<class_1937> key) { this.registryKey = key; }

    /** getEntityById. */
    public abstract class_1297 method_8469(int id);
    /** getPlayers. */
    public abstract List<? extends class_1657> method_18456();
    /** All entities in the world. */
    public abstract Iterable<class_1297> method_18112();

    /** getPlayerByUuid. */
    public class_1657 method_18470(UUID uuid) {
        for (class_1657 p : method_18456()) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    /** getEntitiesByClass(type, box, predicate): entities of that class whose box intersects. */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : method_18112()) {
            if (type.isInstance(e) && !e.method_31481() && e.method_5829().method_994(box) && predicate.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }
}
