/*
 * Checks the scoreboard sidebar's restyling and the player's own nametag, reading the frame text,
 * screenshot alpha and the session's state text. inOptions opens a mod's options through the mod
 * menu's search, replays commands there and returns to the game. The light-and-weather tests use
 * it too. alphaAt captures a screenshot and returns the alpha of one pixel, which reveals the
 * sidebar background's opacity.
 */
package gg.obrovik.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 25 (scoreboard sidebar restyled) and 32 (own nametag and its scale), from the mod menu in the joined world. */
class NametagScoreboardTest {
    @TempDir
    Path dir;

    /** Opens the mod's options (gear of the only search hit), lets its 180 ms opening pass, runs the commands there, then back to the game. */
    static void inOptions(GameHostSession game, String name, String... commands) throws IOException {
        // The click focuses the search box. The typed name makes the mod's card the only hit, the
        // click at 372,271 is its gear, and ten ticks cover the opening.
        game.run("key RIGHT_SHIFT", "click 632 171", "type " + name, "click 372 271", "tick 10");
        game.run(commands);
        // The first ESCAPE closes the options and the second the mod menu. The tick lets the
        // changed settings take effect before the caller reads anything.
        game.run("key ESCAPE", "key ESCAPE", "tick");
    }

    static int alphaAt(GameHostSession game, int x, int y) throws IOException {
        Path png = game.gameDir.resolve("shot.png");
        game.run("screenshot " + png);
        // The unsigned shift returns alpha as 0..255, where a signed shift would give a negative
        // value for alpha above 127.
        return ImageIO.read(png.toFile()).getRGB(x, y) >>> 24;
    }

    @Test
    void scoreboardSidebarFollowsItsSettingsAndTheHudEditor() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            String vanilla = game.run("frame");
            // The sidebar as the game draws it without the mod: its title, the row "Alice" and the
            // score 12.
            assertTrue(vanilla.contains("(903,243) SKY ARENA") && vanilla.contains("(903,252) Alice") && vanilla.contains(" 12\n"), vanilla);
            game.toggleMod("Scoreboards");
            // An opacity of 0.7 gives 0.7 * 255 = 178.5, stored as 179, which is 0xB3.
            assertEquals(0xB3, alphaAt(game, 948, 264)); // background opacity 0.7
            inOptions(game, "Scoreboards", "click 645 242", "click 645 268", "drag 615 322 490 322"); // hide numbers, hide title, background 0
            String styled = game.run("frame");
            // With numbers and title hidden, the rows start further right (903 becomes 927), and
            // neither "12" nor the title is drawn.
            assertTrue(styled.contains("(927,252) Alice") && !styled.contains(" 12\n") && !styled.contains("SKY ARENA"), styled);
            assertEquals(0, alphaAt(game, 948, 264));
            // HUD editor: drag the panel 400 left and 100 up, then pull its corner out to scale it.
            game.run("key RIGHT_SHIFT", "click 280 411", "tick 10", "drag 940 260 540 160", "drag 555 176 576 180", "key ESCAPE", "key ESCAPE");
            String moved = game.run("frame");
            // The move takes "Alice" from y 252 to 152. At scale 1.5 the rows sit 9 * 1.5 = 13.5
            // apart, so "Bob" lands at 165.5, shown as 166.
            assertTrue(moved.contains("(528,152) Alice") && moved.contains("(528,166) Bob"), moved); // scale 1.5: rows 13.5 px apart, not 9
            // After the click at 645,216 the frame holds no sidebar row at all.
            inOptions(game, "Scoreboards", "click 645 216");
            assertFalse(game.run("frame").contains("Alice"));
        }
    }

    @Test
    void ownNametagShowsInThirdPersonAtItsScale() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            // In first person the state shows no label for the player.
            assertFalse(game.run("tick", "state").contains("label Player"));
            game.run("key F5", "tick");
            assertTrue(game.run("state").contains("label Player scale 1.00")); // vanilla hides it; shown in third person
            game.toggleMod("Nametags");
            // This drag moves the scale slider from 1.00 to 1.75.
            inOptions(game, "Nametags", "drag 530 270 581 270");
            assertTrue(game.run("state").contains("label Player scale 1.75"), game.run("state"));
            // The same first options row removes the player's label again.
            inOptions(game, "Nametags", "click 645 216");
            assertFalse(game.run("state").contains("label Player"));
        }
    }
}
