/*
 * Draws and runs a draggable settings window whose header tab bar jumps to the other menu screens,
 * whose sidebar picks which section the content panel shows, and whose content rows edit HUD
 * options, the three keybinds and potato mode. Each frame, the render methods rebuild the whole
 * layout from the window origin (wx, wy) and size. The mouse handlers rebuild the same geometry to
 * hit-test clicks, so any change to an offset in one place must be made in the other too. Option
 * values are copied from CrosshairModSettingsFileManager when the screen initialises, and each
 * toggle writes its new value back straight away.
 */
package gg.obrovik.client.gui;

import gg.obrovik.client.TeloCrosshairClient;
import gg.obrovik.client.core.CrosshairKeybindDefaults;
import gg.obrovik.client.core.CrosshairModRuntime;
import gg.obrovik.client.core.performance.PotatoModeManager;
import gg.obrovik.client.core.screen.HudEditorScreen;
import gg.obrovik.client.gui.leafport.util.GuiUtils;
import gg.obrovik.client.gui.leafport.util.LeafFont;
import gg.obrovik.client.gui.leafport.util.LeafIcons;
import gg.obrovik.client.gui.leafport.util.LeafLayout;
import gg.obrovik.client.gui.leafport.util.WindowDrag;
import gg.obrovik.client.title.screen.CrosshairWaypointsScreen;
import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Settings window with a GENERAL section (HUD options and keybinds) and a
 * PERFORMANCE section (potato mode), reachable from the mod menu tab bar.
 */
public class CrosshairSettingsScreen extends class_437 {

    /**
     * Largest window size, header height and sidebar width in pixels; the actual window size is
     * recomputed from the screen size on init and resize.
     */
    private static final int WIN_W_MAX = 540, WIN_H_MAX = 320, HEADER_H = 44, SIDEBAR_W = 138;

    private static final int C_ACCENT = 0xFF8B5CF6, C_ACCENT_H = 0xFF7C3AED;
    private static final int C_RED = 0xFFEF4444, C_RED_H = 0xFFDC2626;

    /**
     * Tab labels in display order; each index must match the TAB_* constants below and the tab
     * index passed to CrosshairModMenuScreen.
     */
    private static final String[] TABS = { "MODS", "COSMETICS", "SETTINGS", "WAYPOINTS", "WARDROBE" };
    private static final String[] SECTIONS = { "GENERAL", "PERFORMANCE" };
    private static final String[] GENERAL_KEYBIND_LABELS = {
        "Mod Menu",
        "HUD Editor",
        "Cosmetics"
    };
    /**
     * Tab indices into TABS; this screen itself is TAB_SETTINGS, which is always drawn as the
     * active tab.
     */
    private static final int TAB_MODS = 0, TAB_COSMETICS = 1, TAB_SETTINGS = 2, TAB_WAYPOINTS = 3, TAB_WARDROBE = 4;

    /**
     * Current window size and top-left corner, kept inside the screen bounds by init and drag.
     */
    private int winW = WIN_W_MAX, winH = WIN_H_MAX, wx, wy;
    private final class_437 parent;
    private final WindowDrag drag = new WindowDrag();

    /**
     * Index into SECTIONS: 0 shows renderGeneral and 1 shows renderPerformance; the sidebar click
     * handler sets it.
     */
    private int activeSection = 0;
    /**
     * scrollTarget is where wheel input wants the content to be; scrollCurrent eases toward it
     * each frame and is what drawing and click offsets use.
     */
    private float scrollTarget = 0f, scrollCurrent = 0f;
    /**
     * Set by renderContent after each draw from the measured content height, so it trails content
     * changes by one frame; 0 means nothing scrolls and no scrollbar is shown.
     */
    private int maxScroll = 0;

    /**
     * Local copies of persisted settings, loaded in method_25426 and written back through
     * CrosshairModSettingsFileManager on every toggle.
     */
    private boolean hudSnapping, showHudGrid, potatoMode;
    private int hudSnapRange;
    /**
     * Null when no row is waiting for a key; otherwise the next key press in method_25404 is bound
     * to this keybind.
     */
    private class_304 listeningKeybind; // shared across the General keybind rows

    /**
     * parent is the screen that closing returns to, and it is reused as the mod menu when
     * switching to the waypoints tab.
     */
    public CrosshairSettingsScreen(class_437 parent) {
        super(class_2561.method_43470("Settings"));
        this.parent = parent;
    }

