/*
 * Checks that changes made in the mod menu, the options windows and the settings screen are
 * written under the game directory's "crosshair" folder and come back after a restart. Each test
 * changes something in one session, reads the saved JSON through Gson with json, entry or
 * activeProfile, then opens a new session on the same directory to see the change again. Sleeps
 * wait out the options window's opening animation and the debounced save. Other tests cover
 * fallback on damaged files, text kept when the options close, and rows scrolled out of view.
 */
package gg.obrovik.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 5, 6, 8 and 10 and potato mode: what the mod menu, options and settings screens change survives a restart. */
class SettingsTest {
    @TempDir
    Path dir;

    /** Types a mod's name into the open mod menu's search box, so its card is the first one; returns the frame. */
    private static String search(GameHostSession game, String name) throws IOException {
        // The click focuses the search box. The frame is returned so that callers can look for
        // ENABLED or DISABLED.
        game.run("click 660 174", "type " + name);
        return game.run("frame");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> json(String file) throws IOException {
        // Gson reads into plain maps, lists and Double numbers, which is why the numbers compared
        // below are 6.0 or go through Number.
        return new Gson().fromJson(Files.readString(dir.resolve("crosshair").resolve(file)), Map.class);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> entry(String key) throws IOException {
        // Returns null when the key is absent from mod_settings.json.
        return (Map<String, Object>) json("mod_settings.json").get(key);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> activeProfile() throws IOException {
        Map<String, Object> root = json("profiles.json");
        // Each profile carries an id and a modEnabled map, and the one whose id equals
        // activeProfile is returned.
        for (Object p : (Iterable<Object>) root.get("profiles")) {
            Map<String, Object> m = (Map<String, Object>) p;
            if (m.get("id").equals(root.get("activeProfile"))) return (Map<String, Object>) m.get("modEnabled");
        }
        // Reached when no profile's id matches activeProfile.
        throw new AssertionError("no active profile");
    }

    @Test
    void modToggledInMenuStaysToggledAfterRestart() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            game.run("key RIGHT_SHIFT");
            assertTrue(search(game, "Armor Status").contains("DISABLED"));
            game.run("click 290 271");
            assertTrue(game.run("frame").contains("ENABLED"));
        }
        // The saved entry is keyed "ArmorHUD", not the card's shown name "Armor Status".
        assertEquals(true, entry("ArmorHUD").get("enabled"));
        // atTitle starts at the title screen, where 502,329 is the Mods button.
        try (GameHostSession game = GameHostSession.atTitle(dir)) {
            game.run("click 502 329"); // the title screen's Mods button
            String frame = search(game, "Armor Status");
            assertTrue(frame.contains("ENABLED") && !frame.contains("DISABLED"), frame);
        }
    }

    @Test
    void sliderChangedInOptionsFromTitleIsSaved() throws Exception {
        try (GameHostSession game = GameHostSession.atTitle(dir)) {
            game.run("click 502 329");
            search(game, "FPS");
            game.run("click 372 271"); // the gear
            Thread.sleep(250); // the window takes clicks once its opening animation is done
            // The click lands a fifth of the way along the bar, so the opacity is set to 0.20.
            game.run("click 530 192"); // a fifth of the opacity bar
            assertTrue(game.run("frame").contains("(331,189) 0.20"));
            Thread.sleep(400); // the save is debounced by 300 ms and runs from the client tick
            // The tick runs the pending save once the 300 ms have passed.
            game.run("tick 1");
        }
        // The tolerance of 0.01 absorbs the slider's rounding.
        assertEquals(0.2, ((Number) entry("FPS").get("opacity")).doubleValue(), 0.01);
        try (GameHostSession game = GameHostSession.atTitle(dir)) {
            game.run("click 502 329");
            search(game, "FPS");
            game.run("click 372 271");
            Thread.sleep(250);
            assertTrue(game.run("frame").contains("(331,189) 0.20"));
        }
    }

    @Test
    void settingsScreenChangesAreSaved() throws Exception {
        try (GameHostSession game = GameHostSession.atTitle(dir)) {
            // 480,329 is the title screen's Settings button.
            game.run("click 480 329", "click 714 195", "click 714 221", "click 724 249"); // snapping off, grid on, range 6
            game.run("click 697 333", "key H"); // HUD Editor key
        }
        // Map.equals compares the whole GENERAL entry, so it must hold exactly these three keys.
        // The range is 6.0 because Gson reads numbers as Double.
        assertEquals(Map.of("hudSnapping", false, "showHudGrid", true, "hudSnapRange", 6.0), entry("GENERAL"));
        Path options = dir.resolve("options.txt");
        // The keybind is saved in the game's options.txt, not in the mod's JSON.
        assertTrue(Files.readString(options).contains("key_key.leafclient.hudeditor:key.keyboard.h"));
        try (GameHostSession game = GameHostSession.atTitle(dir)) {
            game.run("click 480 329");
            File shot = dir.resolve("settings.png").toFile();
            game.run("screenshot " + shot);
            var image = ImageIO.read(shot);
            // Each toggle's white knob is sampled on the side that stands for its state.
            assertEquals(0xFFFFFF, image.getRGB(704, 195) & 0xFFFFFF); // snapping knob on the left: off
            assertEquals(0xFFFFFF, image.getRGB(726, 221) & 0xFFFFFF); // grid knob on the right: on
            String frame = game.run("frame");
            assertTrue(frame.contains("(691,245) 6") && frame.contains(") H\n"), frame);
            game.run("click 648 389"); // RESET ALL KEYBINDS
            // Resetting writes the unbound value for the key to options.txt straight away.
            assertTrue(Files.readString(options).contains("key_key.leafclient.hudeditor:key.keyboard.unknown"));
        }
    }

    @Test
    void potatoModeSwitchesHeavyModsOffForGood() throws Exception {
        try (GameHostSession game = GameHostSession.atTitle(dir)) {
            game.run("click 502 329");
            search(game, "Minimap");
            // Minimap is switched on first, so that potato mode has a heavy mod to turn off.
            game.run("click 290 271", "key ESCAPE"); // Minimap on, menu closed
            game.run("click 480 329", "click 279 204", "click 714 221"); // Settings, PERFORMANCE, Potato Mode
            game.run("click 338 132"); // MODS tab
            assertTrue(search(game, "Minimap").contains("DISABLED"));
        }
        assertEquals(true, entry("GENERAL").get("potatoMode"));
        try (GameHostSession game = GameHostSession.atTitle(dir)) {
            game.run("click 502 329");
            // After a restart Minimap stays off while potatoMode is saved as true.
            assertTrue(search(game, "Minimap").contains("DISABLED"));
        }
    }

    @Test
    void activeProfileRecordsToggleAndIsAppliedAtStart() throws Exception {
        try (GameHostSession game = GameHostSession.atTitle(dir)) {
            game.run("click 502 329");
            search(game, "Crosshair");
            game.run("click 290 271");
        }
        // The toggle is recorded in the active profile's modEnabled map.
        assertEquals(true, activeProfile().get("Crosshair"));
        Path shared = dir.resolve("crosshair/mod_settings.json");
        // This passes when the shared file is missing or has no Crosshair entry.
        assertFalse(Files.exists(shared) && entry("Crosshair") != null); // only the profile keeps it
        try (GameHostSession game = GameHostSession.atTitle(dir)) {
            game.run("click 502 329");
            String frame = search(game, "Crosshair");
            assertTrue(frame.contains("ENABLED") && !frame.contains("DISABLED"), frame);
        }
    }

    @Test
    void damagedSettingsFilesFallBackToDefaults() throws Exception {
        Path data = Files.createDirectories(dir.resolve("crosshair"));
        for (String f : List.of("dynamic_lights", "scoreboard", "time_changer", "fog_customizer", "smart_disconnect", "totem_size",
                "weather_changer", "hurtcam", "motion_blur", "minimap", "custom_hit_color", "crosshair", "day_counter", "mod")) {
            // Every settings file holds JSON that breaks off inside a value, so each must fail to
            // parse.
            Files.writeString(data.resolve(f + "_settings.json"), "{\"enabled\": tru"); // cut off mid-write
        }
        try (GameHostSession game = GameHostSession.atTitle(dir)) {
            // Startup still reaches the title screen, which the session reports under that class
            // name. The log is shown if it does not.
            assertTrue(game.run("screen").contains("class_442"), game.log());
            game.run("join", "weather rain");
            game.toggleMod("Weather"); // default mode: Always Clear
            // With the default mode, the server's rain is reported as 0.
            assertTrue(game.run("state").contains("rain 0.000 thunder 0.000"), game.log());
        }
    }

    @Test
    void textTypedInOptionsIsKeptWhenClosedWithCloseOrBack() throws Exception {
        try (GameHostSession game = GameHostSession.atTitle(dir)) {
            game.run("click 502 329");
            search(game, "Smart");
            game.run("click 372 271"); // Smart Disconnect's gear
            Thread.sleep(250); // the window takes clicks once its opening animation is done
            // "type  Now" types " Now" with its leading space, so the title "Disconnect?" becomes
            // "Disconnect? Now".
            game.run("click 550 270", "type  Now", "click 668 139"); // Title field, text, the close button
            game.run("click 372 271");
            Thread.sleep(250);
            // The message gets " now" the same way and is left through the back button instead of
            // the close button.
            game.run("click 550 296", "type  now", "click 292 139"); // Message field, text, the back button
            game.run("click 372 271");
            Thread.sleep(250);
            String frame = game.run("frame");
            // Reopened, both fields show the text typed before each way of closing.
            assertTrue(frame.contains("(501,268) Disconnect? Now\n") && frame.contains("disconnect? now\n"), frame);
        }
        Map<String, Object> saved = json("smart_disconnect_settings.json");
        assertEquals("Disconnect? Now", saved.get("confirmTitle"));
        assertEquals("Are you sure you want to disconnect? now", saved.get("confirmMessage"));
    }

    @Test
    void optionsRowsOutOfViewTakeNoClicks() throws Exception {
        try (GameHostSession game = GameHostSession.atTitle(dir)) {
            game.run("click 502 329");
            search(game, "Item Counter");
            // The window cannot show all twelve rows at once, so the list scrolls.
            game.run("click 372 271"); // the gear: 12 rows, longer than the window
            Thread.sleep(250);
            // List scrolled to its end: the Spacing slider now lies in the description gap, hidden.
            game.run("scroll -5", "tick 20", "click 560 160", "scroll 5", "tick 20");
            assertTrue(game.run("frame").contains("(331,241) 2\n")); // Spacing unchanged
            // This spot lies below the window, where the Background Color swatch sits while the
            // list is scrolled back.
            game.run("click 660 428"); // below the window, where the hidden Background Color swatch is
            assertFalse(game.run("frame").contains("Done")); // no colour picker opened
            // Scrolled to the end again, the swatch is visible at 660,336, and a click there opens
            // the picker.
            game.run("scroll -5", "tick 20", "click 660 336"); // the same swatch scrolled into view
            assertTrue(game.run("frame").contains("Done")); // visible rows still take clicks
        }
    }
}
