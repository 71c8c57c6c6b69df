/*
 * Drives the title screen of a running host and checks what it draws and the files it exchanges
 * with the launcher in the crosshair folder: it writes account_request.json, reads
 * saved_accounts.json and account_session.json, and keeps mc_alive.lock while running. The last
 * test reads the freeze logs the client writes into the game folder.
 */
package gg.obrovik.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 2, 51 and 52: title-screen buttons and account pill, launcher account files, freeze diagnostics. */
class TitleLauncherTest {
    @TempDir
    Path dir;

    @Test
    void iconButtonsOpenTheirScreensAndCloseQuits() throws Exception {
        try (GameHostSession game = GameHostSession.atTitle(dir)) {
            // Each pair is the x of an icon in the row at y 328 and the screen class it must open;
            // Escape must bring back the title screen, class_442, before the next icon is tried.
            String[][] buttons = {{"458", "CosmeticsScreen"}, {"480", "CrosshairSettingsScreen"}, {"502", "CrosshairModMenuScreen"}};
            for (String[] b : buttons) {
                game.run("click " + b[0] + " 328");
                assertTrue(game.run("screen").contains(b[1]), b[1]);
                game.run("key ESCAPE");
                assertTrue(game.run("screen").contains("class_442"));
            }
            // The button at (941, 24) ends the program, so the host must report that it exited.
            game.run("click 941 24");
            assertTrue(game.exited());
        }
    }

    @Test
    void accountPillOpensDropdownThatWritesLauncherRequests() throws Exception {
        try (GameHostSession game = GameHostSession.atTitle(dir)) {
            game.run("click 40 22", "tick 10");
            String menu = game.run("frame");
            assertTrue(menu.contains("Add account") && menu.contains("Manage accounts"), menu);
            // The Add-account icon is tinted green over a green badge: its greens keep blue above red.
            Path png = dir.resolve("menu.png");
            game.run("screenshot " + png);
            BufferedImage img = ImageIO.read(png.toFile());
            // Over the 12 by 12 block from (22, 54), every pixel with green above 0x70 must have
            // blue more than 0x10 above red; for 0xFF22C55E, green 0xC5 passes the gate and blue
            // 0x5E beats red 0x22 plus 0x10, which is 0x32.
            for (int y = 54; y < 66; y++) {
                for (int x = 22; x < 34; x++) {
                    int p = img.getRGB(x, y);
                    if ((p >> 8 & 0xFF) > 0x70) assertTrue((p & 0xFF) > (p >> 16 & 0xFF) + 0x10, Integer.toHexString(p));
                }
            }
            game.run("click 60 56", "tick 10", "click 60 103");
            assertTrue(game.run("frame").contains("Opening offline account in launcher..."));
            assertTrue(Files.readString(dir.resolve("crosshair/account_request.json")).contains("\"action\":\"add_offline\""));
        }
    }

    @Test
    void savedAccountsSwitchAndSessionSwapWithHeartbeat() throws Exception {
        Path data = Files.createDirectories(dir.resolve("crosshair"));
        // Written before the host starts, with a1 (Alice) active and b2 (Bob) as the second entry.
        Files.writeString(data.resolve("saved_accounts.json"), "{\"active_id\":\"a1\",\"accounts\":["
                + "{\"id\":\"a1\",\"username\":\"Alice\",\"uuid\":\"11111111-2222-3333-4444-555555555555\",\"type\":\"microsoft\"},"
                + "{\"id\":\"b2\",\"username\":\"Bob\",\"uuid\":\"aaaaaaaa-bbbb-cccc-dddd-eeeeeeeeeeee\",\"type\":\"offline\"}]}");
        Path lock = data.resolve("mc_alive.lock");
        try (GameHostSession game = GameHostSession.atTitle(dir)) {
            // The lock holds a pid while the host runs, and it must be gone once the session has
            // closed.
            assertTrue(Files.readString(lock).contains("\"pid\":"));
            game.run("click 40 22", "tick 10", "click 60 80", "tick 20");
            String modal = game.run("frame");
            assertTrue(modal.contains("Alice") && modal.contains("Bob") && modal.contains("Active"), modal);
            game.run("click 340 269");
            assertTrue(Files.readString(data.resolve("account_request.json")).contains("\"action\":\"switch_account\",\"account_id\":\"b2\""));
            // Acting as the launcher, the test answers the switch by writing the new session; its
            // uuid has no dashes, unlike the saved accounts list.
            Files.writeString(data.resolve("account_session.json"), "{\"uuid\":\"aaaaaaaabbbbccccddddeeeeeeeeeeee\",\"username\":\"Bob\","
                    + "\"accessToken\":\"t\",\"type\":\"offline\",\"ts\":" + System.currentTimeMillis() + "}");
            String frame = "";
            // Polls for up to 80 rounds of 100 ms, about 8 seconds, ticking and rendering each
            // round, until the pill at (40, 22) shows Bob; the client must then have deleted the
            // session file.
            for (int i = 0; i < 80 && !frame.contains("(40,22) Bob"); i++) {
                Thread.sleep(100);
                frame = game.run("tick", "frame");
            }
            assertTrue(frame.contains("(40,22) Bob"), frame);
            assertFalse(Files.exists(data.resolve("account_session.json")));
        }
        assertFalse(Files.exists(lock));
    }

    @Test
    void freezeDiagnosticsLogScreenChangesWithoutFalseStalls() throws Exception {
        try (GameHostSession game = GameHostSession.atTitle(dir)) {
            game.run("click 502 328");
            // The menu renders for longer than the watchdog's 750 ms stall limit, then the title takes over.
            for (long end = System.nanoTime() + 1_500_000_000L; System.nanoTime() < end; ) game.run("tick 2");
            game.run("key ESCAPE");
            // One more second of ticking on the title screen before the settings icon, the one at
            // x 480 in the first test, is clicked.
            for (long end = System.nanoTime() + 1_000_000_000L; System.nanoTime() < end; ) game.run("tick 2");
            game.run("click 480 328");
            // The menu stayed open past the stall limit, yet its log must show the switch to the
            // mod menu and no STALL line; the title log must show its watchdog starting on
            // class_442 and the later switch to CrosshairSettingsScreen.
            String menuLog = Files.readString(dir.resolve("crosshair-modmenu-freeze.log"));
            assertTrue(menuLog.contains("minecraft_setScreen:gg.obrovik.client.gui.CrosshairModMenuScreen"), menuLog);
            assertFalse(menuLog.contains("STALL"), menuLog);
            String titleLog = Files.readString(dir.resolve("crosshair-title-freeze.log"));
            assertTrue(titleLog.contains("watchdog_start:setScreen:class_442"), titleLog);
            assertTrue(titleLog.contains("minecraft_setScreen:CrosshairSettingsScreen"), titleLog);
        }
    }
}
