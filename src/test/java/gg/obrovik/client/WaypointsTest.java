/*
 * Drives a world in the game host to test the minimap and the waypoints screen. Waypoints are
 * added through the UI and checked in the frame text, in screenshot pixels and in the host's draws
 * output, then exported, imported from Xaero's Minimap and JourneyMap files placed in the game
 * folder, deleted and reloaded in a second session. pixel polls screenshots because chunks are
 * scanned off-thread, and addWaypoint is the shared way into the add form.
 */
package gg.obrovik.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 22 (minimap HUD) and 34 (waypoints screen, markers by dimension, export and import). */
class WaypointsTest {
    /** Minimap centre (default top-right, 100 px) and a waypoint 40 blocks east drawn at 145/128 px per block. */
    private static final int MAP_X = 900, MAP_Y = 60, EAST40_X = 855;
    /**
     * Full ARGB values with alpha, as ImageIO's getRGB returns them, so they compare directly with
     * a pixel read.
     */
    private static final int GRASS = 0xFF91BD59, NETHERRACK = 0xFF700200, WAYPOINT = 0xFF22C55E;

    @TempDir
    Path dir;

    /** Screenshots until the pixel has the wanted colour (chunks are scanned off-thread), returns the last seen. */
    private int pixel(GameHostSession game, int x, int y, int want) throws Exception {
        Path png = dir.resolve("shot.png");
        int got = 0;
        // At most 30 rounds of 5 ticks and a 100 ms pause, roughly 3 seconds; the last colour is
        // returned even if it never matched, so assertEquals reports what was actually drawn.
        for (int i = 0; i < 30 && got != want; i++) {
            game.run("tick 5", "screenshot " + png);
            got = ImageIO.read(png.toFile()).getRGB(x, y);
            if (got != want) Thread.sleep(100);
        }
        return got;
    }

    /** Opens the waypoints screen (M) and adds a waypoint at the player's position, X changed to {@code x} if given. */
    private static void addWaypoint(GameHostSession game, String name, String x) throws Exception {
        game.run("key M", "click 655 171", "type " + name);
        // The player stands at X 0 in these worlds, so one Backspace empties the X field before
        // the new value is typed.
        if (x != null) game.run("click 360 271", "key BACKSPACE", "type " + x);
        game.run("key ENTER");
    }

