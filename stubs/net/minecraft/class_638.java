/* Stand-in for Minecraft (intermediary class_638, ClientWorld): the client's world with its entities. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_638 extends class_1937 {
    private final Map<Integer, class_1297> entities = new ConcurrentHashMap<>();
    private final List<class_1297> order = new CopyOnWriteArrayList<>();
    private final List<class_742> players = new CopyOnWriteArrayList<>();

    /** addEntity. */
    public void method_53875(class_1297 entity) {
        removeEntity(entity.method_5628());
        entities.put(entity.method_5628(), entity);
        order.add(entity);
        if (entity instanceof class_742 p) players.add(p);
    }

    public void removeEntity(int id) {
        class_1297 e = entities.remove(id);
        if (e != null) {
            order.remove(e);
            players.remove(e);
            e.remove();
        }
    }

    @Override public class_1297 method_8469(int id) { return entities.get(id); }
    @Override public List<class_742> method_18456() { return players; }
    @Override public Iterable<class_1297> method_18112() { return order; }

    /** One client tick of world time: time of day advances, weather gradients are remembered for lerp. */
    public void tick() {
        // Time of day advances on every call here; the game's client world advances it only while
        // the daylight cycle is on.
        timeOfDay++;
        lastRainGradient = rainGradient;
        lastThunderGradient = thunderGradient;
    }

    /** Ticks every entity: last-tick position, age, then the entity's own tick. */
    public void tickEntities() {
        for (class_1297 e : new ArrayList<>(order)) {
            e.resetPosition();
            e.field_6012++;
            e.method_5773();
        }
    }

    /** disconnect(reason): no server behind the stand-in, so nothing to close. */
    public void method_8525(class_2561 reason) { }
}
