/*
 * End-to-end checks that start the game host in a temporary folder and switch a camera or movement
 * mod on through the mod menu. They then drive keys, mouse moves and ticks as text commands and
 * read the host's state output. enable and withMod perform the menu steps, and nums pulls the
 * numbers that follow a label so that tests can compare readings before and after an input.
 */
package gg.obrovik.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 26-31 and 42: zoom, freelook, spectate, toggle sprint/sneak, autowalk and motion blur, switched on in the mod menu and driven by keys and mouse. */
class CameraTest {
    @TempDir
    Path dir;

    /** Switches on the first mod the menu search finds, as a player would, and goes back to the game. */
    private static GameHostSession enable(GameHostSession game, String search, String name) throws Exception {
        // The first click comes before typing the search text, and the second toggles the first
        // card found. Both are fixed screen positions.
        game.run("key RIGHT_SHIFT", "click 670 174", "type " + search, "click 294 271");
        String menu = game.run("frame");
        // The test fails, with the whole frame as its message, unless that frame shows both the
        // mod's name and ENABLED.
        assertTrue(menu.contains(name) && menu.contains("ENABLED"), menu);
        game.run("key ESCAPE");
        return game;
    }

    private GameHostSession withMod(String search, String name) throws Exception {
        return enable(GameHostSession.inWorld(dir), search, name);
    }

    /** The numbers after a label in `state` output, e.g. "camera pos" gives x, y, z. */
    private static double[] nums(String state, String label, int n) {
        // The pattern matches the label followed by exactly n groups of a space and a number. The
        // first match wins: for label fov with n 1, the text "fov 17.500" captures " 17.500".
        Matcher m = Pattern.compile(label + "((?: -?[\\d.]+){" + n + "})").matcher(state);
        assertTrue(m.find(), state);
        // trim removes the leading space, so splitting on single spaces yields exactly n parts.
        String[] parts = m.group(1).trim().split(" ");
        double[] out = new double[n];
        for (int i = 0; i < n; i++) out[i] = Double.parseDouble(parts[i]);
        return out;
    }

    @Test
    void zoomNarrowsFovSmoothlyAndScrollSetsLevelNotHotbar() throws Exception {
        try (GameHostSession game = withMod("zoom", "Zoom")) {
            // Before zooming, scrolling still moves the hotbar selection. This gives the slot that
            // the zoomed scroll below must leave untouched.
            assertTrue(game.run("scroll -2", "state").contains("hotbar 2"));
            // After 2 ticks of holding C the fov must lie strictly between 20 and 60, which shows
            // an ease from 70 rather than a jump to the target.
            double partway = nums(game.run("hold C", "tick 2", "state"), "fov", 1)[0];
            assertTrue(partway < 60 && partway > 20, "eases, not a jump: " + partway);
            // Fully zoomed, the fov is 70 / 4 = 17.5.
            assertEquals(17.5, nums(game.run("tick 10", "state"), "fov", 1)[0], 0.1);
            String scrolled = game.run("scroll 5", "tick 10", "state");
            // Each scroll step multiplies the zoom by 1.1, so 5 steps give 70 / (4 × 1.61051),
            // about 10.87.
            assertEquals(70 / (4 * Math.pow(1.1, 5)), nums(scrolled, "fov", 1)[0], 0.1);
            assertTrue(scrolled.contains("hotbar 2"), scrolled);
            // After releasing C and waiting 20 ticks, the fov must be back at the default 70
            // within 0.01.
            assertEquals(70.0, nums(game.run("release C", "tick 20", "state"), "fov", 1)[0], 0.01);
        }
    }

    @Test
    void freelookOrbitsCameraWhilePlayerKeepsFacing() throws Exception {
        try (GameHostSession game = withMod("free", "Freelook")) {
            String held = game.run("hold V", "move 200 0", "tick", "state");
            // While the camera turns, the player's position and yaw 0 must not change.
            assertTrue(held.contains("perspective field_26665") && held.contains("player pos 0.500 65.000 0.500 yaw 0.00"), held);
            // 200 pixels turn the camera as far as they would turn the player (30 degrees), pitch stays 20
            assertTrue(held.contains("yaw 30.00 pitch 20.00 thirdPerson true"), held);
            String released = game.run("release V", "state");
            // 66.620 is the 65.000 foot height plus the 1.62 eye height, so after release the
            // camera is back at the eyes and facing yaw 0.
            assertTrue(released.contains("perspective field_26664") && released.contains("camera pos 0.500 66.620 0.500 yaw 0.00"), released);
        }
    }

