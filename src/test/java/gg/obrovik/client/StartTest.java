/*
 * Boots the game host through GameHostSession in a fresh temporary folder for each test, drives it
 * with text commands such as click, key, tick and frame, and checks its log, the current screen's
 * class name and the rendered frame text. Each session is opened in try-with-resources, so a host
 * is closed before the next one starts. The test that starts two hosts gives each its own game
 * folder.
 */
package gg.obrovik.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 1, 2, 3 and 5: the host loads the mod, shows its loading overlay and title screen, and opens the mod menu. */
class StartTest {
    @TempDir
    Path dir;

    @Test
    void modLoadsAndConsumesLaunchTicket() throws Exception {
        // The ticket {"session":"abc"} is 17 bytes: 9 for the quoted key, 1 for the colon, 5 for
        // the quoted value and 2 for the braces, which is the count the log line must report.
        Path ticket = dir.resolve("ticket.json");
        Files.writeString(ticket, "{\"session\":\"abc\"}");
        try (GameHostSession game = GameHostSession.start(dir.resolve("game"), "-Dcrosshair.launchTicketFile=" + ticket)) {
            String log = game.log();
            assertTrue(log.contains("Telo Client v1.0.0 loaded"), log);
            assertTrue(log.contains("Right Shift opens the mod menu"), log);
            assertTrue(log.contains("launch ticket consumed (17 bytes)"), log);
            // Consuming the ticket also deletes its file.
            assertFalse(Files.exists(ticket));
        }
    }

    @Test
    void conflictingModAbortsButLeafclientOnlyWarns() throws Exception {
        Path cafe = Files.createDirectories(dir.resolve("cafe"));
        Files.writeString(cafe.resolve("fabric.mod.json"), "{\"schemaVersion\":1,\"id\":\"cafe\",\"version\":\"1\"}");
        // A mod with id cafe stops start-up: the host has already exited when the session is
        // handed back, and the log names the jar to remove.
        try (GameHostSession game = GameHostSession.startWithMods(dir.resolve("game1"), List.of(cafe))) {
            assertTrue(game.exited());
            assertTrue(game.log().contains("Remove cafe-*.jar"), game.log());
        }
        Path leaf = Files.createDirectories(dir.resolve("leaf"));
        Files.writeString(leaf.resolve("fabric.mod.json"), "{\"schemaVersion\":1,\"id\":\"leafclient\",\"version\":\"1\"}");
        // Leaf Client only earns a warning, and the run goes on to the title screen, class_442.
        try (GameHostSession game = GameHostSession.startWithMods(dir.resolve("game2"), List.of(leaf))) {
            assertTrue(game.log().contains("Leaf Client (leafclient) is loaded alongside Crosshair"), game.log());
            assertTrue(game.run("screen").contains("class_442"));
        }
    }

    @Test
    void loadingOverlayGivesWayToTitleScreen() throws Exception {
        try (GameHostSession game = GameHostSession.start(dir)) {
            String splash = game.run("frame");
            assertTrue(splash.contains("Loading"), splash);
            assertFalse(splash.contains("Singleplayer"), splash);
            // Sixty ticks let the loading overlay finish and hand over to the title screen, so the
            // second frame must show the menu buttons and no Loading text.
            game.run("tick 60");
            String title = game.run("frame");
            assertTrue(title.contains("Singleplayer") && title.contains("Multiplayer"), title);
            assertFalse(title.contains("Loading"), title);
        }
    }

    @Test
    void titleButtonsOpenTheirScreens() throws Exception {
        try (GameHostSession game = GameHostSession.atTitle(dir)) {
            game.run("click 480 268");
            assertTrue(game.run("screen").contains("class_526"));
            game.run("key ESCAPE");
            assertTrue(game.run("screen").contains("class_442"));
            game.run("click 480 298");
            assertTrue(game.run("screen").contains("class_500"));
        }
    }

    @Test
    void rightShiftOpensModMenuInWorld() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            game.run("key RIGHT_SHIFT");
            assertTrue(game.run("screen").contains("CrosshairModMenuScreen"));
            String frame = game.run("frame");
            assertTrue(frame.contains("Search mods...") && frame.contains("Armor Status"), frame);
        }
    }
}
