package gg.obrovik.client.core.performance.leaf;

/** Leaf cull settings: "fancy" or "fast" mode. */
public final class LeafCullConfig {
    private LeafCullConfig() {}

    public enum Mode {
        FANCY,
        FAST
    }

    /**
     * Volatile, so a change written on one thread is seen by readers on other threads.
     */
    public static volatile Mode mode = Mode.FANCY;

    /** Whether leaf culling is enabled. */
    public static volatile boolean enabled = true;
}
