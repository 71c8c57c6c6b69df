/* Stand-in for Minecraft (intermediary class_1792, Item): an id in the item registry. */
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Map;

public class class_1792 {
    private static final Map<class_2248, class_1792> BLOCK_ITEMS = new IdentityHashMap<>();
    private final class_2960 id;
    private int maxDamage; // the max-damage component of items that wear out (armour, tools)

    public class_1792(String id) { this(class_2960.method_60655("minecraft", id)); }

    protected class_1792(class_2960 id) {
        this.id = id;
        class_7923.field_41178.register(id, this);
    }

    static synchronized void registerBlockItem(class_2248 block, class_1792 item) { BLOCK_ITEMS.put(block, item); }

    static class_1792 forBlock(class_2248 block) {
        class_1792 air = class_1802.field_8162; // makes sure the item constants are registered
        synchronized (class_1792.class) { return BLOCK_ITEMS.getOrDefault(block, air); }
    }

    public class_2960 getId() { return id; }
    public int getMaxDamage() { return maxDamage; }
    /** Item settings: maxDamage(n), as Item.Settings does for armour and tools. */
    public class_1792 maxDamage(int maxDamage) { this.maxDamage = maxDamage; return this; }

    @Override public String toString() { return id.toString(); }
}
