/*
 * Client entry point that refuses to start beside the cafe or telo mods and consumes an optional
 * launch-ticket file. It then logs the loaded jar, registers the Right Shift menu key, and starts
 * the Crosshair runtime, HUD layers and launcher watchers in a fixed sequence. After that, one
 * end-of-tick handler drives SaveScheduler, warms up and uploads fonts and icons, and turns each
 * pending press of openMenuKey into a CrosshairModMenuScreen. The registered key lives in a static
 * field that CrosshairKeybindDefaults also reads when it rebinds it to Right Shift.
 */
package gg.obrovik.client;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.CrosshairHudBootstrap;
import gg.obrovik.client.core.CrosshairModRuntime;
import gg.obrovik.client.debug.ModMenuFreezeDiagnostics;
import gg.obrovik.client.debug.TitleScreenFreezeDiagnostics;
import gg.obrovik.client.gui.CrosshairModMenuScreen;
import gg.obrovik.client.gui.leafport.util.LeafFont;
import gg.obrovik.client.gui.leafport.util.LeafIcons;
import gg.obrovik.client.gui.leafport.util.SaveScheduler;
import gg.obrovik.client.title.launcher.CrosshairAccountSessionWatcher;
import gg.obrovik.client.title.launcher.CrosshairLauncherAccountsBridge;
import gg.obrovik.client.title.launcher.CrosshairMcAliveHeartbeat;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Crosshair — standalone Fabric client mod entry (replaces Telo/cafe launch path).
 * Right Shift opens the mod menu.
 */
public class TeloCrosshairClient implements ClientModInitializer {

    private static final Logger LOG = LoggerFactory.getLogger("Crosshair");

    /**
     * Holds the key binding returned by KeyBindingHelper.registerKeyBinding; it stays null until
     * onInitializeClient reaches that call, and CrosshairKeybindDefaults skips it while null.
     */
    public static net.minecraft.class_304 openMenuKey;

    @Override
    public void onInitializeClient() {
        // Conflicting mods abort startup with an exception, while leafclient only logs a
        // warning and loading continues.
        if (net.fabricmc.loader.api.FabricLoader.getInstance().isModLoaded("cafe")) {
            throw new IllegalStateException(
                    "Remove cafe-*.jar from mods/ — it conflicts with Crosshair (duplicate keybinds and mixins).");
        }
        if (net.fabricmc.loader.api.FabricLoader.getInstance().isModLoaded("telo")) {
            throw new IllegalStateException("Remove telo-*.jar from mods/ — Crosshair replaces Telo.");
        }
        if (net.fabricmc.loader.api.FabricLoader.getInstance().isModLoaded("leafclient")) {
            LOG.warn(
                    "Leaf Client (leafclient) is loaded alongside Crosshair — remove leaf.jar from the launch. Crosshair runs standalone.");
        }
        // The crosshair.launchTicketFile property wins; veinfall.launchTicketFile is read only
        // when the first is missing or empty, and with neither set this returns at once.
        consumeLaunchTicketIfPresent();

        if (gg.obrovik.client.cosmet.compat.CosmeticWaveyCompat.isWaveyCapesPresent()) {
            LOG.info(
                    "Crosshair: \"waveycapes\" is loaded — skipping local Firestore cape render to avoid double capes.");
        }

        // When no container has the id crosshair, the Optional is empty and nothing is logged.
        net.fabricmc.loader.api.FabricLoader.getInstance()
                .getModContainer("crosshair")
                .ifPresent(
                        c -> {
                            String version = c.getMetadata().getVersion().getFriendlyString();
                            // The first root path is reported; a container with no root paths is
                            // logged as unknown.
                            String jarPath = c.getRootPaths().iterator().hasNext()
                                    ? c.getRootPaths().iterator().next().toString()
                                    : "unknown";
                            LOG.info(
                                    "{} {} — Right Shift opens the mod menu. (loaded from {})",
                                    c.getMetadata().getName(),
                                    version,
                                    jarPath);
                        });

        // Registered after the conflict checks, so a startup aborted by cafe or telo never
        // registers the key.
        openMenuKey = KeyBindingHelper.registerKeyBinding(new net.minecraft.class_304(
                "key.crosshair.open_menu",
                org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_SHIFT,
                net.minecraft.class_304.class_11900.field_62556));

        ModMenuFreezeDiagnostics.init();
        TitleScreenFreezeDiagnostics.init();
        CrosshairModRuntime.init();
        CrosshairClient.modManager.finishStartup();
        CrosshairModRuntime.registerTickHandlers();
        CrosshairHudBootstrap.register();
        CrosshairAccountSessionWatcher.startOnce();
        CrosshairMcAliveHeartbeat.startOnce();
        CrosshairLauncherAccountsBridge.refresh();

        // SaveScheduler.tick runs here every client tick and also from the HUD layer in
        // CrosshairHudBootstrap, so it still runs when LeafDebug.DISABLE_HUD skips that layer.
        ClientTickEvents.END_CLIENT_TICK.register(
                client -> {
                    SaveScheduler.tick();
                    // Fonts and icons are uploaded only while no loading overlay is shown.
                    if (client.method_22683() != null) {
                        // Warm-up is requested on every tick once method_22683 is non-null, not
                        // just once.
                        LeafFont.warmUpAsync();
                        LeafIcons.warmUpAsync();
                        if (client.method_18506() == null) {
                            LeafFont.tickUpload();
                            LeafIcons.tickUpload();
                        }
                    }
                    // Runs once for each true result of method_1436, so several presses counted
                    // before this tick each try to open a menu.
                    while (openMenuKey.method_1436()) {
                        // When field_1724 is null but field_1755 is set, the press is consumed
                        // without opening the menu and the loop asks for the next one.
                        if (client.field_1724 == null && client.field_1755 != null) {
                            continue;
                        }
                        ModMenuFreezeDiagnostics.onRightShift("crosshair_keybind");
                        // Any Throwable while building or showing the screen is logged, so the
                        // tick handler keeps running and later presses can try again.
                        try {
                            client.method_1507(new CrosshairModMenuScreen());
                        } catch (Throwable t) {
                            LOG.error("[Crosshair] Failed to open mod menu", t);
                        }
                    }
                });

        LOG.info("Right Shift opens Crosshair mod menu (standalone, no Leaf mod).");
    }

    /** Reads and deletes the optional launch-ticket file named by system properties. */
    private static void consumeLaunchTicketIfPresent() {
        String path = System.getProperty("crosshair.launchTicketFile");
        if (path == null || path.isEmpty()) {
            path = System.getProperty("veinfall.launchTicketFile");
        }
        if (path == null || path.isEmpty()) {
            return;
        }
        try {
            var p = java.nio.file.Paths.get(path);
            // A missing path or a directory returns silently with nothing logged.
            if (!java.nio.file.Files.isRegularFile(p)) {
                return;
            }
            String json = java.nio.file.Files.readString(p);
            LOG.info("Crosshair launch ticket consumed ({} bytes).", json.length());
            // The file is deleted only after a successful read; if reading throws, deletion is
            // never reached, the file stays, and a warning is logged instead.
            java.nio.file.Files.deleteIfExists(p);
        } catch (Exception e) {
            LOG.warn("Could not consume launch ticket: {}", e.toString());
        }
    }
}
