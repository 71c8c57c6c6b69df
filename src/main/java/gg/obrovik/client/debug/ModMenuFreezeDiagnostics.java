/*
 * Keeps a timed trail of named phases in a per-session log file and runs a background watchdog
 * that writes full thread dumps when no phases arrive. init truncates the file and resets the
 * phase clock. onRightShift, onSetScreen, error and Scope all pass through phase, which stamps
 * each entry with the milliseconds since the previous one and updates the shared lastPhase and
 * lastPhaseNs. The watchdog thread reads those two fields every 500ms, so each phase call both
 * logs progress and delays a stall dump. No public method writes anything when the
 * crosshair.debug.modmenu property is "0".
 */
package gg.obrovik.client.debug;

import gg.obrovik.client.TeloMod;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.Instant;
import java.util.Map;

import net.minecraft.class_437;

/**
 * Freeze tracing for the Right Shift → mod menu path.
 *
 * <p>Default: ON. Disable with {@code -Dcrosshair.debug.modmenu=0}.</p>
 *
 * <p>Writes {@code <gameDir>/crosshair-modmenu-freeze.log} (truncated on each {@link #init}).
 * When no {@link #phase} update for 750ms while the watchdog runs, dumps all thread stacks.</p>
 */
public final class ModMenuFreezeDiagnostics {
    /**
     * Resolved once at class load from the game directory; init overwrites this file and append
     * adds to it.
     */
    private static final Path LOG_PATH = net.fabricmc.loader.api.FabricLoader.getInstance().getGameDir()
            .resolve("crosshair-modmenu-freeze.log");

    /**
     * Volatile because any thread that calls phase writes it and the watchdog thread reads it.
     */
    private static volatile String lastPhase = "boot";
    private static volatile long lastPhaseNs = System.nanoTime();
    /**
     * Set before a watchdog thread starts and cleared when its loop ends; startWatchdog does
     * nothing while it is true.
     */
    private static volatile boolean watchdogRunning;
    /**
     * Counts init calls and is shown in the file header.
     */
    private static volatile int sessionId;

    private ModMenuFreezeDiagnostics() {
    }

    public static boolean enabled() {
        // Only the exact string "0" disables; an unset property defaults to "1", and values such
        // as "false" still leave tracing on.
        return !"0".equals(System.getProperty("crosshair.debug.modmenu", "1"));
    }

    public static Path logPath() {
        return LOG_PATH;
    }

    public static void init() {
        if (!enabled()) {
            return;
        }
        sessionId++;
        lastPhase = "boot";
        // Resets the clock so the first delta is measured from init and not from class load.
        lastPhaseNs = System.nanoTime();
        try {
            // TRUNCATE_EXISTING starts each session with an empty file; if this fails, later
            // appends still create the file because they pass CREATE.
            Files.writeString(LOG_PATH,
                    "=== Crosshair mod menu freeze log #" + sessionId + " " + Instant.now() + " ===\n"
                            + "Disable with -Dcrosshair.debug.modmenu=0\n\n",
                    StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE,
                    StandardOpenOption.TRUNCATE_EXISTING);
            TeloMod.LOGGER.info("[Crosshair] Mod menu freeze diagnostics → {}", LOG_PATH.toAbsolutePath());
        } catch (Exception e) {
            TeloMod.LOGGER.warn("[Crosshair] Could not create freeze log: {}", e.toString());
        }
        phase("diagnostics_init");
    }

    /** Call at the top of Right Shift handling; records the phase and starts the watchdog. */
    public static void onRightShift(String source) {
        if (!enabled()) {
            return;
        }
        phase("right_shift:" + source);
        TeloMod.LOGGER.info("[Crosshair] Right Shift ({}) — freeze log: {}", source, LOG_PATH.toAbsolutePath());
        startWatchdog();
    }

    public static void onSetScreen(class_437 screen) {
        if (!enabled()) {
            return;
        }
        String name = screen == null ? "null" : screen.getClass().getName();
        phase("minecraft_setScreen:" + name);
        // The menu is matched by a substring of the class name; any other screen is only logged,
        // and watchdogLoop uses that entry to stop.
        if (screen != null && name.contains("CrosshairModMenuScreen")) {
            startWatchdog();
        }
    }

    public static void phase(String name) {
        if (!enabled()) {
            return;
        }
        long now = System.nanoTime();
        // Example: if the previous phase came 1.2s earlier, this line is written as "+1200ms".
        long deltaMs = (now - lastPhaseNs) / 1_000_000L;
        lastPhase = name;
        lastPhaseNs = now;
        // %4d pads the delta to four columns and %-48s left-aligns the name in 48 characters, so
        // the thread names line up.
        String line = String.format("[%s] +%4dms  %-48s  thread=%s%n",
                Instant.now(),
                deltaMs,
                name,
                Thread.currentThread().getName());
        append(line);
    }