    /**
     * Sizes the window to the screen, places it at the last dragged position (clamped so it stays
     * fully on screen) or at the centre, then reloads the option values so they reflect the saved
     * file.
     */
    @Override
    protected void method_25426() {
        super.method_25426();
        winW = LeafLayout.fit(this.field_22789, WIN_W_MAX, 380);
        winH = LeafLayout.fit(this.field_22790, WIN_H_MAX, 220);
        if (WindowDrag.hasRemembered()) {
            wx = Math.max(0, Math.min(this.field_22789 - winW, WindowDrag.lastWx));
            wy = Math.max(0, Math.min(this.field_22790 - winH, WindowDrag.lastWy));
        } else {
            wx = (this.field_22789 - winW) / 2;
            wy = (this.field_22790 - winH) / 2;
        }
        hudSnapping = CrosshairModSettingsFileManager.isHudSnappingEnabled();
        hudSnapRange = CrosshairModSettingsFileManager.getHudSnapRange();
        showHudGrid = CrosshairModSettingsFileManager.isShowHudGrid();
        potatoMode = CrosshairModSettingsFileManager.isPotatoModeEnabled();
        // Starts icon loading early; drawCloseButton falls back to a drawn square until LeafIcons
        // reports ready.
        LeafIcons.warmUp();
    }

    /**
     * On resize the window is always re-centred, ignoring any remembered drag position.
     */
    @Override
    public void method_25410(int newWidth, int newHeight) {
        super.method_25410(newWidth, newHeight);
        winW = LeafLayout.fit(newWidth, WIN_W_MAX, 380);
        winH = LeafLayout.fit(newHeight, WIN_H_MAX, 220);
        wx = (newWidth - winW) / 2;
        wy = (newHeight - winH) / 2;
    }

    /**
     * Fills the whole screen with black at alpha 0xC0 (about 75% opaque) behind the window.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xC0000000);
    }

    @Override
    protected void method_57734(class_332 context) {}

    /**
     * Draws in back-to-front order: dimmed backdrop, panel fill, header, sidebar, content, then
     * the border on top so content cannot cover it, and finally the base class widgets.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        LeafFont.tickUpload();
        LeafIcons.tickUpload();
        method_25420(context, mouseX, mouseY, delta);
        // Full alpha passed to every draw call; with 255, applyAlpha keeps each colour's own
        // alpha, so 0xA0 stays 0xA0.
        int a = 255;
        // Eases 35% of the remaining distance per frame: with a target of 100 from 0, current goes
        // 35, 57.75, 72.5…, and it snaps to the target once within half a pixel so it never keeps
        // drifting.
        scrollCurrent += (scrollTarget - scrollCurrent) * 0.35f;
        if (Math.abs(scrollTarget - scrollCurrent) < 0.5f) scrollCurrent = scrollTarget;

        GuiUtils.drawRoundedRect(context, wx, wy, winW, winH, 10, applyAlpha(0xA01A1F28, a));
        renderHeader(context, mouseX, mouseY, a);
        renderSidebar(context, mouseX, mouseY, a);
        renderContent(context, mouseX, mouseY, a);
        GuiUtils.drawRoundedRectBorder(context, wx, wy, winW, winH, 10, 1, applyAlpha(0x14FFFFFF, a));
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Scrolls only while the pointer is over the content box and there is something to scroll;
     * otherwise the event goes to the base class.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int cX = wx + SIDEBAR_W + 16, cY = wy + HEADER_H + 14;
        int cW = winW - SIDEBAR_W - 32, cH = winH - HEADER_H - 28;
        if (mouseX >= cX && mouseX <= cX + cW && mouseY >= cY && mouseY <= cY + cH && maxScroll > 0) {
            // Each wheel notch moves 18 pixels, and wheel-up (positive amount) lowers the offset;
            // the result is clamped to 0..maxScroll.
            scrollTarget = Math.max(0, Math.min(maxScroll, scrollTarget - (float) verticalAmount * 18f));
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    /**
     * Tests regions in priority order: close button, tabs, header drag area, section list, HUD
     * button, then content rows. Close and tabs sit inside the header, so they must be checked
     * before the header starts a drag.
     */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mouseX = click.comp_4798(), mouseY = click.comp_4799();

        int closeSize = 24;
        int closeX = wx + winW - closeSize - 12;
        int closeY = wy + (HEADER_H - closeSize) / 2;
        if (mouseX >= closeX && mouseX <= closeX + closeSize && mouseY >= closeY && mouseY <= closeY + closeSize) {
            method_25419();
            return true;
        }

        // Repeats renderHeader's tab width math (bold text width plus 10 pixels of padding per
        // side) so the hit boxes line up with the drawn tabs.
        int tabPadX = 10, tabH = 24, tabTotalW = 0;
        int[] tabWidths = new int[TABS.length];
        for (int i = 0; i < TABS.length; i++) {
            tabWidths[i] = LeafFont.widthBold(TABS[i]) + tabPadX * 2;
            tabTotalW += tabWidths[i];
        }
        int tabBarX = wx + (winW - tabTotalW) / 2;
        int tabBarY = wy + (HEADER_H - tabH) / 2;
        int tabX = tabBarX;
        for (int i = 0; i < TABS.length; i++) {
            if (mouseX >= tabX && mouseX <= tabX + tabWidths[i] && mouseY >= tabBarY && mouseY <= tabBarY + tabH) {
                // Clicking the current tab is consumed without reopening the screen.
                if (i == TAB_SETTINGS) return true; // already here
                // Waypoints receives a mod menu as its parent; every other tab opens
                // CrosshairModMenuScreen at that tab's index.
                if (i == TAB_WAYPOINTS) {
                    field_22787.method_1507(new CrosshairWaypointsScreen(menuParent()));
                } else {
                    field_22787.method_1507(new CrosshairModMenuScreen(i));
                }
                return true;
            }
            tabX += tabWidths[i];
        }

