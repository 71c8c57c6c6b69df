/*
 * Drives a live game session through text commands to check that HUD mods show live values. Each
 * test switches mods on with toggleMod, moves time on with ticks or real sleeps, then reads the
 * rendered frame as text or samples single pixels of a screenshot. number pulls an integer that
 * follows a label out of that frame text, and pixel captures a screenshot into the temp directory
 * and reads one pixel from it. Every session is closed by try-with-resources. The HUD editor test
 * opens a second session on the same directory to see what the first one saved.
 */
package gg.obrovik.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 7, 9, 11-21 (not 22), 23 and 24: HUD elements switched on in the mod menu show live values; crosshair, G and HUD editor. */
class HudTest {
    /**
     * JUnit gives each test a fresh directory, which serves as the game directory and as the place
     * for screenshots.
     */
    @TempDir
    Path dir;

    private static int number(String frame, String label) {
        // The label is quoted so characters such as ':' or '|' match literally, and the group
        // allows a leading minus: with "X: -3 Z: 5" and label "Z: " the result is 5. Only the
        // first match is used.
        Matcher m = Pattern.compile(Pattern.quote(label) + "(-?\\d+)").matcher(frame);
        // Fails with the frame in the message when the label is absent, before group(1) is
        // reached.
        assertTrue(m.find(), label + " in " + frame);
        return Integer.parseInt(m.group(1));
    }

    /** RGB (alpha dropped) of a pixel of a screenshot, in GUI coordinates. */
    private int pixel(GameHostSession game, String name, int x, int y) throws IOException {
        // Reusing a name overwrites the earlier screenshot with that name.
        Path png = dir.resolve(name + ".png");
        game.run("screenshot " + png);
        BufferedImage img = ImageIO.read(png.toFile());
        // getRGB returns ARGB, and masking with 0xFFFFFF keeps the colour only, so tests compare
        // against 0x000000 or 0xFFFFFF whatever the alpha is.
        return img.getRGB(x, y) & 0xFFFFFF;
    }