    @Test
    void minimapShowsTerrainOfTheWorldAndWaypointMarker() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir.resolve("game"))) {
            game.run("key RIGHT_SHIFT", "click 632 171", "type mini", "click 290 271", "key ESCAPE");
            addWaypoint(game, "East", "40");
            game.run("key ESCAPE");
            // The terrain sample lies 20 px left of and 30 px above the map centre; the marker for
            // 40 blocks east sits at 855 because 40 × 145/128 is about 45 px away from 900.
            assertEquals(GRASS, pixel(game, MAP_X - 20, MAP_Y - 30, GRASS));
            assertEquals(WAYPOINT, pixel(game, EAST40_X, MAP_Y, WAYPOINT));
            // In the Nether the map shows its netherrack, and the Overworld waypoint is not drawn.
            game.run("leave", "join the_nether");
            assertEquals(NETHERRACK, pixel(game, MAP_X - 20, MAP_Y - 30, NETHERRACK));
            assertEquals(NETHERRACK, pixel(game, EAST40_X, MAP_Y, NETHERRACK));
        }
    }

    @Test
    void waypointsAreAddedDrawnFilteredExportedImportedDeletedAndKept() throws Exception {
        Path gameDir = dir.resolve("game");
        // A Xaero waypoint file in the dim%-1 folder; once imported, its waypoint must be listed
        // under the_nether.
        Path xaero = Files.createDirectories(gameDir.resolve("xaero/minimap/Multiplayer_127.0.0.1/dim%-1"));
        Files.writeString(xaero.resolve("mw$default_1.txt"),
                "#\nwaypoint:Fortress:F:100:70:-200:12:false:0:gui.xaero_default:false:0:0:false\n");
        try (GameHostSession game = GameHostSession.inWorld(gameDir)) {
            addWaypoint(game, "Base", null);
            String list = game.run("frame");
            // Without an X change the waypoint takes the player's position, here X:0 Y:65 Z:0.
            assertTrue(list.contains("Base") && list.contains("X:0 Y:65 Z:0"), list);
            game.run("click 232 171", "click 246 237"); // dimension filter: Nether
            assertFalse(game.run("frame").contains("Base"));
            game.run("click 232 171", "click 246 217"); // Overworld
            assertTrue(game.run("frame").contains("Base"));
            assertTrue(game.run("click 594 171", "frame").contains("Exported 1 waypoint"));
            // The export's file name is not fixed, so whichever file is listed first is read.
            try (var exports = Files.list(gameDir.resolve("crosshair/exports"))) {
                assertTrue(Files.readString(exports.findFirst().orElseThrow()).contains("\"Base\""));
            }
            game.run("click 232 171", "click 232 197", "click 536 171"); // All Dimensions, then IMPORT
            Thread.sleep(300); // the import dialog ignores clicks while it opens
            String imported = game.run("click 606 282", "frame"); // Xaero's Minimap row
            assertTrue(imported.contains("Fortress") && imported.contains("the_nether"), imported);
            game.run("key ESCAPE");
            // ff22c55e is the WAYPOINT colour in lowercase hex.
            assertTrue(game.run("draws").contains("ff22c55e"));
            game.run("leave", "join the_nether", "tick");
            String nether = game.run("draws");
            // In the Nether only the imported waypoint remains, so ffff5555 must be drawn and the
            // Overworld green must not.
            assertTrue(nether.contains("ffff5555") && !nether.contains("ff22c55e"), nether);
        }
        // A second session on the same folder must list Base again, and deleting it there must
        // also reach waypoints.json on disk.
        try (GameHostSession game = GameHostSession.inWorld(gameDir)) {
            game.run("key M");
            assertTrue(game.run("frame").contains("Base"));
            game.run("click 723 210"); // delete the first row
            assertFalse(game.run("frame").contains("Base"));
        }
        assertFalse(Files.readString(gameDir.resolve("crosshair/waypoints.json")).contains("Base"));
    }

    @Test
    void importDialogOnShortScreenOffersEverySource() throws Exception {
        Path gameDir = dir.resolve("game");
        Path jm = Files.createDirectories(gameDir.resolve("journeymap/data/mp/Stand-in/waypoints"));
        Files.writeString(jm.resolve("Mine.json"),
                "{\"name\":\"Mine\",\"x\":10,\"y\":40,\"z\":-30,\"r\":255,\"g\":0,\"b\":0,\"dimensions\":[\"overworld\"]}");
        // A 1920x520 window, a 960x260 GUI: the import dialog shrinks to 240 px (y 10 to 250).
        try (GameHostSession game = GameHostSession.inWorld(gameDir, "-Dhost.framebufferHeight=520")) {
            game.run("key M", "click 536 81"); // IMPORT
            Thread.sleep(300); // the import dialog ignores clicks while it opens
            String dialog = game.run("frame");
            // Frame lines read (x,y) text; searching only from the JourneyMap row makes the first
            // Import match that row's button and not another source's.
            Matcher button = Pattern.compile("\\((\\d+),(\\d+)\\) Import\\n").matcher(dialog.substring(dialog.indexOf(") JourneyMap\n")));
            assertTrue(button.find(), dialog);
            int bx = Integer.parseInt(button.group(1)), by = Integer.parseInt(button.group(2));
            assertTrue(by + 9 <= 240, dialog); // JourneyMap's Import button lies inside the dialog's rows
            // Clicks the found button 4 px below the position of its label.
            String after = game.run("click " + bx + " " + (by + 4), "frame");
            assertTrue(after.contains("Mine") && after.contains("Imported 1 waypoint"), after);
        }
    }
}