        // Any other press in the header strip starts a window drag anchored at the current mouse
        // and window positions.
        if (mouseX >= wx && mouseX <= wx + winW && mouseY >= wy && mouseY <= wy + HEADER_H) {
            drag.start(mouseX, mouseY, wx, wy);
            return true;
        }

        // Section buttons are 24 pixels tall with 4 pixel gaps, starting 10 pixels below the
        // header, the same as renderSidebar.
        int sideY = wy + HEADER_H;
        int itemY = sideY + 10, itemH = 24, itemGap = 4;
        for (int i = 0; i < SECTIONS.length; i++) {
            int itemX = wx + 8, itemW = SIDEBAR_W - 16;
            if (mouseX >= itemX && mouseX <= itemX + itemW && mouseY >= itemY && mouseY <= itemY + itemH) {
                activeSection = i;
                return true;
            }
            itemY += itemH + itemGap;
        }

        // Button is anchored 8 pixels above the window bottom: sideY + winH − HEADER_H − 22 − 8
        // equals wy + winH − 30.
        int hudBtnW = SIDEBAR_W - 16, hudBtnH = 22;
        int hudBtnX = wx + 8, hudBtnY = sideY + winH - HEADER_H - hudBtnH - 8;
        if (mouseX >= hudBtnX && mouseX <= hudBtnX + hudBtnW && mouseY >= hudBtnY && mouseY <= hudBtnY + hudBtnH) {
            field_22787.method_1507(new HudEditorScreen(this));
            return true;
        }

        // When the scrollbar is shown the hit width shrinks by 8, which matches innerW in
        // renderContent, so rows keep the same right edge in both.
        int cX = wx + SIDEBAR_W + 16, cY = wy + HEADER_H + 14;
        int cH = winH - HEADER_H - 28;
        int cW = maxScroll > 0 ? winW - SIDEBAR_W - 40 : winW - SIDEBAR_W - 32;
        if (mouseX < cX || mouseX > cX + cW || mouseY < cY || mouseY > cY + cH)
            return super.method_25402(click, doubled);

