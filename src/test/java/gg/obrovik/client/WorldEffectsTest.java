/*
 * Checks world rendering features in a running host by toggling mods, changing their options
 * through the mod menu and reading the host's state text, frame text and screenshots. options
 * opens a mod's settings from the menu search, and settle waits for opening animations. value
 * pulls the token after a key out of the state text and number parses it, so most assertions
 * compare single readings taken before and after toggleMod flips a mod.
 */
package gg.obrovik.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 4, 39, 40, 41, 43, 44, 45 and 46: pause menu, hit colour, hurt cam, item physics, totem size, fog, leaf culling, schematic builder. */
class WorldEffectsTest {
    @TempDir
    Path dir;

    /** Opens a mod's options from the gear on its card; waits for the opening animation. */
    private static void options(GameHostSession game, String search) throws Exception {
        game.run("key RIGHT_SHIFT", "click 632 171", "type " + search, "click 372 271");
        settle(game);
    }

    private static void settle(GameHostSession game) throws Exception {
        // Waits 300 ms for the animation, then runs one tick so the next reading sees the settled
        // screen.
        Thread.sleep(300);
        game.run("tick");
    }

    private static String value(String out, String key) {
        // The key is quoted literally and must be followed by a space and a token without spaces;
        // the first match wins, so "overlay hurt b2ff0000" gives b2ff0000, and a missing key fails
        // with the whole output shown.
        Matcher m = Pattern.compile(Pattern.quote(key) + " (\\S+)").matcher(out);
        assertTrue(m.find(), key + " in " + out);
        return m.group(1);
    }

    private static double number(String out, String key) {
        return Double.parseDouble(value(out, key));
    }

    @Test
    void pauseMenuShowsLogoAndSmartDisconnectAsksBeforeLeaving() throws Exception {
        // A 36 px icon in four colours over the blank placeholder: red, green / blue, yellow.
        Path icon = Files.createDirectories(dir.resolve("pack/assets/crosshair/textures/gui")).resolve("crosshair_title_icon.png");
        BufferedImage img = new BufferedImage(36, 36, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 36; y++)
            for (int x = 0; x < 36; x++) img.setRGB(x, y, x < 18 ? (y < 18 ? 0xFFFF0000 : 0xFF0000FF) : (y < 18 ? 0xFF00FF00 : 0xFFFFFF00));
        ImageIO.write(img, "png", icon.toFile());
        try (GameHostSession game = GameHostSession.inWorldWithResources(dir, dir.resolve("pack"))) {
            game.run("key ESCAPE");
            assertTrue(game.run("frame").contains(",14) Telo Client"));
            game.run("screenshot " + dir.resolve("pause.png"));
            BufferedImage shot = ImageIO.read(dir.resolve("pause.png").toFile());
            // The 22 px icon at (864, 7) is the whole icon scaled down: green right half, blue lower half.
            assertEquals(0x00FF00, shot.getRGB(878, 9) & 0xFFFFFF);
            assertEquals(0x0000FF, shot.getRGB(867, 23) & 0xFFFFFF);
            game.run("key ESCAPE");
            game.toggleMod("Smart");
            game.run("key ESCAPE", "click 480 249");
            // With the mod on, the click at (480, 249) opens SmartDisconnectConfirmScreen instead
            // of leaving.
            assertTrue(game.run("screen").contains("SmartDisconnectConfirmScreen"));
            settle(game);
            String dialog = game.run("frame");
            assertTrue(dialog.contains("Are you sure you want to disconnect?") && dialog.contains("Stand-in Server"), dialog);
            // One button goes back to class_433 without leaving; the test then asks again and
            // takes the other, which ends on the title screen.
            game.run("click 550 331");
            assertTrue(game.run("screen").contains("class_433"));
            game.run("click 480 249");
            settle(game);
            game.run("click 409 331");
            assertTrue(game.run("screen").contains("class_442"));
        }
    }