    @Test
    void fpsFollowsFrameRate() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            game.toggleMod("FPS");
            game.run("tick 40");
            // Forty ticks of rendering give the counter frames to count, so the value must be
            // above zero.
            assertTrue(number(game.run("frame"), "FPS: ") > 0);
            Thread.sleep(2100); // no frames for two seconds
            // After the two-second gap this frame is rendered but not checked, and only the next
            // frame's text is asserted to read 0.
            game.run("frame");
            assertTrue(game.run("frame").contains("FPS: 0"));
        }
    }

    @Test
    void cpsCountsClicksInTheWorld() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            game.toggleMod("CPS");
            // Waiting just over a second makes the clicks below fall into one fresh counting
            // window.
            Thread.sleep(1100);
            assertTrue(game.run("frame").contains("CPS: 0 | 0")); // a new one-second window starts
            // Three clicks carry no button argument and one carries 1, and they land on the two
            // sides of "3 | 1".
            game.run("click 480 270", "click 480 270", "click 480 270", "click 480 270 1");
            assertTrue(game.run("frame").contains("CPS: 3 | 1"));
        }
    }

    @Test
    void pingAndServerInfoShowTheServer() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            game.toggleMod("Ping", "Server Info");
            // Sets the reported latency so the Ping line has a known value.
            game.run("latency 87");
            String frame = game.run("frame");
            assertTrue(frame.contains("Ping: 87 ms"), frame);
            // The joined server is the local address, with the test player as its only player.
            assertTrue(frame.contains("Server: 127.0.0.1") && frame.contains("Players: 1"), frame);
        }
    }

    @Test
    void coordinatesAndDirectionFollowMovement() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            game.toggleMod("Coordinates", "Direction");
            String before = game.run("frame");
            // At spawn Z reads 0 and the direction reads S at 0.0 degrees.
            assertEquals(0, number(before, "Z: "));
            assertTrue(before.contains("S 0.0"), before);
            // W is held for 20 ticks, then the mouse moves 300 horizontally, which the assertion
            // below expects to turn the view by 45 degrees.
            game.run("hold W", "tick 20", "release W", "move 300 0");
            String after = game.run("frame");
            assertTrue(number(after, "Z: ") > 2, after); // walked south
            // Walking straight south leaves X at 0.
            assertEquals(0, number(after, "X: "));
            assertTrue(after.contains("SW 45.0"), after); // turned right by 45 degrees
        }
    }

    @Test
    void armorAndItemCounterShowTheInventory() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            game.toggleMod("Armor", "Item Counter");
            // Nothing is equipped or carried yet, so no item lines are drawn.
            assertFalse(game.run("frame").contains("[item"));
            // The trailing tick lets the new inventory reach the HUD before the frame is read.
            game.run("equip head leather_helmet", "give torch 70", "tick");
            String frame = game.run("frame");
            // Item lines end in ") value" after their position, so ") 55\n" matches the helmet's
            // durability figure at the end of its line.
            assertTrue(frame.contains("[item minecraft:leather_helmet]") && frame.contains(") 55\n"), frame); // durability
            assertTrue(frame.contains("[item minecraft:torch]") && frame.contains(") 70\n"), frame); // two stacks counted
        }
    }

    @Test
    void keystrokesLightUpHeldKeys() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            game.toggleMod("Keystrokes");
            String frame = game.run("frame");
            // Each key is drawn as a text line such as "(x,y) W", and the mouse button appears as
            // LMB.
            assertTrue(frame.contains(") W\n") && frame.contains(") LMB\n"), frame);
            // Pixel 37,13 lies inside the W key's box, which is black while the key is up and
            // white while it is held.
            assertEquals(0x000000, pixel(game, "up", 37, 13)); // the W key's background
            game.run("hold W", "tick 10");
            assertEquals(0xFFFFFF, pixel(game, "down", 37, 13));
        }
    }

    @Test
    void dayCounterPerformanceAndLogo() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            String frame = game.run("frame");
            // The logo's text sits at 891,524 without any toggle.
            assertTrue(frame.contains("(891,524) Telo Client"), frame); // the logo is on from the start
            game.toggleMod("Day Counter", "Performance");
            frame = game.run("frame");
            // Only the first minute digit is fixed, so "06:0" accepts any minute from 00 to 09.
            assertTrue(frame.contains("Day 1  06:0"), frame);
            assertTrue(Pattern.compile("CPU: \\d+%").matcher(frame).find(), frame);
            // The memory figures must be positive integers without a leading zero, for example
            // "Memory: 41% 812/2048 MB".
            assertTrue(Pattern.compile("Memory: \\d+% [1-9]\\d*/[1-9]\\d* MB").matcher(frame).find(), frame);
            game.run("tick 200");
            // At 1000 ticks per in-game hour, 200 ticks are 0.2 hours, or 12 minutes, which moves
            // the clock from 06:0x to 06:1x.
            assertTrue(game.run("frame").contains("Day 1  06:1"), frame); // 200 ticks are 12 minutes
        }
    }

    @Test
    void gOpensCrosshairOptionsAndCrosshairFollowsThem() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            game.toggleMod("Crosshair");
            assertTrue(game.run("screen").contains("none"));
            // With size 5 and gap 2 the left arm ends at 480 - 2 = 478 and begins at 478 - 5 =
            // 473, so 473 is white while 472 and the empty centre are black.
            assertEquals(0xFFFFFF, pixel(game, "default", 473, 270)); // size 5, gap 2 from centre 480
            assertEquals(0, pixel(game, "default", 472, 270));
            assertEquals(0, pixel(game, "default", 480, 270));
            game.run("key G");
            assertTrue(game.run("screen").contains("ModOptionsScreen"));
            // Clicks sent before the 180 ms opening animation ends would not be taken.
            Thread.sleep(200); // the options take clicks once their 180 ms opening has played
            game.run("click 647 244", "click 665 192", "key ESCAPE"); // Show Dot on, Size slider to 14
            assertTrue(game.run("screen").contains("none"));
            // At size 14 the left arm begins at 480 - 2 - 14 = 464, and with Show Dot on the
            // centre pixel is now white too.
            assertEquals(0xFFFFFF, pixel(game, "changed", 464, 270));
            assertEquals(0xFFFFFF, pixel(game, "changed", 480, 270));
            // The settings file is read from the session's game directory once the screen has
            // closed.
            String saved = Files.readString(game.gameDir.resolve("crosshair/crosshair_settings.json"));
            assertTrue(saved.contains("\"size\": 14") && saved.contains("\"dot\": true"), saved);
        }
    }

    @Test
    void hudEditorMoveAndScaleSurviveRestart() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            game.toggleMod("FPS");
            // RIGHT_SHIFT opens the mod menu, and the click at 280,411 opens the HUD editor, as
            // the next line asserts.
            game.run("key RIGHT_SHIFT", "click 280 411");
            assertTrue(game.run("screen").contains("HudEditorScreen"));
            // The first drag moves the FPS element by 280,184 from its corner at 10,10 to 290,194.
            // The tick lets that move land before the second drag pulls the scale handle to the
            // right.
            game.run("drag 20 16 300 200", "tick", "drag 333 208 500 208", "key ESCAPE");
        }
        // A new session on the same directory shows only what the first session saved.
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            String frame = game.run("frame");
            // Text is drawn at the element's corner plus a scaled padding: 290 + 4 * 3 = 302 and
            // 194 + 12 = 206.
            assertTrue(frame.contains("(302,206) FPS: "), frame); // at 290,194, scale 3: padding 4 * 3
        }
    }
}
