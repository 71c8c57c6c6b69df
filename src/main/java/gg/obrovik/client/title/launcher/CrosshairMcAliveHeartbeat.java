/*
 * Rewrites a small JSON lock file in the data directory every two seconds with this process's id
 * and the current time, and deletes the file when the JVM shuts down. startOnce launches one
 * daemon worker running runLoop and registers a shutdown hook that stops that worker before
 * removing the file.
 */
package gg.obrovik.client.title.launcher;

import gg.obrovik.client.title.util.CrosshairLeafDataDir;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CrosshairMcAliveHeartbeat {
    private static final String   FILE_NAME = "mc_alive.lock";
    private static final long     INTERVAL_MS = 2000L;
    private static final AtomicBoolean STARTED = new AtomicBoolean(false);
    private static volatile Thread worker;

    private CrosshairMcAliveHeartbeat() {}

    public static void startOnce() {
        // compareAndSet lets only the first call through, so repeated or concurrent calls start no
        // second worker or hook.
        if (!STARTED.compareAndSet(false, true)) return;
        Thread thread = new Thread(CrosshairMcAliveHeartbeat::runLoop, "Crosshair-McAliveHeartbeat");
        thread.setDaemon(true);
        // Stored before start so the shutdown hook can interrupt and join it.
        worker = thread;
        thread.start();
        Runtime.getRuntime().addShutdownHook(new Thread(CrosshairMcAliveHeartbeat::onShutdown, "Crosshair-McAliveHeartbeat-Shutdown"));
    }

    private static void runLoop() {
        while (!Thread.currentThread().isInterrupted()) {
            // A failed write is ignored and tried again on the next pass.
            try { writeHeartbeat(); } catch (Throwable ignored) {}
            try {
                Thread.sleep(INTERVAL_MS);
            } catch (InterruptedException e) {
                // The flag is restored before leaving the loop.
                Thread.currentThread().interrupt();
                break;
            }
        }
    }

    private static void writeHeartbeat() {
        File dir = CrosshairLeafDataDir.get();
        if (!dir.exists()) {
            try { dir.mkdirs(); } catch (Throwable ignored) {}
        }
        File lock = new File(dir, FILE_NAME);
        long pid = ProcessHandle.current().pid();
        long ts  = System.currentTimeMillis();
        // For pid 42 and ts 1000 this builds {"pid":42,"ts":1000}.
        String json = "{\"pid\":" + pid + ",\"ts\":" + ts + "}";
        // Append mode false truncates, so the file holds only the latest record.
        try (FileWriter writer = new FileWriter(lock, false)) {
            writer.write(json);
        } catch (Throwable ignored) {}
        try { lock.setLastModified(ts); } catch (Throwable ignored) {}
    }

    private static void onShutdown() {
        try {
            // The worker is stopped first, so it cannot write the file again after the delete.
            Thread w = worker;
            if (w != null) { w.interrupt(); w.join(); }
            File lock = new File(CrosshairLeafDataDir.get(), FILE_NAME);
            if (lock.exists()) lock.delete();
        } catch (Throwable ignored) {}
    }
}
