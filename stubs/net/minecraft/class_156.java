/* Stand-in for Minecraft (intermediary class_156, Util): only the members this mod calls. */
package net.minecraft;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class class_156 {
    /**
     * Capped at four threads here, while Minecraft sizes its worker pool from the processor count
     * minus one under a much higher cap.
     */
    private static final ExecutorService MAIN_WORKER = Executors.newFixedThreadPool(
            Math.max(1, Math.min(4, Runtime.getRuntime().availableProcessors() - 1)), r -> {
                Thread t = new Thread(r, "Worker-Main");
                t.setDaemon(true);
                return t;
            });

    private class_156() {}

    private static volatile long skippedMs;

    /** getMeasuringTimeMs: monotonic milliseconds, plus the time the host lets pass with each tick. */
    public static long method_658() { return System.nanoTime() / 1_000_000L + skippedMs; }

    /** getMeasuringTimeNano: the same clock in nanoseconds. */
    public static long method_648() { return System.nanoTime() + skippedMs * 1_000_000L; }

    /** Host: game time moves on by a tick's length without waiting for it. */
    public static void advance(long ms) { skippedMs += ms; }

    /** getMainWorkerExecutor: background pool for off-thread work. */
    public static ExecutorService method_18349() { return MAIN_WORKER; }
}
