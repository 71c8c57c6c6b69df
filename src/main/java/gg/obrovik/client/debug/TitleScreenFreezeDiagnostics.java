/*
 * Traces the title-screen and loading-overlay flow into a separate log file, using a
 * phase-and-watchdog scheme in which every hook ends in phase. phase timestamps each entry,
 * updates lastPhase and lastPhaseNs, and flags gaps of 200ms or more. The tracingMenu flag sets
 * how long the watchdog lives: onSetScreen sets it for the title screen type or a LoadingOverlay
 * class name and clears it on any other screen, and the watchdog exits on the first tick that
 * finds it false. The frame hooks log only the first few frames and then every 60th or 120th, so a
 * steady render loop still refreshes the stall clock without flooding the file. error also writes
 * a full thread dump.
 */
package gg.obrovik.client.debug;

import gg.obrovik.client.TeloMod;
import gg.obrovik.client.title.CrosshairTitlePrewarm;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.Instant;
import java.util.Map;

import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * Freeze tracing for the main menu / LoadingOverlay prewarm path.
 *
 * <p>Enabled by default ({@code -Dcrosshair.debug.title=0} to disable).
 * Writes {@code <gameDir>/crosshair-title-freeze.log} (truncated on each {@link #init}).
 * When no {@link #phase} update occurs for 500ms while tracing the menu, dumps all thread stacks.</p>
 */
public final class TitleScreenFreezeDiagnostics {
	private static final Path LOG_PATH = net.fabricmc.loader.api.FabricLoader.getInstance().getGameDir()
			.resolve("crosshair-title-freeze.log");

	private static volatile String lastPhase = "boot";
	private static volatile long lastPhaseNs = System.nanoTime();
	private static volatile boolean watchdogRunning;
	private static volatile int sessionId;
	/**
	 * Frame counters used for sampling and shown in stall lines; init sets them back to zero.
	 */
	private static volatile int titleFrame;
	private static volatile int loadingFrame;
	/**
	 * Read by the watchdog on each tick to decide whether to keep running.
	 */
	private static volatile boolean tracingMenu;

	private TitleScreenFreezeDiagnostics() {
	}

	public static boolean enabled() {
		// Only the exact string "0" disables; an unset property means "1".
		return !"0".equals(System.getProperty("crosshair.debug.title", "1"));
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
		lastPhaseNs = System.nanoTime();
		titleFrame = 0;
		loadingFrame = 0;
		tracingMenu = false;
		try {
			// TRUNCATE_EXISTING starts each session with an empty file; if this fails, appends
			// still create the file.
			Files.writeString(LOG_PATH,
					"=== Crosshair title-screen freeze log #" + sessionId + " " + Instant.now() + " ===\n"
							+ "JVM: crosshair.debug.title=1 (default), set 0 to disable\n"
							+ "Stall dumps when render thread spends >500ms in one phase.\n\n",
					StandardCharsets.UTF_8,
					StandardOpenOption.CREATE,
					StandardOpenOption.TRUNCATE_EXISTING);
			TeloMod.LOGGER.info("[Crosshair] Title freeze diagnostics → {}", LOG_PATH.toAbsolutePath());
		} catch (Exception e) {
			TeloMod.LOGGER.warn("[Crosshair] Could not create title freeze log: {}", e.toString());
		}
		phase("diagnostics_init");
	}

	public static void onSetScreen(class_437 screen) {
		if (!enabled()) {
			return;
		}
		// A null screen logs as "null" and fails the instanceof test, so it counts as leaving the
		// title flow.
		String name = screen == null ? "null" : screen.getClass().getName();
		phase("minecraft_setScreen:" + shortName(name));
		// The title screen runs as class_442 (intermediary), so it is matched by type.
		boolean menu = screen instanceof net.minecraft.class_442 || name.contains("LoadingOverlay");
		if (menu) {
			// If a watchdog is already running, startWatchdog returns at once, and setting this
			// flag keeps that loop going.
			tracingMenu = true;
			startWatchdog("setScreen:" + shortName(name));
		} else if (tracingMenu) {
			// Clearing the flag means "left_title_flow" is logged only once for each exit from the
			// title flow.
			tracingMenu = false;
			phase("left_title_flow");
		}
	}

	public static void onLoadingOverlayFrame() {
		if (!enabled()) {
			return;
		}
		loadingFrame++;
		// Logs frames 1, 2, 3, 60, 120 and so on, with the prewarm progress as completed/total
		// steps.
		if (loadingFrame <= 3 || loadingFrame % 60 == 0) {
			phase("loading_overlay_frame#" + loadingFrame
					+ " prewarm=" + CrosshairTitlePrewarm.completedSteps() + "/" + CrosshairTitlePrewarm.stepCount());
		}
		// Starts the watchdog on the first overlay frame; the loop keeps running only while
		// onSetScreen has set tracingMenu.
		if (loadingFrame == 1) {
			startWatchdog("loading_overlay");
		}
	}

	public static void onTitleRenderAny(boolean activeScreen, String detail) {
		if (!enabled()) {
			return;
		}
		// Counts both active and inactive renders, so both share one numbering.
		titleFrame++;
		if (!activeScreen) {
			// Inactive renders are sampled more sparsely: frames 1 to 5, then 120, 240 and so on;
			// active ones at 1 to 5, then every 60th.
			if (titleFrame <= 5 || titleFrame % 120 == 0) {
				phase("title_render_INACTIVE frame#" + titleFrame + " " + detail);
			}
			return;
		}
		if (titleFrame <= 5 || titleFrame % 60 == 0) {
			phase("title_render_ACTIVE frame#" + titleFrame + " " + detail);
		}
	}

	public static void prewarmStep(int stepIndex, String stepName) {
		if (!enabled()) {
			return;
		}
		phase("prewarm_step_" + stepIndex + ":" + stepName);
	}

	public static void phase(String name) {
		if (!enabled()) {
			return;
		}
		long now = System.nanoTime();
		long deltaMs = (now - lastPhaseNs) / 1_000_000L;
		lastPhase = name;
		lastPhaseNs = now;
		String line = String.format("[%s] +%4dms  %-56s  thread=%s%n",
				Instant.now(),
				deltaMs,
				name,
				Thread.currentThread().getName());
		append(line);
		// The gap is measured since the previous phase from any thread; e.g. a phase 250ms after
		// the last one gets an extra "slow phase (250ms)" line.
		if (deltaMs >= 200) {
			append(String.format("  ^^^ slow phase (%dms)%n", deltaMs));
		}
	}

	public static void error(String name, Throwable t) {
		if (!enabled()) {
			return;
		}
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		phase("ERROR " + name + ": " + t.getClass().getSimpleName() + " — " + t.getMessage());
		append(sw.toString());
		append("\n");
		TeloMod.LOGGER.error("[Crosshair] Title diagnostics: {} — see {}", name, LOG_PATH.toAbsolutePath(), t);
		// Dumps threads at once on error, without waiting for a stall.
		dumpAllThreads("error_" + name);
	}

	public static Scope scope(String name) {
		return new Scope(name);
	}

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
			// A scope of 100ms or more gets a marker even when no single gap between phases
			// reached the 200ms slow-phase mark.
			if (ms >= 100) {
				append("  >>> " + name + " took " + ms + "ms <<<\n");
			}
		}
	}

	private static String shortName(String className) {
		int dot = className.lastIndexOf('.');
		// Keeps the text after the last dot, e.g. "a.b.Foo" becomes "Foo"; a name without a dot is
		// returned unchanged.
		return dot >= 0 ? className.substring(dot + 1) : className;
	}

	private static void startWatchdog(String reason) {
		if (watchdogRunning) {
			return;
		}
		watchdogRunning = true;
		// Logged before the thread starts, so the watchdog's first stall measurement counts from
		// this point.
		phase("watchdog_start:" + reason);
		Thread watchdog = new Thread(() -> watchdogLoop(reason), "Crosshair-Title-Watchdog");
		watchdog.setDaemon(true);
		watchdog.start();
	}

	private static void watchdogLoop(String reason) {
		try {
			// 240 ticks of 500ms limit a watchdog to about two minutes.
			for (int tick = 0; tick < 240; tick++) {
				Thread.sleep(500);
				// Checked after each sleep, so the loop ends up to 500ms after the flag is
				// cleared.
				if (!tracingMenu) {
					return;
				}
				long stallMs = (System.nanoTime() - lastPhaseNs) / 1_000_000L;
				class_310 mc = class_310.method_1551();
				// The current screen is read from the watchdog thread and used only to add context
				// to the stall line.
				String screen = mc != null && mc.field_1755 != null
						? shortName(mc.field_1755.getClass().getName())
						: "null";
				// Example: if the last phase came 10ms before a tick, the next tick sees 510ms and
				// dumps; a stall that continues dumps on every tick.
				if (stallMs >= 500) {
					append(String.format(
							"%n!!! STALL %dms — last phase: %s | current screen: %s | loading#%d title#%d !!!%n",
							stallMs, lastPhase, screen, loadingFrame, titleFrame));
					dumpAllThreads("stall_" + stallMs + "ms");
				}
			}
		} catch (InterruptedException ignored) {
			Thread.currentThread().interrupt();
		} finally {
			// The flag is cleared before the stop phase so that a later trigger can start a fresh
			// watchdog.
			watchdogRunning = false;
			phase("watchdog_stop:" + reason);
		}
	}

	private static void dumpAllThreads(String reason) {
		append("\n--- thread dump (" + reason + ") " + Instant.now() + " ---\n");
		for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
			Thread t = entry.getKey();
			append("\n\"" + t.getName() + "\" " + t.getState());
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
		TeloMod.LOGGER.warn("[Crosshair] Title stall {}ms at {} — dump in {}",
				(System.nanoTime() - lastPhaseNs) / 1_000_000L,
				lastPhase,
				LOG_PATH.toAbsolutePath());
	}

	/**
	 * Synchronized on this class, so writes to this file are serialized; each call opens and
	 * closes the file and logs failures only at debug level.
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
			TeloMod.LOGGER.debug("[Crosshair] title freeze log append failed: {}", e.toString());
		}
	}
}