    @Test
    void spectateMovesDetachedCameraWhileBodyStays() throws Exception {
        try (GameHostSession game = withMod("spect", "Spectate")) {
            // LEFT_ALT toggles the detached camera on here and off again at the end of the test.
            game.run("key LEFT_ALT");
            double[] start = nums(game.run("state"), "camera pos", 3);
            // Each move holds a key for 3 ticks, then waits 5 ticks before reading, so the camera
            // has settled. Each move must shift it by more than 1.5 blocks.
            double[] left = nums(game.run("hold A", "tick 3", "release A", "tick 5", "state"), "camera pos", 3);
            double[] fwd = nums(game.run("hold W", "tick 3", "release W", "tick 5", "state"), "camera pos", 3);
            double[] up = nums(game.run("hold SPACE", "tick 3", "release SPACE", "tick 5", "state"), "camera pos", 3);
            String down = game.run("hold LEFT_SHIFT", "tick 3", "release LEFT_SHIFT", "tick 5", "state");
            // facing +Z (yaw 0): left is +X, forward +Z, jump up, sneak down
            assertTrue(left[0] > start[0] + 1.5 && fwd[2] > left[2] + 1.5 && up[1] > fwd[1] + 1.5, down);
            assertTrue(nums(down, "camera pos", 3)[1] < up[1] - 1.5, down);
            // The body must still stand at its start after all four moves.
            assertTrue(down.contains("player pos 0.500 65.000 0.500 yaw 0.00"), down);
            // Toggling off returns the camera to the eye position.
            assertTrue(game.run("key LEFT_ALT", "state").contains("camera pos 0.500 66.620 0.500"));
        }
    }

    @Test
    void toggleSprintKeepsSprinting() throws Exception {
        try (GameHostSession game = withMod("sprint", "Toggle Sprint")) {
            String on = game.run("hold W", "key LEFT_CONTROL", "tick", "state");
            // One tick after Ctrl with W held, the player must be sprinting and the action bar
            // must report the toggle.
            assertTrue(on.contains("sprinting true") && on.contains("actionbar [ToggleSprint] ON"), on);
            // Releasing and re-pressing W without Ctrl must resume sprinting, showing that the
            // toggle persists between presses.
            assertTrue(game.run("release W", "hold W", "tick", "state").contains("sprinting true"), "sprints again without the key");
            // A second Ctrl press turns the toggle off, so the next W press walks without
            // sprinting.
            assertTrue(game.run("key LEFT_CONTROL", "release W", "hold W", "tick", "state").contains("sprinting false"));
        }
    }

    @Test
    void toggleSneakKeepsSneaking() throws Exception {
        try (GameHostSession game = withMod("sneak", "Toggle Sneak")) {
            String on = game.run("key LEFT_SHIFT", "tick 3", "state");
            assertTrue(on.contains("sneaking true") && on.contains("[ToggleSneak] ON"), on);
            // A second LEFT_SHIFT press must turn sneaking off.
            assertTrue(game.run("key LEFT_SHIFT", "tick", "state").contains("sneaking false"));
        }
    }

    @Test
    void autowalkKeyBoundInOptionsWalksAndStops() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            game.toggleMod("AutoWalk", "AutoWalk"); // saved as disabled: the key enables it
            // Opens the menu, searches, opens the mod's settings and its key row, then presses R
            // to bind it.
            game.run("key RIGHT_SHIFT", "click 670 174", "type auto", "click 372 271", "tick 10", "click 570 216", "key R");
            // A line ending in a space and R shows that the key row now reads R.
            assertTrue(game.run("frame").contains(" R\n"), "key row shows R");
            // Two escapes close the settings and then the menu.
            game.run("key ESCAPE", "key ESCAPE");
            String on = game.run("key R", "tick 5", "state");
            // The player starts at z 0.5, so a z past 1.5 after 5 ticks shows it walked forward.
            assertTrue(nums(on, "player pos", 3)[2] > 1.5 && on.contains("[AutoWalk] ON"), on);
            // Ticking after this wait checks that the reload does not undo the enabled state the
            // key set.
            Thread.sleep(1100); // past the 500 ms reload of the saved enabled flags
            assertTrue(nums(game.run("tick 5", "state"), "player pos", 3)[2] > nums(on, "player pos", 3)[2] + 0.5, "still walking");
            String off = game.run("key R", "state");
            assertTrue(off.contains("[AutoWalk] OFF"), off);
            // An identical z within 1e-9 across 5 more ticks shows the player is not moving at all
            // once switched off.
            assertEquals(nums(off, "player pos", 3)[2], nums(game.run("tick 5", "state"), "player pos", 3)[2], 1e-9, "stops when switched off");
        }
    }

    @Test
    void motionBlurPassRunsAfterWorldWithStrengthFromMotion() throws Exception {
        try (GameHostSession game = GameHostSession.inWorld(dir)) {
            // While the mod is off, the post pass must not appear in the state output.
            assertFalse(game.run("tick 3", "state").contains("post leafclient"), "no blur while the mod is off");
            // Two 200-pixel mouse moves with ticks between them give the camera the motion from
            // which the blur values are derived.
            String s = enable(game, "motion", "Motion Blur").run("tick 3", "move 200 0", "tick", "move 200 0", "tick", "state");
            Matcher m = Pattern.compile("post leafclient:post/motion_blur runs (\\d+) MotionBlurConfig Velocity=(\\S+),\\S+ Strength=(\\S+) Samples=(\\d+)").matcher(s);
            assertTrue(m.find(), s);
            int samples = Integer.parseInt(m.group(4));
            // The pass must have run at least 5 times, and velocity and strength must both exceed
            // small thresholds, so motion reached the pass.
            assertTrue(Integer.parseInt(m.group(1)) >= 5 && Double.parseDouble(m.group(2)) > 0.01 && Double.parseDouble(m.group(3)) > 0.03, s);
            assertTrue(samples > 4 && samples <= 14, s);
        }
    }
}
