/* Stand-in for Minecraft (intermediary class_337, BossBarHud): the boss bars on screen, by id. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_337 {
    final Map<UUID, class_345> field_2060 = new LinkedHashMap<>();

    /** Shows (or replaces) a boss bar. */
    public void add(class_345 bar) { field_2060.put(bar.method_5407(), bar); }
    public void clear() { field_2060.clear(); }
}
