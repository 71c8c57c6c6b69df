/* Stand-in for Minecraft (intermediary class_345, ClientBossBar): a boss bar the server showed. */
package net.minecraft;

import java.util.UUID;

public class class_345 {
    private final UUID uuid;
    private final class_2561 name;
    private final float percent;

    public class_345(UUID uuid, class_2561 name, float percent) { this.uuid = uuid; this.name = name; this.percent = percent; }

    public UUID method_5407() { return uuid; }        // getUuid
    public class_2561 method_5414() { return name; }  // getName
    /**
     * The percent is fixed here; the game's client bar eases toward a new value over time.
     */
    public float method_5412() { return percent; }    // getPercent
}
