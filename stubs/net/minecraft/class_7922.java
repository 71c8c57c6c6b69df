/* Stand-in for Minecraft (intermediary class_7922, DefaultedRegistry): ids to values, missing ids give the default. */
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_7922<T> {
    private final class_2960 defaultId;
    private final Runnable bootstrap; // loads the class holding the constants before the first lookup
    private boolean booted;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public class_7922(class_2960 defaultId, Runnable bootstrap) { this.defaultId = defaultId; this.bootstrap = bootstrap; }

    /**
     * Registration stays open here with no freeze; the game's registries refuse additions once
     * they are frozen.
     */
    public synchronized void register(class_2960 id, T value) {
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registry id " + id);
        ids.put(value, id);
    }

    private void boot() {
        boolean run;
        synchronized (this) { run = !booted; booted = true; }
        if (run) bootstrap.run();
    }

    /** getValue(id): the default value when the id is unknown. */
    public T method_63535(class_2960 id) {
        boot();
        synchronized (this) { T v = byId.get(id); return v != null ? v : byId.get(defaultId); }
    }

    /** getId(value): the default id when the value is not registered. */
    public class_2960 method_10221(T value) {
        boot();
        synchronized (this) { return ids.getOrDefault(value, defaultId); }
    }

    /** containsId. */
    public boolean method_10250(class_2960 id) { boot(); synchronized (this) { return byId.containsKey(id); } }
}