        // Moves the click into unscrolled content coordinates, because rows are laid out as if the
        // scroll offset were 0.
        double mouseYs = mouseY + scrollCurrent;
        if (activeSection == 0) {
            // Row offsets copy renderGeneral: heading 18, two toggles of 26, then the stepper.
            int y = cY + 18;
            if (clickToggle(mouseX, mouseYs, cX, y, cW)) {
                hudSnapping = !hudSnapping;
                CrosshairModSettingsFileManager.setHudSnappingEnabled(hudSnapping);
                return true;
            }
            y += 26;
            if (clickToggle(mouseX, mouseYs, cX, y, cW)) {
                showHudGrid = !showHudGrid;
                CrosshairModSettingsFileManager.setShowHudGrid(showHudGrid);
                return true;
            }
            y += 26;
            // Stepper is 80 wide at the right edge; its left 22×22 square is minus and its right
            // 22×22 square is plus, as in renderStepperPill.
            int pW = 80, pH = 22, pX = cX + cW - pW;
            if (mouseX >= pX && mouseX <= pX + pH && mouseYs >= y && mouseYs <= y + pH) {
                // Snap range is kept within 1..16, so minus at 1 and plus at 16 still save the
                // same value.
                hudSnapRange = Math.max(1, hudSnapRange - 1);
                CrosshairModSettingsFileManager.setHudSnapRange(hudSnapRange);
                return true;
            }
            if (mouseX >= pX + pW - pH && mouseX <= pX + pW && mouseYs >= y && mouseYs <= y + pH) {
                hudSnapRange = Math.min(16, hudSnapRange + 1);
                CrosshairModSettingsFileManager.setHudSnapRange(hudSnapRange);
                return true;
            }
            // Skips the stepper row (30), divider gap (14) and KEYBINDS heading (18), reaching the
            // first keybind row as renderGeneral does.
            y += 62;
            class_304[] binds = generalKeybinds();
            for (class_304 kb : binds) {
                int pillW = Math.max(60, LeafFont.widthBold(safeKeyName(kb)) + 18);
                int pillX = cX + cW - pillW;
                int pillH = 18;
                if (mouseX >= pillX && mouseX <= pillX + pillW && mouseYs >= y && mouseYs <= y + pillH) {
                    // Clicking the pill that is already listening cancels it; clicking another
                    // pill moves listening to that one.
                    listeningKeybind = (listeningKeybind == kb) ? null : kb;
                    return true;
                }
                y += 24;
            }
            // Reset button sits 6 pixels below the last keybind row, the same as in renderGeneral.
            y += 6;
            int cbW = 170, cbH = 22, cbX = cX + cW - cbW;
            if (mouseX >= cbX && mouseX <= cbX + cbW && mouseYs >= y && mouseYs <= y + cbH) {
                // Listening is cleared as well, so no row stays in "..." after its binding was
                // reset.
                CrosshairKeybindDefaults.resetAll();
                listeningKeybind = null;
                return true;
            }
        } else if (activeSection == 1) {
            // Toggle row offset is the heading (16) plus two description lines (11 and 18),
            // matching renderPerformance.
            int y = cY + 16 + 11 + 18;
            if (clickToggle(mouseX, mouseYs, cX, y, cW)) {
                potatoMode = !potatoMode;
                CrosshairModSettingsFileManager.setPotatoModeEnabled(potatoMode);
                // PotatoModeManager.apply is called only when the toggle turns on; turning it off
                // only saves the flag.
                if (potatoMode) PotatoModeManager.apply(true);
                return true;
            }
        }
        return super.method_25402(click, doubled);
    }

    /**
     * While a header drag is active, the window follows the mouse by the distance moved since the
     * press, clamped so it stays fully on screen.
     */
    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        if (drag.active) {
            double mouseX = click.comp_4798(), mouseY = click.comp_4799();
            int newWx = drag.anchorWinX + (int) (mouseX - drag.anchorMouseX);
            int newWy = drag.anchorWinY + (int) (mouseY - drag.anchorMouseY);
            wx = Math.max(0, Math.min(this.field_22789 - winW, newWx));
            wy = Math.max(0, Math.min(this.field_22790 - winH, newWy));
            // Stores the position so a later init of this kind of window can reopen at the same
            // spot.
            WindowDrag.remember(wx, wy);
            return true;
        }
        return super.method_25403(click, offsetX, offsetY);
    }

    /**
     * Ends a drag on release and consumes the event; releases with no drag go to the base class.
     */
    @Override
    public boolean method_25406(class_11909 click) {
        if (drag.active) {
            drag.stop();
            return true;
        }
        return super.method_25406(click);
    }

    /**
     * While a keybind row is listening, every key is consumed: Escape cancels without changing the
     * binding, and any other key becomes the new binding. Otherwise Escape closes the screen.
     */
    @Override
    public boolean method_25404(class_11908 input) {
        if (listeningKeybind != null) {
            int key = input.comp_4795();
            if (key == GLFW.GLFW_KEY_ESCAPE) {
                listeningKeybind = null;
                return true;
            }
            // Binds the pressed key code, runs the static class_304.method_1426, then saves the
            // game options when the client and its options exist.
            listeningKeybind.method_1422(class_3675.class_307.field_1668.method_1447(key));
            class_304.method_1426();
            if (field_22787 != null && field_22787.field_1690 != null) field_22787.field_1690.method_1640();
            listeningKeybind = null;
            return true;
        }
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return super.method_25404(input);
    }

    /**
     * Always returns false, overriding the base result.
     */
    public boolean method_25421() { return false; }

    /**
     * Closing always switches back to the screen this one was opened from, not to a fixed menu.
     */
    @Override
    public void method_25419() {
        if (field_22787 != null) field_22787.method_1507(parent);
    }

    /**
     * Reuses the parent when it is already the mod menu, otherwise builds a fresh one, so leaving
     * waypoints lands in a mod menu.
     */
    private class_437 menuParent() {
        return parent instanceof CrosshairModMenuScreen ? parent : new CrosshairModMenuScreen();
    }

    /**
     * Draws the hairline under the header, the logo, the wordmark, the centred pill-shaped tab bar
     * with SETTINGS highlighted, and the close button.
     */
    private void renderHeader(class_332 context, int mouseX, int mouseY, int alpha) {
        int wX = wx, wY = wy, w = winW;
        context.method_25294(wX + 12, wY + HEADER_H - 1, wX + w - 12, wY + HEADER_H, applyAlpha(0x14FFFFFF, alpha));

        // Brand logo
        int logoH = 30;
        int logoX = wX + 12, logoY = wY + (HEADER_H - logoH) / 2;
        CrosshairLeafBranding.drawLogo(context, logoX, logoY, logoH);

        // Wordmark, drawn at a 339:48 aspect ratio
        int brandH = 13;
        // Width follows the 339:48 ratio: 13 × 339 / 48 = 91.8, rounded to 92.
        int brandW = Math.round(brandH * 339.0f / 48.0f);
        int brandY = wY + (HEADER_H - brandH) / 2;
        CrosshairLeafBranding.drawText(context, logoX + logoH - 17, brandY, brandW, brandH, alpha);

        // Tabs are sized to their bold labels plus 10 pixels per side and centred as one group;
        // method_25402 repeats this math for hit tests.
        int tabH = 24, tabPadX = 10, tabTotalW = 0;
        int[] tabWidths = new int[TABS.length];
        for (int i = 0; i < TABS.length; i++) {
            tabWidths[i] = LeafFont.widthBold(TABS[i]) + tabPadX * 2;
            tabTotalW += tabWidths[i];
        }
        int tabBarX = wX + (w - tabTotalW) / 2;
        int tabBarY = wY + (HEADER_H - tabH) / 2;
        GuiUtils.drawRoundedRect(context, tabBarX, tabBarY, tabTotalW, tabH, 8, applyAlpha(0x80222230, alpha));
        GuiUtils.drawRoundedRectBorder(context, tabBarX, tabBarY, tabTotalW, tabH, 8, 1, applyAlpha(0x35FFFFFF, alpha));
        int tabX = tabBarX;
        for (int i = 0; i < TABS.length; i++) {
            boolean active = (i == TAB_SETTINGS);
            boolean hover = mouseX >= tabX && mouseX <= tabX + tabWidths[i] && mouseY >= tabBarY && mouseY <= tabBarY + tabH;
            if (active) GuiUtils.drawRoundedRect(context, tabX + 2, tabBarY + 2, tabWidths[i] - 4, tabH - 4, 6, applyAlpha(C_ACCENT, alpha));
            int textColor = active ? applyAlpha(0xFFFFFFFF, alpha) : hover ? applyAlpha(0xFFE8EBF0, alpha) : applyAlpha(0xFF8A8F9A, alpha);
            int textDrawY = tabBarY + (tabH - LeafFont.height()) / 2 + 1;
            LeafFont.drawCenteredBold(context, TABS[i], tabX + tabWidths[i] / 2, textDrawY, textColor);
            tabX += tabWidths[i];
        }

        // Same 24-pixel box, 12 pixels from the right edge, that method_25402 tests for closing.
        int closeSize = 24;
        int closeX = wX + w - closeSize - 12;
        int closeY = wY + (HEADER_H - closeSize) / 2;
        drawCloseButton(context, closeX, closeY, closeSize, mouseX, mouseY, alpha);
    }

    /**
     * Background turns red on hover; the icon is drawn centred at 10 pixels once the icon atlas is
     * loaded.
     */
    private void drawCloseButton(class_332 context, int x, int y, int size, int mouseX, int mouseY, int alpha) {
        boolean hover = mouseX >= x && mouseX <= x + size && mouseY >= y && mouseY <= y + size;
        int bg = hover ? applyAlpha(C_RED, alpha) : applyAlpha(0x80222230, alpha);
        GuiUtils.drawRoundedRect(context, x, y, size, size, 5, bg);
        GuiUtils.drawRoundedRectBorder(context, x, y, size, size, 5, 1, applyAlpha(0x35FFFFFF, alpha));
        int iconColor = applyAlpha(0xFFE8EBF0, alpha);
        // The fallback is an 8-pixel outline built from four 1-pixel-thick bars: top, bottom,
        // left, right.
        if (LeafIcons.isReady()) {
            int iconSize = 10;
            LeafIcons.drawAt(context, 10, x + (size - iconSize) / 2, y + (size - iconSize) / 2, iconSize, iconColor);
        } else {
            // Fallback outline square while the icon atlas is not ready
            int sz = 8, sx = x + (size - sz) / 2, sy = y + (size - sz) / 2;
            context.method_25294(sx, sy, sx + sz, sy + 1, iconColor);
            context.method_25294(sx, sy + sz - 1, sx + sz, sy + sz, iconColor);
            context.method_25294(sx, sy, sx + 1, sy + sz, iconColor);
            context.method_25294(sx + sz - 1, sy, sx + sz, sy + sz, iconColor);
        }
    }

    /**
     * Draws the sidebar divider, one button per SECTIONS entry (active in bold with a 2-pixel
     * accent bar at its left edge), and the CUSTOMIZE HUD button pinned to the bottom.
     */
    private void renderSidebar(class_332 context, int mouseX, int mouseY, int alpha) {
        int wX = wx, wY = wy + HEADER_H, h = winH - HEADER_H;
        context.method_25294(wX + SIDEBAR_W, wY + 10, wX + SIDEBAR_W + 1, wY + h - 10, applyAlpha(0x14FFFFFF, alpha));
        int sy = wY + 10, sH = 24, sGap = 4;
        for (int i = 0; i < SECTIONS.length; i++) {
            int sx = wX + 8, sW = SIDEBAR_W - 16;
            boolean active = (i == activeSection);
            boolean hover = mouseX >= sx && mouseX <= sx + sW && mouseY >= sy && mouseY <= sy + sH;
            // Active wins over hover, so the selected section keeps its highlight while the mouse
            // is over it.
            int bg = active ? applyAlpha(0xC0383848, alpha) : hover ? applyAlpha(0xC02E2E3A, alpha) : applyAlpha(0xB0242430, alpha);
            GuiUtils.drawRoundedRect(context, sx, sy, sW, sH, 4, bg);
            int textColor = active ? applyAlpha(0xFFE8EBF0, alpha) : applyAlpha(0xFF8A8F9A, alpha);
            int textDrawY = sy + (sH - LeafFont.height()) / 2 + 1;
            if (active) {
                LeafFont.drawBold(context, SECTIONS[i], sx + 12, textDrawY, textColor);
                context.method_25294(sx, sy + 4, sx + 2, sy + sH - 4, applyAlpha(C_ACCENT, alpha));
            } else {
                LeafFont.draw(context, SECTIONS[i], sx + 12, textDrawY, textColor);
            }
            sy += sH + sGap;
        }
        // Position must match the hit test in method_25402, which opens HudEditorScreen with this
        // screen as its parent.
        int hudBtnW = SIDEBAR_W - 16, hudBtnH = 22;
        int hudBtnX = wX + 8, hudBtnY = wY + h - hudBtnH - 8;
        boolean hudHover = mouseX >= hudBtnX && mouseX <= hudBtnX + hudBtnW && mouseY >= hudBtnY && mouseY <= hudBtnY + hudBtnH;
        int hudBg = hudHover ? applyAlpha(0xC02E2E3A, alpha) : applyAlpha(0xB0242430, alpha);
        GuiUtils.drawRoundedRect(context, hudBtnX, hudBtnY, hudBtnW, hudBtnH, 4, hudBg);
        GuiUtils.drawRoundedRectBorder(context, hudBtnX, hudBtnY, hudBtnW, hudBtnH, 4, 1, applyAlpha(hudHover ? 0x30FFFFFF : 0x18FFFFFF, alpha));
        LeafFont.drawCenteredBold(context, "CUSTOMIZE HUD", hudBtnX + hudBtnW / 2, hudBtnY + (hudBtnH - LeafFont.height()) / 2 + 1, applyAlpha(C_ACCENT, alpha));
    }

    /**
     * Draws the active section clipped to the content box and shifted up by the scroll offset,
     * then measures how tall the content was to update maxScroll and draw the scrollbar.
     */
    private void renderContent(class_332 context, int mouseX, int mouseY, int alpha) {
        int cX = wx + SIDEBAR_W + 16, cY = wy + HEADER_H + 14;
        int cW = winW - SIDEBAR_W - 32, cH = winH - HEADER_H - 28;
        // Leaves 8 pixels on the right for the 4-pixel scrollbar when one is needed.
        int innerW = maxScroll > 0 ? cW - 8 : cW;
        int startY = cY;
        int scroll = (int) scrollCurrent;

        // Clips drawing to the visible content box, so rows that scroll past its edges are cut
        // off.
        context.method_44379(cX, cY, cX + innerW, cY + cH);
        context.method_51448().pushMatrix();
        context.method_51448().translate(0, -scroll);
        // Hover tests inside the translated content use this shifted mouse Y, matching how
        // method_25402 adds scrollCurrent.
        int adjMouseY = mouseY + scroll;

        int endY;
        if (activeSection == 0) endY = renderGeneral(context, mouseX, adjMouseY, cX, cY, innerW, alpha);
        else if (activeSection == 1) endY = renderPerformance(context, mouseX, adjMouseY, cX, cY, innerW, alpha);
        else endY = startY;

        context.method_51448().popMatrix();
        context.method_44380();

        // Each section renderer returns the Y just past its last row. For example, the general
        // section ends 240 pixels below cY, so a 248-pixel box gives maxScroll 0, and a 148-pixel
        // box would give 92.
        int contentH = Math.max(0, endY - startY);
        int newMax = Math.max(0, contentH - cH);
        if (newMax != maxScroll) {
            maxScroll = newMax;
            // Pulls the target back when content shrinks, so the eased offset cannot stay past the
            // new end.
            scrollTarget = Math.min(scrollTarget, maxScroll);
        }

        if (maxScroll > 0) {
            int barW = 4, barX = cX + cW - barW;
            GuiUtils.drawRoundedRect(context, barX, cY, barW, cH, 2, applyAlpha(0x40000000, alpha));
            // Thumb length is the visible share of the total: with cH 248 and maxScroll 100, the
            // ratio is 248/348 ≈ 0.71, giving a 176-pixel thumb; it never drops below 20 pixels.
            float ratio = (float) cH / Math.max(1, cH + maxScroll);
            int thumbH = Math.max(20, (int) (cH * ratio));
            // The thumb travels over cH − thumbH in proportion to scrollCurrent / maxScroll; in
            // the example above, it covers 72 pixels from top to bottom.
            int thumbY = cY + (int) ((cH - thumbH) * (scrollCurrent / Math.max(1, maxScroll)));
            GuiUtils.drawRoundedRect(context, barX, thumbY, barW, thumbH, 2, applyAlpha(0x80FFFFFF, alpha));
        }
    }

    /**
     * Lays out rows top-down from y and returns the bottom edge used for scroll sizing; every step
     * added here must match the offsets in method_25402.
     */
    private int renderGeneral(class_332 context, int mouseX, int mouseY, int x, int y, int w, int alpha) {
        LeafFont.drawBold(context, "HUD OPTIONS", x, y, applyAlpha(0xFF8A8F9A, alpha));
        y += 18;
        renderToggleRow(context, mouseX, mouseY, x, y, w, "HUD Snapping", hudSnapping, alpha);
        y += 26;
        renderToggleRow(context, mouseX, mouseY, x, y, w, "Show HUD Grid", showHudGrid, alpha);
        y += 26;
        LeafFont.draw(context, "Snap Range", x, y + 4, applyAlpha(0xFFE8EBF0, alpha));
        renderStepperPill(context, mouseX, mouseY, x + w - 80, y, 80, hudSnapRange, alpha);
        y += 30;
        context.method_25294(x, y, x + w, y + 1, applyAlpha(0x14FFFFFF, alpha));
        y += 14;
        LeafFont.drawBold(context, "KEYBINDS", x, y, applyAlpha(0xFF8A8F9A, alpha));
        y += 18;
        // Labels and generalKeybinds() are paired by index, so both arrays must keep the same
        // length and order.
        for (int i = 0; i < GENERAL_KEYBIND_LABELS.length; i++) {
            renderKeybindRow(context, mouseX, mouseY, x, y, w, GENERAL_KEYBIND_LABELS[i], generalKeybinds()[i], alpha);
            y += 24;
        }
        y += 6;
        int cbH = 22;
        LeafFont.draw(context, "Restores defaults for every Leaf key.", x, y + (cbH - LeafFont.height()) / 2 + 1, applyAlpha(0xFF5F636E, alpha));
        int cbW = 170, cbX = x + w - cbW;
        boolean cbHover = mouseX >= cbX && mouseX <= cbX + cbW && mouseY >= y && mouseY <= y + cbH;
        int cbBg = cbHover ? applyAlpha(0xFFC74A5A, alpha) : applyAlpha(0xFFAE3E4C, alpha);
        GuiUtils.drawRoundedRect(context, cbX, y, cbW, cbH, 4, cbBg);
        GuiUtils.drawRoundedRectBorder(context, cbX, y, cbW, cbH, 4, 1, applyAlpha(0x18FFFFFF, alpha));
        LeafFont.drawCenteredBold(context, "RESET ALL KEYBINDS", cbX + cbW / 2, y + (cbH - LeafFont.height()) / 2 + 1, applyAlpha(0xFFFFFFFF, alpha));
        // Adds 8 pixels of bottom padding below the reset button to the measured content height.
        return y + cbH + 8;
    }

    /**
     * A row is listening when its keybind is the one stored in listeningKeybind; its pill then
     * shows "..." with an accent border.
     */
    private void renderKeybindRow(class_332 context, int mouseX, int mouseY, int x, int y, int w, String label, class_304 kb, int alpha) {
        LeafFont.draw(context, label, x, y + 4, applyAlpha(0xFFE8EBF0, alpha));
        boolean listening = (listeningKeybind == kb);
        // Pill width fits the label but is never under 60 pixels, so short key names still give a
        // usable target.
        String keyLabel = listening ? "..." : safeKeyName(kb);
        int pillW = Math.max(60, LeafFont.widthBold(keyLabel) + 18);
        int pillX = x + w - pillW, pillH = 18;
        boolean hover = mouseX >= pillX && mouseX <= pillX + pillW && mouseY >= y && mouseY <= y + pillH;
        int bg = listening || hover ? applyAlpha(0xC02E2E3A, alpha) : applyAlpha(0x80222230, alpha);
        GuiUtils.drawRoundedRect(context, pillX, y, pillW, pillH, 4, bg);
        GuiUtils.drawRoundedRectBorder(context, pillX, y, pillW, pillH, 4, 1, applyAlpha(listening ? C_ACCENT : 0x35FFFFFF, alpha));
        LeafFont.drawCenteredBold(context, keyLabel, pillX + pillW / 2, y + (pillH - LeafFont.height()) / 2 + 1, applyAlpha(listening ? 0xFFFFFFFF : 0xFFE8EBF0, alpha));
    }

    /**
     * Draws the heading, two description lines and the toggle; a warning line adding 18 pixels is
     * added only when PotatoModeManager reports a low-end device.
     */
    private int renderPerformance(class_332 context, int mouseX, int mouseY, int x, int y, int w, int alpha) {
        LeafFont.drawBold(context, "POTATO MODE", x, y, applyAlpha(0xFF8A8F9A, alpha));
        y += 16;
        LeafFont.draw(context, "Disables Minimap, Dynamic Lights,", x, y, applyAlpha(0xFF5F636E, alpha));
        y += 11;
        LeafFont.draw(context, "Motion Blur and Item Physics.", x, y, applyAlpha(0xFF5F636E, alpha));
        y += 18;
        renderToggleRow(context, mouseX, mouseY, x, y, w, "Potato Mode", potatoMode, alpha);
        y += 26;
        if (PotatoModeManager.isLowEndDevice()) {
            LeafFont.draw(context, "Low-end device detected - recommended ON", x, y, applyAlpha(0xFFE6A830, alpha));
            y += 18;
        }
        return y;
    }

    /**
     * Draws a 38×16 switch, right-aligned and offset 1 pixel down; accent means on, red means off,
     * and the 12-pixel knob sits at the right end when on. clickToggle uses the same box.
     */
    private void renderToggleRow(class_332 context, int mouseX, int mouseY, int x, int y, int w, String label, boolean enabled, int alpha) {
        LeafFont.draw(context, label, x, y + 4, applyAlpha(0xFFE8EBF0, alpha));
        int tW = 38, tH = 16, tX = x + w - tW, tY = y + 1;
        boolean hover = mouseX >= tX && mouseX <= tX + tW && mouseY >= tY && mouseY <= tY + tH;
        int bg = enabled ? applyAlpha(hover ? C_ACCENT_H : C_ACCENT, alpha) : applyAlpha(hover ? C_RED_H : C_RED, alpha);
        GuiUtils.drawRoundedRect(context, tX, tY, tW, tH, 8, bg);
        int knobSize = 12, knobX = enabled ? tX + tW - knobSize - 2 : tX + 2;
        GuiUtils.drawRoundedRect(context, knobX, tY + 2, knobSize, knobSize, 6, applyAlpha(0xFFFFFFFF, alpha));
    }

    /**
     * Plain drawing only; the minus and plus squares are h wide at each end, and method_25402
     * handles their clicks.
     */
    private void renderStepperPill(class_332 context, int mouseX, int mouseY, int x, int y, int w, int value, int alpha) {
        int h = 22;
        GuiUtils.drawRoundedRect(context, x, y, w, h, 4, applyAlpha(0x80222230, alpha));
        GuiUtils.drawRoundedRectBorder(context, x, y, w, h, 4, 1, applyAlpha(0x35FFFFFF, alpha));
        boolean minusHover = mouseX >= x && mouseX <= x + h && mouseY >= y && mouseY <= y + h;
        boolean plusHover = mouseX >= x + w - h && mouseX <= x + w && mouseY >= y && mouseY <= y + h;
        LeafFont.drawCenteredBold(context, "-", x + h / 2, y + (h - LeafFont.height()) / 2 + 1, applyAlpha(minusHover ? 0xFFE8EBF0 : 0xFF8A8F9A, alpha));
        LeafFont.drawCenteredBold(context, "+", x + w - h / 2, y + (h - LeafFont.height()) / 2 + 1, applyAlpha(plusHover ? 0xFFE8EBF0 : 0xFF8A8F9A, alpha));
        LeafFont.drawCenteredBold(context, String.valueOf(value), x + w / 2, y + (h - LeafFont.height()) / 2 + 1, applyAlpha(C_ACCENT, alpha));
    }

    /**
     * Returns whether the point lies inside the switch track that renderToggleRow draws for a row
     * at y.
     */
    private boolean clickToggle(double mouseX, double mouseY, int x, int y, int w) {
        int tW = 38, tH = 16;
        int tX = x + w - tW, tY = y + 1;
        return mouseX >= tX && mouseX <= tX + tW && mouseY >= tY && mouseY <= tY + tH;
    }

    /**
     * Builds a new array on each call from the static keybind fields; its order must match
     * GENERAL_KEYBIND_LABELS.
     */
    private static class_304[] generalKeybinds() {
        return new class_304[] {
            TeloCrosshairClient.openMenuKey,
            CrosshairModRuntime.hudEditorKeyBind,
            CrosshairModRuntime.cosmeticsKeyBind
        };
    }

    /**
     * Any failure while reading the key's name, such as a null keybind causing a
     * NullPointerException, shows "?" instead of breaking the frame.
     */
    private static String safeKeyName(class_304 kb) {
        try { return kb.method_16007().getString(); }
        catch (Throwable ignored) { return "?"; }
    }

    /**
     * Scales the colour's own alpha channel by alpha/255 and keeps RGB. For example, 0xA0 (160)
     * with alpha 128 gives 160 × 128 / 255 = 80 (0x50).
     */
    private static int applyAlpha(int color, int alpha) {
        int a = (color >>> 24) & 0xFF;
        int scaled = a * alpha / 255;
        return (scaled << 24) | (color & 0x00FFFFFF);
    }
}
