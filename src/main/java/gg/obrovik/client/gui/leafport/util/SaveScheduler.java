/*
 * Debounces saves: each schedule call replaces any pending Runnable and pushes the deadline 300 ms
 * out, and tick runs the latest one once the deadline passes.
 */
package gg.obrovik.client.gui.leafport.util;

public final class SaveScheduler {

    private static Runnable pendingSave = null;
    private static long saveAfterMs = 0;
    private static final long DEBOUNCE_MS = 300;

    private SaveScheduler() {}

    public static void schedule(Runnable save) {
        pendingSave = save;
        saveAfterMs = System.currentTimeMillis() + DEBOUNCE_MS;
    }

    public static void tick() {
        if (pendingSave != null && System.currentTimeMillis() >= saveAfterMs) {
            pendingSave.run();
            pendingSave = null;
        }
    }
}
