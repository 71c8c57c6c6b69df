/*
 * Runs one daemon thread that watches the leaf data directory for create and modify events and
 * reacts to two file names. A session blob event leads to a 100 ms sleep and then
 * CrosshairAccountSessionSwap.apply. A pending-file event reads and deletes that file and logs its
 * username. If no event arrives within 5 seconds, both files are checked anyway, and the blob is
 * also checked once before the watch is registered. A watch failure rebuilds the service after 2
 * seconds, while closing the service or interrupting the thread ends the loop.
 */
package gg.obrovik.client.title.launcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gg.obrovik.client.title.util.CrosshairLeafDataDir;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Watches the Crosshair leaf data directory for {@code account_session.json}
 * writes so the game-side session can be swapped on account switch without
 * restarting.
 *
 *   1. Session blobs are handed to {@link CrosshairAccountSessionSwap}
 *      (after a 100ms settle delay, debounced to one apply per 100ms)
 *   2. {@code account_session_pending.json} is consumed and its username logged
 *   3. The directory is also re-checked every 5 seconds when no events arrive
 */
public final class CrosshairAccountSessionWatcher {

    private static final String BLOB_NAME = "account_session.json";

    private static final String PENDING_NAME = "account_session_pending.json";

    /**
     * Makes startOnce idempotent, so repeated calls create at most one worker and one shutdown
     * hook.
     */
    private static final AtomicBoolean STARTED = new AtomicBoolean(false);

    private static volatile Thread worker;

    /**
     * Published so shutdown, running on another thread, can close the service the worker is
     * blocked on, which ends runLoop through ClosedWatchServiceException.
     */
    private static volatile WatchService watchService;

    /**
     * Debounce timestamps, each written only by the worker thread.
     */
    private static volatile long lastApplyAtMs = 0L;

    private static volatile long lastPendingHandledMs = 0L;

    private CrosshairAccountSessionWatcher() {
    }

    public static void startOnce() {
        if (!STARTED.compareAndSet(false, true)) return;
        Thread t = new Thread(CrosshairAccountSessionWatcher::runLoop, "Crosshair-AccountSessionWatcher");
        // Daemon, so the watcher never keeps the JVM alive on its own.
        t.setDaemon(true);
        worker = t;
        t.start();
        Runtime.getRuntime().addShutdownHook(new Thread(
                CrosshairAccountSessionWatcher::shutdown,
                "Crosshair-AccountSessionWatcher-Shutdown"));
    }

    public static void shutdown() {
        try {
            WatchService ws = watchService;
            if (ws != null) {
                try { ws.close(); } catch (Throwable ignored) {}
            }
            Thread t = worker;
            if (t != null) {
                try { t.interrupt(); } catch (Throwable ignored) {}
            }
        } catch (Throwable ignored) {}
    }