    @Test
    void hitColourRecoloursTheHurtOverlay() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            // Vanilla reads b2ff0000, the mod on with default settings reads 00ff0000, and the
            // first option click gives 00ff00ff.
            assertEquals("b2ff0000", value(game.run("tick", "state"), "overlay hurt"));
            game.toggleMod("Hit");
            assertEquals("00ff0000", value(game.run("tick", "state"), "overlay hurt"));
            options(game, "Hit");
            assertEquals("00ff00ff", value(game.run("click 666 270", "tick", "state"), "overlay hurt"));
            // After the second option click the colour keeps changing: a reading 500 ms later
            // differs from the first, and the first is no longer 00ff00ff.
            String first = value(game.run("click 647 348", "tick", "state"), "overlay hurt");
            Thread.sleep(500);
            String later = value(game.run("tick", "state"), "overlay hurt");
            assertNotEquals("00ff00ff", first);
            assertNotEquals(first, later);
        }
    }

    @Test
    void hurtCamScalesTheShake() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            options(game, "Hurt");
            game.run("click 524.34 220", "key ESCAPE", "key ESCAPE");
            String mod = game.run("move 300 -100", "tick", "damage 30", "tick", "state");
            // The mod was on for the first hit; toggling turns it off for the vanilla reading.
            game.toggleMod("Hurt");
            String vanilla = game.run("damage 30", "tick", "state");
            assertTrue(number(vanilla, "hurt tilt") > 5.0, vanilla);
            // A vanilla tilt above 5 keeps the comparison meaningful, and the mod's tilt must be
            // half of it within 0.1: a vanilla 8 needs 3.9 to 4.1.
            assertEquals(number(vanilla, "hurt tilt") / 2, number(mod, "hurt tilt"), 0.1);
            assertEquals(axis(vanilla), axis(mod), "tilted about the same axis as vanilla");
        }
    }

    private static String axis(String out) {
        Matcher m = Pattern.compile("hurt tilt axis (\\S+ \\S+ \\S+)").matcher(out);
        assertTrue(m.find(), out);
        // Axes are compared as text, so -0.00 becomes 0.00 and "0.00 -0.00 1.00" matches "0.00
        // 0.00 1.00".
        return m.group(1).replace("-0.00", "0.00");
    }

    @Test
    void itemPhysicsLaysDroppedItemsFlatAndSpinsThemInTheAir() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            game.toggleMod("ItemPhysics");
            String thrown = game.run("drop bone", "tick", "state");
            // A thrown item lies flat with lift 0.040; its spin changes over 2 falling ticks and
            // holds across 5 more once it has landed.
            assertEquals("true", value(thrown, "flat"));
            assertEquals("0.040", value(thrown, "lift"));
            String falling = game.run("tick 2", "state");
            assertNotEquals(value(thrown, "spin"), value(falling, "spin"));
            String landed = game.run("tick 30", "state");
            assertEquals(value(landed, "spin"), value(game.run("tick 5", "state"), "spin"));
            // A second item, thrown upwards so it lands later: each keeps its own angle.
            String two = game.run("move 0 -300", "drop stone", "tick", "state");
            // value takes the first match, so "spin" reads the bone, which is listed first, while
            // the longer key reads the stone's own spin; the two must differ in the air and at
            // rest.
            assertEquals(value(landed, "spin"), value(two, "spin"), two);
            assertNotEquals(value(landed, "spin"), value(two, "stone lift 0.040 flat true spin"), two);
            String bothResting = game.run("tick 40", "state");
            assertEquals(value(landed, "spin"), value(bothResting, "spin"), bothResting);
            assertNotEquals(value(landed, "spin"), value(bothResting, "stone lift 0.040 flat true spin"), bothResting);
            game.toggleMod("ItemPhysics");
            String vanilla = game.run("tick", "state");
            assertEquals("false", value(vanilla, "flat"));
            assertNotEquals("0.040", value(vanilla, "lift"));
        }
    }

    @Test
    void totemSizeScalesAndFadesTheTotemPop() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            String vanilla = game.run("totem", "tick 3", "state");
            // The vanilla pop draws the item at size 0.800 and alpha 255; after the two option
            // clicks it doubles to 1.600 and alpha falls to 127, about half.
            assertTrue(vanilla.contains("floating item size 0.800 alpha 255"), vanilla);
            game.toggleMod("Totem");
            options(game, "Totem");
            game.run("click 607.4 220", "click 581 246", "key ESCAPE", "key ESCAPE");
            String changed = game.run("totem", "tick 3", "state");
            assertTrue(changed.contains("floating item size 1.600 alpha 127"), changed);
        }
    }

    @Test
    void fogCustomizerMovesTheFogRange() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            // Vanilla fog starts at 0.9 of its 192.0 end, the mod's default at 0.75 (144.0), and
            // the options give 96.0 to 288.0, half and one and a half times 192.
            assertTrue(game.run("tick", "state").contains("fog start 172.8 end 192.0"));
            game.toggleMod("Fog");
            assertTrue(game.run("tick", "state").contains("fog start 144.0 end 192.0"));
            options(game, "Fog");
            assertTrue(game.run("click 552.67 220", "click 621.27 246", "tick", "state").contains("fog start 96.0 end 288.0"));
        }
    }

    @Test
    void leafCullingHidesFacesBetweenLeaves() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            game.run("setblock 2 65 2 oak_leaves", "setblock 3 65 2 oak_leaves");
            // Two leaves side by side show 8 faces with the mod on and 10 once it is switched off.
            assertEquals(8.0, number(game.run("tick", "state"), "leaf faces"));
            game.toggleMod("Culling");
            assertEquals(10.0, number(game.run("tick", "state"), "leaf faces"));
        }
    }

    @Test
    void schematicBuilderPanelFollowsItsToggleAndSettings() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            game.run("key RIGHT_SHIFT", "click 632 171", "type Schem", "click 242 407");
            settle(game);
            // Before the click at (270, 267), the same click at (242, 407) brings up no Schematic
            // Builder panel.
            assertFalse(game.run("frame").contains("Schematic Builder"));
            game.run("key ESCAPE", "click 270 267", "click 242 407");
            settle(game);
            String panel = game.run("frame");
            assertTrue(panel.contains("[item minecraft:stone]") && panel.contains("Stone") && panel.contains("x64"), panel);
            game.run("key ESCAPE", "click 372 271");
            settle(game);
            game.run("click 496 272", "click 647 296", "click 666 324", "key ESCAPE", "click 242 407");
            settle(game);
            String set = game.run("frame");
            // After the settings clicks the panel lists "+ 1 more block" with no item icons and no
            // Oak Log.
            assertTrue(set.contains("+ 1 more block") && !set.contains("[item") && !set.contains("Oak Log"), set);
            Path shot = dir.resolve("editor.png");
            game.run("screenshot " + shot);
            assertEquals(0xFF000000, ImageIO.read(shot.toFile()).getRGB(100, 45));
            // After two Escapes the panel text must be gone.
            assertFalse(game.run("key ESCAPE", "key ESCAPE", "frame").contains("Schematic Builder"));
        }
    }
}
