/*
 * Checks the lighting and sky mods by reading the session's "state" text, which reports light
 * levels at the player, brightness, gamma, rain and thunder strengths, and the time of day. Mods
 * are switched on and off with toggleMod. Their options are changed through inOptions, which opens
 * the mod's options screen, replays the given clicks or drags there, and returns to the game. Each
 * assertion compares a state value before and after a change, so the order of the steps in each
 * test matters.
 */
package gg.obrovik.client;

import static gg.obrovik.client.NametagScoreboardTest.inOptions;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 35-38: FullBright, Dynamic Lights, Weather Changer and Time Changer, toggled and set from the mod menu; values read with `state`. */
class LightWeatherTest {
    @TempDir
    Path dir;

    @Test
    void fullBrightLightsEverythingAndGivesGammaBack() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            String off = game.run("state");
            // This is the baseline with no light source and the mod off: block light 0, sky light
            // 15, brightness 0 and gamma 0.50.
            assertTrue(off.contains("light block 0 sky 15 packed f00000\nbrightness 0.000") && off.contains("gamma 0.50"), off);
            game.toggleMod("FullBright");
            // A few ticks let the mod raise block light to 15 and gamma to 1.00 before the state
            // is read.
            String on = game.run("tick 3", "state");
            assertTrue(on.contains("light block 15 sky 15 packed f000f0\nbrightness 1.000") && on.contains("gamma 1.00"), on);
            game.toggleMod("FullBright");
            // Switched off, every value returns to the baseline and the lightmap is not left
            // marked as dirty.
            assertTrue(game.run("state").contains("light block 0 sky 15 packed f00000\nbrightness 0.000 lightmapDirty false gamma 0.50"));
            assertFalse(game.log().contains("Illegal option value"), game.log()); // gamma stays within the option's 0..1
        }
    }

    @Test
    void dynamicLightsFromHeldAndDroppedTorch() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            // Holding a torch gives no block light while the mod is off.
            assertTrue(game.run("give torch", "tick", "state").contains("light block 0 "));
            game.toggleMod("Dynamic");
            assertTrue(game.run("tick", "state").contains("light block 14 ")); // torch level 14 at the player
            // With the radius reduced to 8, the light at the player drops from the torch's 14 to
            // 8.
            inOptions(game, "Dynamic", "drag 666 218 583 218"); // light radius 15 -> 8
            assertTrue(game.run("state").contains("light block 8 "));
            inOptions(game, "Dynamic", "click 645 268"); // main hand off
            assertTrue(game.run("state").contains("light block 0 "));
            // With the main hand off, the light comes only from the dropped torch. After 20 ticks
            // it lies a few blocks away and gives level 5 at the player.
            assertTrue(game.run("drop torch", "tick 20", "state").contains("light block 5 ")); // thrown torch lands ~3 blocks ahead
        }
    }

    @Test
    void weatherChangerOverridesServerWeather() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            assertTrue(game.run("weather rain", "state").contains("rain 1.000 thunder 0.000"));
            // Each click at 580,218 moves the mode one step along the cycle Always Clear, Always
            // Rain, Always Thunder, Default (Server).
            game.toggleMod("Weather"); // mode Always Clear
            assertTrue(game.run("state").contains("rain 0.000 thunder 0.000"));
            inOptions(game, "Weather", "click 580 218", "click 580 218"); // Always Rain, Always Thunder
            // While the mode forces thunder, the server's clear weather is ignored.
            assertTrue(game.run("weather clear", "state").contains("rain 1.000 thunder 1.000"));
            inOptions(game, "Weather", "click 580 218"); // Default (Server)
            // In Default the server's weather is passed through, first as thunder and then as
            // clear.
            assertTrue(game.run("weather thunder", "state").contains("rain 1.000 thunder 1.000"));
            assertTrue(game.run("weather clear", "state").contains("rain 0.000 thunder 0.000"));
        }
    }

    @Test
    void timeChangerFixesTimeOfDay() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            // In a fresh world the time is one or two digits. The (?s) flag lets .* span the lines
            // around "time N".
            assertTrue(game.run("state").matches("(?s).*time \\d{1,2}\n.*"));
            game.toggleMod("Time"); // mode Noon
            // In Noon mode the time is held at 6000.
            assertTrue(game.run("tick 5", "state").contains("time 6000\n"));
            inOptions(game, "Time", "click 580 218", "click 580 218"); // Sunset, Midnight
            // Two more clicks go through Sunset to Midnight, which is 18000.
            assertTrue(game.run("state").contains("time 18000\n"));
            game.toggleMod("Time");
            // Once the mod is off the world clock shows again, and the ticks run so far put it at
            // two digits.
            assertTrue(game.run("state").matches("(?s).*time \\d{2}\n.*"));
        }
    }
}