    private static void runLoop() {
        File dir = CrosshairLeafDataDir.get();
        try {
            if (!dir.exists()) dir.mkdirs();
        } catch (Throwable ignored) {}

        // Catches a blob that was written before the watch was registered.
        applyIfPresent(dir);

        // The outer loop builds a fresh watch service after an error or an invalid key.
        while (!Thread.currentThread().isInterrupted()) {
            WatchService ws = null;
            try {
                ws = FileSystems.getDefault().newWatchService();
                watchService = ws;
                Path path = dir.toPath();
                // Deletions are not watched, so the deletes done by the handlers raise no events.
                path.register(ws, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_MODIFY);
                while (!Thread.currentThread().isInterrupted()) {
                    WatchKey key;
                    try {
                        // A null key means nothing arrived within 5 seconds, and the directory is
                        // then checked directly.
                        key = ws.poll(5000, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException ie) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                    if (key == null) {
                        handlePendingIfPresent(dir);
                        applyIfPresent(dir);
                        continue;
                    }
                    boolean sawSession = false;
                    boolean sawPending = false;
                    for (WatchEvent<?> evt : key.pollEvents()) {
                        WatchEvent.Kind<?> kind = evt.kind();
                        // OVERFLOW means events were lost, so both files are treated as possibly
                        // changed.
                        if (kind == StandardWatchEventKinds.OVERFLOW) {
                            sawSession = true;
                            sawPending = true;
                            continue;
                        }
                        Object ctx = evt.context();
                        if (ctx instanceof Path p) {
                            // The event context is a path relative to the watched directory, so
                            // its file name is compared directly.
                            String name = p.getFileName() == null ? "" : p.getFileName().toString();
                            if (BLOB_NAME.equals(name)) {
                                sawSession = true;
                            } else if (PENDING_NAME.equals(name)) {
                                sawPending = true;
                            }
                        }
                    }
                    if (sawPending) {
                        handlePendingIfPresent(dir);
                    }
                    if (sawSession) {
                        // Gives the writer 100 ms to finish the blob before it is read.
                        try { Thread.sleep(100); } catch (InterruptedException ie) { Thread.currentThread().interrupt(); return; }
                        applyIfPresent(dir);
                    }
                    // reset returns false once the key is invalid. The outer loop then builds a
                    // new service with no delay, and if registration throws, the 2-second retry
                    // applies.
                    if (!key.reset()) break;
                }
            } catch (ClosedWatchServiceException ignored) {
                // Thrown when shutdown closes the service, so the worker exits for good.
                return;
            } catch (Throwable t) {
                System.err.println("[Crosshair/AccountSessionWatcher] watch error, retrying: " + t);
                try { Thread.sleep(2000); } catch (InterruptedException ie) { Thread.currentThread().interrupt(); return; }
            } finally {
                if (ws != null) {
                    try { ws.close(); } catch (Throwable ignored) {}
                }
                // Cleared so shutdown never closes a service that has already been discarded.
                watchService = null;
            }
        }
    }

    private static void handlePendingIfPresent(File dir) {

        try {
            File pending = new File(dir, PENDING_NAME);
            if (!pending.exists() || !pending.isFile()) return;

            long now = System.currentTimeMillis();
            // A call within 200 ms of the last handled one returns without touching the file,
            // which stays for the next event or the 5-second poll.
            if (now - lastPendingHandledMs < 200L) return;
            lastPendingHandledMs = now;

            String raw = "";
            try {
                raw = new String(Files.readAllBytes(pending.toPath()),
                        StandardCharsets.UTF_8);
            } catch (Throwable ignored) {
            }
            // Deleted whether or not the read succeeded. An unreadable file leaves raw empty, so
            // no username is logged.
            try {
                Files.deleteIfExists(pending.toPath());
            } catch (Throwable ignored) {
            }

            String username = "";
            try {
                JsonElement el =
                        JsonParser.parseString(raw);
                if (el != null && el.isJsonObject()) {
                    JsonObject obj = el.getAsJsonObject();
                    if (obj.has("username") && obj.get("username").isJsonPrimitive()) {
                        username = obj.get("username").getAsString();
                    }
                }
            } catch (Throwable ignored) {
            }

            if (!username.isEmpty()) {
                System.out.println("[Crosshair/AccountSessionWatcher] pending swap for '" + username + "'");
            }
        } catch (Throwable t) {
            System.err.println("[Crosshair/AccountSessionWatcher] pending handler failed: " + t);
        }
    }

    private static void applyIfPresent(File dir) {
        try {
            File blob = new File(dir, BLOB_NAME);
            // A missing, non-regular or zero-length blob is skipped.
            if (!blob.exists() || !blob.isFile() || blob.length() <= 0L) return;
            long now = System.currentTimeMillis();
            // 100 ms debounce: after an apply at t=1000, a call at t=1050 returns and leaves the
            // file for a later check.
            if (now - lastApplyAtMs < 100L) return;
            lastApplyAtMs = now;
            CrosshairAccountSessionSwap.apply(blob);
        } catch (Throwable t) {
            System.err.println("[Crosshair/AccountSessionWatcher] apply failed: " + t);
        }
    }
}
