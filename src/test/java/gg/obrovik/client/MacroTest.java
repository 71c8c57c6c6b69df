/*
 * Tests one chat macro through its whole life: created and edited in the ChatMacros screen, bound
 * to a key, fired by holding that key in game, then kept across a restart and deleted.
 * openMacroScreen reaches the screen through the mod menu's search, and clearAndType replaces a
 * field's text with backspaces. sent counts the "/home" chat lines in a command's output. Both
 * sessions share one game directory, so the second sees only what the first saved.
 */
package gg.obrovik.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 33: chat macros edited in the ChatMacros mod's screen and sent by their key in game. */
class MacroTest {
    @TempDir
    Path dir;

    /** Mod menu, search "chat", optionally the card's toggle, then its gear; waits out the screen's opening animation. */
    private static void openMacroScreen(GameHostSession game, boolean toggle) throws Exception {
        // RIGHT_SHIFT opens the mod menu, the click focuses the search box, and typing "chat"
        // leaves the ChatMacros card first in the list.
        game.run("key RIGHT_SHIFT", "click 632 171", "type chat");
        if (toggle) game.run("click 290 271");
        game.run("click 372 271");
        // Waits for the screen's opening animation to finish so that later clicks are taken.
        Thread.sleep(300);
        assertTrue(game.run("screen").contains("ChatMacrosScreen"));
    }

    /**
     * chars must equal the length of the field's current text, or the leftover characters stay in
     * front of the new text. "New Macro" needs 9, for example.
     */
    private static void clearAndType(GameHostSession game, String field, int chars, String text) throws Exception {
        game.run("click " + field);
        for (int i = 0; i < chars; i++) game.run("key BACKSPACE");
        game.run("type " + text);
    }

    private static int sent(String out) {
        // The limit -1 keeps trailing empty pieces, so a single "[chat] /home" at the end of the
        // output splits into 2 pieces and counts as 1.
        return out.split("\\[chat\\] /home", -1).length - 1;
    }

    @Test
    void macroIsEditedBoundSentAndKept() throws Exception {
        // A fixed subfolder lets the second session reopen the same game.
        Path gameDir = dir.resolve("game");
        try (GameHostSession game = GameHostSession.inWorld(gameDir)) {
            openMacroScreen(game, true);
            game.run("click 275 390"); // + ADD MACRO: "New Macro", "Hello!", key H
            clearAndType(game, "448 200", 9, "Greet");
            clearAndType(game, "448 237", 6, "/home");
            // Clicking the key field and then pressing J binds the macro to J.
            game.run("click 448 274", "key J");
            String edited = game.run("frame");
            assertTrue(edited.contains("(266,182) Greet") && edited.contains("(448,237) /home") && edited.contains("(448,274) J"), edited);
            game.run("click 660 390", "key ESCAPE"); // DONE, then close the mod menu
            // Held without repeat: sent once.
            assertEquals(1, sent(game.run("hold J", "tick 5", "release J")));
            // With a screen open nothing is sent.
            game.run("key RIGHT_SHIFT");
            // The key is held for 3 ticks with the mod menu open, and no "/home" line may appear.
            assertEquals(0, sent(game.run("hold J", "tick 3", "release J")));
            game.run("key ESCAPE");
            // Repeat on, delay 1500 ms (counted from the last send): held, it sends again only after the delay.
            openMacroScreen(game, false);
            // The macro row is selected first so that the Repeat toggle and the delay field below
            // belong to it.
            game.run("click 266 182", "click 623 312"); // select the macro, Repeat OFF -> ON
            // The delay field's old text is one character long.
            clearAndType(game, "448 311", 1, "1500");
            game.run("click 660 390", "key ESCAPE");
            // Sleeping past 1500 ms puts the last send outside the delay, so the next press may
            // send at once.
            Thread.sleep(1600);
            // The first ticks of the hold send once, and the repeat does not fire again within
            // these ticks.
            assertEquals(1, sent(game.run("hold J", "tick 2")));
            Thread.sleep(1600);
            // After another 1600 ms with J still held, the delay has passed and exactly one more
            // send happens.
            assertEquals(1, sent(game.run("tick 2", "release J")));
        }
        // A restart on the same directory must bring back the name, the delay and the Repeat
        // state.
        try (GameHostSession game = GameHostSession.inWorld(gameDir)) {
            openMacroScreen(game, false);
            game.run("click 266 182"); // select the kept macro
            String kept = game.run("frame");
            assertTrue(kept.contains("Greet") && kept.contains("1500") && kept.contains("(626,312) ON"), kept);
            game.run("click 531 340"); // DELETE MACRO
            assertFalse(game.run("frame").contains("Greet"));
        }
        // The deletion reaches the settings file, which no longer holds the macro's name.
        assertFalse(Files.readString(gameDir.resolve("crosshair/mod_settings.json")).contains("Greet"));
    }
}