    public static void error(String name, Throwable t) {
        if (!enabled()) {
            return;
        }
        StringWriter sw = new StringWriter();
        // The trace is captured before phase so the ERROR summary line comes first in the file,
        // followed by the full trace.
        t.printStackTrace(new PrintWriter(sw));
        phase("ERROR " + name + ": " + t.getClass().getSimpleName() + " — " + t.getMessage());
        append(sw.toString());
        append("\n");
        // The Throwable passed after the filled placeholders makes SLF4J log its stack trace as
        // well.
        TeloMod.LOGGER.error("[Crosshair] Mod menu diagnostics: {} — see {}", name, LOG_PATH.toAbsolutePath(), t);
    }

    /** Synchronous scope for try-with-resources. */
    public static Scope scope(String name) {
        return new Scope(name);
    }

    /**
     * Each BEGIN and END is an ordinary phase, so a scope also resets the watchdog's stall timer;
     * startNs is set before the constructor body logs BEGIN.
     */
    public static final class Scope implements AutoCloseable {
        private final String name;
        private final long startNs = System.nanoTime();

        private Scope(String name) {
            this.name = name;
            phase(name + " BEGIN");
        }

        @Override
        public void close() {
            long ms = (System.nanoTime() - startNs) / 1_000_000L;
            phase(name + " END (" + ms + "ms)");
        }
    }

    private static void startWatchdog() {
        if (watchdogRunning) {
            return;
        }
        watchdogRunning = true;
        Thread watchdog = new Thread(ModMenuFreezeDiagnostics::watchdogLoop, "Crosshair-ModMenu-Watchdog");
        // A daemon thread does not keep the JVM alive when the game exits.
        watchdog.setDaemon(true);
        watchdog.start();
    }

    private static void watchdogLoop() {
        try {
            // 120 ticks of 500ms limit a watchdog to about 60 seconds; a later Right Shift or menu
            // setScreen can start a new one.
            for (int tick = 0; tick < 120; tick++) {
                Thread.sleep(500);
                // Once the screen has changed away from the menu no more phases come: stop watching.
                if (lastPhase.startsWith("minecraft_setScreen:") && !lastPhase.contains("CrosshairModMenuScreen")) return;
                long stallMs = (System.nanoTime() - lastPhaseNs) / 1_000_000L;
                // Example: if the last phase came 100ms before a tick, the next tick sees 600ms
                // and writes no dump, and the one after sees 1100ms and dumps; a stall that
                // continues dumps again on each tick.
                if (stallMs >= 750) {
                    append(String.format("%n!!! STALL %dms with no progress — last phase: %s !!!%n", stallMs, lastPhase));
                    dumpAllThreads("stall_" + stallMs + "ms");
                }
            }
        } catch (InterruptedException ignored) {
            // Restores the interrupt flag that Thread.sleep cleared when it threw.
            Thread.currentThread().interrupt();
        } finally {
            // The flag is cleared before the stop phase is logged, so a new watchdog can start
            // from this point.
            watchdogRunning = false;
            phase("watchdog_stop");
        }
    }

    private static void dumpAllThreads(String reason) {
        append("\n--- thread dump (" + reason + ") " + Instant.now() + " ---\n");
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread t = entry.getKey();
            append("\n\"" + t.getName() + "\" " + t.getState());
            // The watchdog lists itself in its own dump; this tag marks it.
            if (t == Thread.currentThread()) {
                append(" (watchdog)");
            }
            append("\n");
            for (StackTraceElement frame : entry.getValue()) {
                append("    at " + frame + "\n");
            }
        }
        append("--- end thread dump ---\n\n");
        // Elapsed time is measured again here, so it includes the time spent writing the dump.
        TeloMod.LOGGER.warn("[Crosshair] Mod menu stall detected ({}ms at {}). Thread dump written to {}",
                (System.nanoTime() - lastPhaseNs) / 1_000_000L,
                lastPhase,
                LOG_PATH.toAbsolutePath());
    }

    /**
     * Synchronized so that writes from the caller thread and the watchdog do not interleave; each
     * call opens and closes the file, and a failure is logged only at debug level and never thrown
     * to the caller.
     */
    private static synchronized void append(String text) {
        try {
            Files.writeString(
                    LOG_PATH,
                    text,
                    StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE,
                    StandardOpenOption.APPEND);
        } catch (Exception e) {
            TeloMod.LOGGER.debug("[Crosshair] freeze log append failed: {}", e.toString());
        }
    }
}
