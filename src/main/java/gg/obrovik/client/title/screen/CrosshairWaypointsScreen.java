/*
 * Draws a draggable window for managing waypoints over a dimmed screen and routes mouse and
 * keyboard input to it. Each frame, method_25394 eases the scroll offset and draws the frame,
 * header tabs, toolbar and filtered list, then any open dropdown, create dialog, import dialog and
 * timed status toast, in that order so later layers cover earlier ones. Geometry is recomputed
 * from the window position on every frame and every click. toolbarLayout is shared by drawing and
 * hit testing, but the header, dropdown and dialogs repeat their constants in both places, so each
 * pair must change together. Waypoints are held by WaypointsMod; this screen filters, adds,
 * removes, exports and imports them through it and WaypointImporter.
 */
package gg.obrovik.client.title.screen;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.WaypointsMod;
import gg.obrovik.client.core.profiles.ProfileManager;
import gg.obrovik.client.core.waypoints.WaypointImporter;
import gg.obrovik.client.gui.CrosshairLeafBranding;
import gg.obrovik.client.gui.CrosshairModMenuScreen;
import gg.obrovik.client.gui.CrosshairSettingsScreen;
import gg.obrovik.client.gui.leafport.util.GuiUtils;
import gg.obrovik.client.gui.leafport.util.LeafFont;
import gg.obrovik.client.gui.leafport.util.LeafIcons;
import gg.obrovik.client.gui.leafport.util.LeafLayout;
import gg.obrovik.client.gui.leafport.util.WindowDrag;
import gg.obrovik.client.title.util.CrosshairLeafDataDir;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Window geometry, filters, scroll position and dialog state are plain mutable fields of one
 * instance. The only position that outlives the screen is the one handed to the static
 * WindowDrag.remember while dragging.
 */
public class CrosshairWaypointsScreen extends class_437 {
    /**
     * Upper bounds for the window size, passed to LeafLayout.fit with the screen size and a
     * smaller second bound; the sizes actually used are winW and winH.
     */
    private static final int WIN_W_MAX = 540;
    private static final int WIN_H_MAX = 320;
    /**
     * Start at the maximum and are recomputed in the setup hook and on every resize before
     * anything reads them.
     */
    private int winW = WIN_W_MAX;
    private int winH = WIN_H_MAX;
    /**
     * Height of the header band; the logo, tab strip and close button are centered in it, and a
     * press anywhere in it that hits none of those starts a window drag.
     */
    private static final int HEADER_H = 44;
    private static final int CONTENT_PAD = 12;
    /**
     * Vertical pitch of list rows: each row is drawn ROW_H - 4 = 28 px tall, leaving a 4 px gap,
     * and recalcScroll sizes the scroll range from the same pitch.
     */
    private static final int ROW_H = 32;
    /**
     * Colors are ARGB; applyAlpha scales only their top byte, so each constant's own alpha is the
     * maximum opacity it can reach.
     */
    private static final int C_BG = 0xA01A1F28;
    private static final int C_BG_TOP = 0x14FFFFFF;
    private static final int C_GLASS_HI = 0x40FFFFFF;
    private static final int C_HEADER = 0x88141418;
    private static final int C_SIDEBAR = 0x68141418;
    private static final int C_PROFILE = 0xB0242430;
    private static final int C_PROFILE_H = 0xC02E2E3A;
    private static final int C_PROFILE_SEL = 0xC0383848;
    private static final int C_PILL_BG = 0x80222230;
    private static final int C_PILL_BORDER = 0x35FFFFFF;
    private static final int C_TAB_DIV = 0x40FFFFFF;
    private static final int C_DROP_BG = 0xF01F1F26;
    private static final int C_DROP_BG_H = 0xF02A2A34;
    private static final int C_RED = 0xFFEF4444;
    private static final int C_ACCENT = 0xFF8B5CF6;
    private static final int C_ACCENT_H = 0xFF7C3AED;
    private static final int C_GREEN_BTN = 0xFF8B5CF6;
    private static final int C_GREEN_BTN_H = 0xFF7C3AED;
    private static final int C_BRAND = 0xFF8B5CF6;
    private static final int C_TEXT = 0xFFE8EBF0;
    private static final int C_TEXT_DIM = 0xFF8A8F9A;
    private static final int C_TEXT_DIMMER = 0xFF5F636E;
    private static final int C_BORDER = 0x14FFFFFF;
    private static final int CLR_OVERWORLD = 0xFF8B5CF6;
    private static final int CLR_NETHER = 0xFFEF4444;
    private static final int CLR_END = 0xFFA855F7;
    /**
     * Order must match the TAB_ indices: a click on any tab other than waypoints or settings opens
     * CrosshairModMenuScreen with that index, so reordering changes which page opens.
     */
    private static final String[] TABS = {"MODS", "COSMETICS", "SETTINGS", "WAYPOINTS", "WARDROBE"};
    private static final int TAB_MODS = 0;
    private static final int TAB_COSMETICS = 1;
    private static final int TAB_SETTINGS = 2;
    private static final int TAB_WAYPOINTS = 3;
    private static final int TAB_WARDROBE = 4;
    /**
     * Pairs of filter key and label. "ALL" turns dimension filtering off in getFilteredWaypoints;
     * the other keys are compared for equality with each waypoint's dimension. The row count also
     * sets the dropdown height in both drawing and click handling.
     */
    private static final String[][] DIMENSIONS = {
            {"ALL", "All Dimensions"},
            {"minecraft:overworld", "Overworld"},
            {"minecraft:the_nether", "Nether"},
            {"minecraft:the_end", "End"}
    };

    /**
     * Screen returned to by the close button and Escape; menuParent passes it on only when it is
     * already a CrosshairModMenuScreen.
     */
    private final class_437 parent;
    /**
     * Top-left corner of the window; every header, toolbar and list position is offset from these.
     */
    private int wx, wy;
    private final WindowDrag drag = new WindowDrag();

    /**
     * Holds one of the DIMENSIONS keys; a value outside them still filters but is labelled "All
     * Dimensions" by currentDimLabel.
     */
    private String dimensionFilter = "ALL";
    /**
     * Lowercased substring match against names. Typed characters are appended only while
     * searchFocused is true, up to 30 characters, and each edit resets scrolling to the top.
     */
    private String searchQuery = "";
    private boolean searchFocused = false;
    /**
     * Frame counter for the caret: renderInputField shows it while (cursorBlink / 15) is even, so
     * it is on for 15 frames and off for 15.
     */
    private int cursorBlink = 0;
    /**
     * scrollTarget is moved by the wheel and clamped to 0..maxScroll; scrollCurrent eases toward
     * it in method_25394 and is what rows and the scrollbar use.
     */
    private float scrollTarget = 0;
    private float scrollCurrent = 0;
    private int maxScroll = 0;
    /**
     * These three flags pick both the layers drawn and which handler gets a click; the create
     * dialog is checked first, then the import dialog, then the dropdown.
     */
    private boolean dropdownOpen = false;
    private boolean modalOpen = false;
    /**
     * Create-dialog fields are kept as text so partial input such as "-" can be shown; they are
     * parsed only in createWaypoint.
     */
    private String newName = "";
    private String newX = "";
    private String newY = "";
    private String newZ = "";
    /**
     * RGB with no alpha byte; drawing ORs in 0xFF000000 so the swatch is opaque.
     */
    private int newColor = 0x22C55E;
    /**
     * 0 is the name field, 1 to 3 are X, Y and Z; Tab cycles through all four and clicks set it
     * directly.
     */
    private int modalFocusField = 0;
    private boolean importModalOpen = false;
    /**
     * Counts per source label from WaypointImporter.detectAvailableSources, refreshed each time
     * the import dialog opens; null before the first open, which both the drawing and click code
     * treat as no sources found.
     */
    private Map<String, Integer> importSources = null;
    /**
     * Text of the bottom toast and its start time in milliseconds; method_25394 nulls it once 3000
     * ms have passed.
     */
    private String importStatus = null;
    private long importStatusTime = 0;
    /**
     * Start time of the import dialog's open animation, read by importAnim.
     */
    private long importModalOpenTs = 0L;
    /**
     * Size and top-left of the import dialog; set when it opens and moved by importDrag, kept on
     * screen by the clamp in method_25403.
     */
    private int importMw = 380;
    private int importMh = 360;
    private int importMxp;
    private int importMyp;
    private final WindowDrag importDrag = new WindowDrag();

    /**
     * ProfileManager.ensureLoaded runs here, before the first frame or click reaches this screen.
     */
    public CrosshairWaypointsScreen(class_437 parentScreen) {
        super(class_2561.method_43470("Waypoints"));
        this.parent = parentScreen;
        ProfileManager.ensureLoaded();
    }

    /**
     * Fits the window to the screen, then places it at the remembered drag position clamped so the
     * whole window stays visible, or centers it when none is remembered. recalcScroll runs last
     * because it reads the list height from toolbarLayout, which depends on winH.
     */
    @Override
    protected void method_25426() {
        super.method_25426();
        this.winW = LeafLayout.fit(this.field_22789, WIN_W_MAX, 380);
        this.winH = LeafLayout.fit(this.field_22790, WIN_H_MAX, 220);
        if (WindowDrag.hasRemembered()) {
            // Example: screen 800 wide, winW 540 and a remembered x of 400 gives min(260, 400) =
            // 260, so the right edge lands exactly on the screen edge.
            this.wx = Math.max(0, Math.min(this.field_22789 - this.winW, WindowDrag.lastWx));
            this.wy = Math.max(0, Math.min(this.field_22790 - this.winH, WindowDrag.lastWy));
        } else {
            // Example: screen 800 by 480 with a 540 by 320 window gives wx 130 and wy 80.
            this.wx = (this.field_22789 - this.winW) / 2;
            this.wy = (this.field_22790 - this.winH) / 2;
        }
        recalcScroll();
    }

    /**
     * Unlike setup, a resize always re-centers the window, discarding any dragged position, and
     * then resizes the scroll range to the new list height.
     */
    @Override
    public void method_25410(int w, int h) {
        super.method_25410(w, h);
        this.winW = LeafLayout.fit(w, WIN_W_MAX, 380);
        this.winH = LeafLayout.fit(h, WIN_H_MAX, 220);
        this.wx = (w - this.winW) / 2;
        this.wy = (h - this.winH) / 2;
        recalcScroll();
    }

    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Covers the whole screen with black at alpha 0xC0 instead of the default background.
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0xC0000000);
    }

    protected void method_57734(class_332 context) {
    }

    /**
     * Per-frame entry: draws the frame, header and list, then the overlays, and finally the window
     * outline, so nothing drawn inside the window covers its border.
     */
    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // LeafFont and LeafIcons get their upload tick before any text or icon is drawn this
        // frame.
        LeafFont.tickUpload();
        LeafIcons.tickUpload();
        method_25420(ctx, mouseX, mouseY, delta);
        // Each frame closes 35 % of the gap. From 0 toward 100 the offset goes 35, 57.75, 72.5 and
        // so on; the snap below ends the approach once within half a pixel, which repeated
        // fractions alone never reach exactly.
        scrollCurrent += (scrollTarget - scrollCurrent) * 0.35f;
        if (Math.abs(scrollTarget - scrollCurrent) < 0.5f) scrollCurrent = scrollTarget;
        cursorBlink++;
        // Always full opacity here, so applyAlpha leaves each color's own alpha unchanged; the
        // value is still threaded through every draw helper.
        int alpha = 0xFF;
        GuiUtils.drawRoundedRect(ctx, this.wx, this.wy, this.winW, this.winH, 10, applyAlpha(C_BG, alpha));
        renderHeader(ctx, mouseX, mouseY, alpha);
        renderContent(ctx, mouseX, mouseY, alpha);
        // The dropdown is drawn after the list so it lies on top of the rows it overlaps, and the
        // dialogs after that so their dimming covers everything below.
        if (dropdownOpen) renderDropdown(ctx, mouseX, mouseY, alpha);
        if (modalOpen) renderAddModal(ctx, mouseX, mouseY, alpha);
        if (importModalOpen) renderImportModal(ctx, mouseX, mouseY, alpha);
        // The toast is shown for 3000 ms after importStatus is set; the first frame after that
        // clears it, so a later status starts from scratch.
        if (importStatus != null && System.currentTimeMillis() - importStatusTime < 3000L) {
            renderStatusToast(ctx, alpha);
        } else if (importStatus != null) {
            importStatus = null;
        }
        GuiUtils.drawRoundedRectBorder(ctx, this.wx, this.wy, this.winW, this.winH, 10, 1, applyAlpha(C_BORDER, alpha));
    }

    /**
     * Slides up and fades in over 220 ms with an ease-out curve, then from 2600 ms fades out over
     * 380 ms with a smoothstep, reaching zero at 2980 ms, just before the 3000 ms cut-off.
     * Example: at 110 ms t is 0.5, eased is 0.75 and it sits 6 px low; at 2790 ms fadeOut is 0.5,
     * its smoothstep is 0.5, and it sits 4 px low.
     */
    private void renderStatusToast(class_332 ctx, int alpha) {
        String label = importStatus;
        long elapsed = System.currentTimeMillis() - importStatusTime;
        float t = Math.min(1f, elapsed / 220f);
        float fadeOut = 1f - Math.max(0f, Math.min(1f, (elapsed - 2600f) / 380f));
        float eased = 1f - (1f - t) * (1f - t);
        eased *= fadeOut * fadeOut * (3f - 2f * fadeOut);
        int offsetY = (int) ((1f - t) * 12 + (1f - fadeOut) * 8);
        int alphaVal = (int) (alpha * eased);
        int textW = LeafFont.width(label);
        int w = textW + 20;
        int h = 24;
        // Centered horizontally on the whole screen and placed 40 px above its bottom edge;
        // offsetY only pushes it lower while animating.
        int x = (this.field_22789 - w) / 2;
        int y = this.field_22790 - 40 + offsetY;
        GuiUtils.drawRoundedRect(ctx, x, y, w, h, 5, applyAlpha(0xFF22C55E, alphaVal));
        LeafFont.drawCenteredBold(ctx, label, x + w / 2, y + (h - LeafFont.height()) / 2 + 1, applyAlpha(0xFFFFFFFF, alphaVal));
    }

    /**
     * Both the dimming backdrop and the dialog follow importAnim: the backdrop alpha grows to
     * 0x60, and the dialog fades in while sliding up from 14 px below its resting position.
     */
    private void renderImportModal(class_332 ctx, int mouseX, int mouseY, int alpha) {
        float anim = importAnim();
        int slide = (int) ((1f - anim) * 14);
        int modalAlpha = (int) (alpha * anim);
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, ((int) (0x60 * anim)) << 24);
        int w = importMw, h = importMh;
        int x = importMxp, y = importMyp + slide;
        alpha = modalAlpha;
        GuiUtils.drawRoundedRect(ctx, x, y, w, h, 8, applyAlpha(C_BG, alpha));
        GuiUtils.drawRoundedRectBorder(ctx, x, y, w, h, 8, 1, applyAlpha(C_BORDER, alpha));
        // A 12 px rounded strip plus a flat band from y+6 to y+32 rounds only the top corners of
        // the 32 px title area; the one-pixel line at y+31 divides it from the rows.
        GuiUtils.drawRoundedRect(ctx, x, y, w, 12, 8, applyAlpha(C_HEADER, alpha));
        ctx.method_25294(x, y + 6, x + w, y + 32, applyAlpha(C_HEADER, alpha));
        ctx.method_25294(x + 12, y + 31, x + w - 12, y + 32, applyAlpha(0x18FFFFFF, alpha));
        LeafFont.drawCenteredBold(ctx, "Import Waypoints", x + w / 2, y + 10, applyAlpha(C_TEXT, alpha));
        int closeSize = 18;
        // The 18 px close button sits 6 px in from the top right; handleImportModalClick tests the
        // same box.
        int closeX = x + w - closeSize - 6, closeY = y + 6;
        boolean closeHover = mouseX >= closeX && mouseX <= closeX + closeSize && mouseY >= closeY && mouseY <= closeY + closeSize;
        int closeColor = closeHover ? applyAlpha(C_RED, alpha) : applyAlpha(C_PILL_BG, alpha);
        GuiUtils.drawRoundedRect(ctx, closeX, closeY, closeSize, closeSize, 4, closeColor);
        int iconSize = 8;
        LeafIcons.drawAt(ctx, 10, closeX + (closeSize - iconSize) / 2, closeY + (closeSize - iconSize) / 2, iconSize, applyAlpha(C_TEXT, alpha));
        // Rows start 44 px below the dialog top, under the title band. With h 240, rowH is (240 -
        // 54) / 6 - 4 = 27, so the six rows and their gaps end 14 px above the bottom.
        int rowStartY = y + 44;
        // Rows are 40 tall unless the six of them (and the 10 px bottom margin) must shrink to fit h.
        int rowH = Math.min(40, (h - 44 - 10) / 6 - 4), rowGap = 4;
        // The first row's count is the fixed text "1", so it is always offered; the other five
        // read their counts from importSources by label and show "0" when the map is null or has
        // no entry. Labels here must match the keys detectAvailableSources returns and the labels
        // in handleImportModalClick.
        String[][] rows = {
                {"LeafClient File", "1"},
                {"Lunar Client", importSources != null && importSources.containsKey("Lunar Client") ? String.valueOf(importSources.get("Lunar Client")) : "0"},
                {"Badlion Client", importSources != null && importSources.containsKey("Badlion Client") ? String.valueOf(importSources.get("Badlion Client")) : "0"},
                {"Xaero's Minimap", importSources != null && importSources.containsKey("Xaero's Minimap") ? String.valueOf(importSources.get("Xaero's Minimap")) : "0"},
                {"VoxelMap", importSources != null && importSources.containsKey("VoxelMap") ? String.valueOf(importSources.get("VoxelMap")) : "0"},
                {"JourneyMap", importSources != null && importSources.containsKey("JourneyMap") ? String.valueOf(importSources.get("JourneyMap")) : "0"}
        };
        // Clips rows to the area from the first row to 10 px above the dialog bottom, so rows that
        // do not fit a short dialog are cut off; the clip ends after the loop.
        ctx.method_44379(x, rowStartY, x + w, y + h - 10);
        for (int i = 0; i < rows.length; i++) {
            int rowY = rowStartY + i * (rowH + rowGap);
            String name = rows[i][0];
            String countStr = rows[i][1];
            // countStr is either a literal or String.valueOf of an Integer from the map, so it is
            // plain decimal text.
            int count = Integer.parseInt(countStr);
            // A row with a zero count is drawn dimmer, never highlights on hover and gets no
            // Import button, which matches the count > 0 test used for clicks.
            boolean available = !countStr.equals("0") || name.equals("LeafClient File");
            boolean hover = available && mouseX >= x + 12 && mouseX <= x + w - 12 && mouseY >= rowY && mouseY <= rowY + rowH;
            int rowColor = hover ? applyAlpha(C_PROFILE_H, alpha) : applyAlpha(C_PROFILE, alpha);
            GuiUtils.drawRoundedRect(ctx, x + 12, rowY, w - 24, rowH, 4, rowColor);
            LeafFont.drawBold(ctx, name, x + 22, rowY + 8, applyAlpha(C_TEXT, alpha));
            // "1 waypoint" for a count of one, otherwise the number with "waypoints", and "Not
            // found" for unavailable rows.
            String countText = available ? (count == 1 ? "1 waypoint" : count + " waypoints") : "Not found";
            LeafFont.draw(ctx, countText, x + 22, rowY + 20, applyAlpha(available ? C_TEXT_DIM : C_TEXT_DIMMER, alpha));
            if (available) {
                String importLabel = "Import";
                int btnW = LeafFont.widthBold(importLabel) + 12;
                // The button is right-aligned 22 px inside the dialog edge, 18 px tall and
                // vertically centered in the row; handleImportModalClick computes the same box.
                int btnX = x + w - 22 - btnW, btnY = rowY + (rowH - 18) / 2;
                boolean btnHover = mouseX >= btnX && mouseX <= btnX + btnW && mouseY >= btnY && mouseY <= btnY + 18;
                int btnColor = btnHover ? applyAlpha(0xFF16A34A, alpha) : applyAlpha(0xFF22C55E, alpha);
                GuiUtils.drawRoundedRect(ctx, btnX, btnY, btnW, 18, 3, btnColor);
                LeafFont.drawCenteredBold(ctx, importLabel, btnX + btnW / 2, btnY + (18 - LeafFont.height()) / 2 + 1, applyAlpha(0xFFFFFFFF, alpha));
            }
        }
        ctx.method_44380();
    }

    /**
     * Draws the divider, logo, brand text, centered tab strip and close button; the tab and close
     * geometry is recomputed identically in method_25402 for hit testing.
     */
    private void renderHeader(class_332 ctx, int mouseX, int mouseY, int alpha) {
        int left = wx, top = wy, winW = this.winW;
        ctx.method_25294(left + 12, top + HEADER_H - 1, left + winW - 12, top + HEADER_H, applyAlpha(C_BORDER, alpha));
        int logoSize = 30;
        int logoX = left + 12;
        int logoY = top + (HEADER_H - logoSize) / 2;
        CrosshairLeafBranding.drawLogo(ctx, logoX, logoY, logoSize);
        int textSize = 13;
        // Width follows a 339 by 48 aspect ratio at a height of 13: round(13 * 339 / 48) =
        // round(91.81) = 92 px.
        int textW = Math.round(textSize * 339f / 48f);
        int textY = top + (HEADER_H - textSize) / 2;
        // Starts 17 px before the logo's right edge, so the text box overlaps the 30 px logo box.
        int textX = logoX + logoSize - 17;
        CrosshairLeafBranding.drawText(ctx, textX, textY, textW, textSize, alpha);
        int tabH = 24, tabPad = 10;
        int totalW = 0;
        int[] tabWidths = new int[TABS.length];
        // Each tab is its bold label width plus 10 px on each side; a 40 px label gives a 60 px
        // tab. The strip is centered on the summed width.
        for (int i = 0; i < TABS.length; i++) { tabWidths[i] = LeafFont.widthBold(TABS[i]) + tabPad * 2; totalW += tabWidths[i]; }
        int tabsX = left + (winW - totalW) / 2, tabsY = top + (HEADER_H - tabH) / 2;
        GuiUtils.drawRoundedRect(ctx, tabsX, tabsY, totalW, tabH, 8, applyAlpha(C_PILL_BG, alpha));
        GuiUtils.drawRoundedRectBorder(ctx, tabsX, tabsY, totalW, tabH, 8, 1, applyAlpha(C_PILL_BORDER, alpha));
        int tabX = tabsX;
        for (int i = 0; i < TABS.length; i++) {
            // The waypoints tab is always the highlighted one on this screen; the others only
            // brighten their text on hover.
            boolean active = (i == TAB_WAYPOINTS);
            boolean hover = mouseX >= tabX && mouseX <= tabX + tabWidths[i] && mouseY >= tabsY && mouseY <= tabsY + tabH;
            if (active) GuiUtils.drawRoundedRect(ctx, tabX + 2, tabsY + 2, tabWidths[i] - 4, tabH - 4, 6, applyAlpha(C_BRAND, alpha));
            int color = active ? applyAlpha(0xFFFFFFFF, alpha) : (hover ? applyAlpha(C_TEXT, alpha) : applyAlpha(C_TEXT_DIM, alpha));
            int labelY = tabsY + (tabH - LeafFont.height()) / 2 + 1;
            LeafFont.drawCenteredBold(ctx, TABS[i], tabX + tabWidths[i] / 2, labelY, color);
            tabX += tabWidths[i];
        }
        int closeSize = 24;
        // A 24 px button 12 px in from the right edge, vertically centered in the header.
        int closeX = left + winW - closeSize - 12, closeY = top + (HEADER_H - closeSize) / 2;
        drawCloseButton(ctx, closeX, closeY, closeSize, mouseX, mouseY, alpha);
    }

    /**
     * Draws a square button that turns red on hover; the icon is added only once
     * LeafIcons.isReady, so before that the box is drawn empty. Icon index 10 is also used on the
     * dialog close buttons and row delete buttons.
     */
    private void drawCloseButton(class_332 ctx, int x, int y, int size, int mouseX, int mouseY, int alpha) {
        boolean hover = mouseX >= x && mouseX <= x + size && mouseY >= y && mouseY <= y + size;
        int bg = hover ? applyAlpha(C_RED, alpha) : applyAlpha(C_PILL_BG, alpha);
        GuiUtils.drawRoundedRect(ctx, x, y, size, size, 5, bg);
        GuiUtils.drawRoundedRectBorder(ctx, x, y, size, size, 5, 1, applyAlpha(C_PILL_BORDER, alpha));
        int iconColor = applyAlpha(C_TEXT, alpha);
        if (LeafIcons.isReady()) {
            int iconSize = 10;
            LeafIcons.drawAt(ctx, 10, x + (size - iconSize) / 2, y + (size - iconSize) / 2, iconSize, iconColor);
        }
    }

    /**
     * Reuses the parent when it is already the mod menu, otherwise builds a new
     * CrosshairModMenuScreen, so the settings screen opened from a tab gets a mod menu as its
     * parent.
     */
    private class_437 menuParent() {
        return parent instanceof CrosshairModMenuScreen ? parent : new CrosshairModMenuScreen();
    }

    /**
     * Immutable toolbar and list geometry computed in one place, so drawing in renderContent and
     * hit testing in method_25402 agree on every button and the list area.
     */
    private static final class ToolbarLayout {
        final int contentX, contentY, contentW;
        final int dimW, importX, exportX, addX;
        final int importW, exportW, addW;
        final int btnY, btnH;
        final int listTop, listH;

        ToolbarLayout(int contentX, int contentY, int contentW,
                      int dimW, int importX, int exportX, int addX,
                      int importW, int exportW, int addW,
                      int btnY, int btnH,
                      int listTop, int listH) {
            this.contentX = contentX;
            this.contentY = contentY;
            this.contentW = contentW;
            this.dimW = dimW;
            this.importX = importX;
            this.exportX = exportX;
            this.addX = addX;
            this.importW = importW;
            this.exportW = exportW;
            this.addW = addW;
            this.btnY = btnY;
            this.btnH = btnH;
            this.listTop = listTop;
            this.listH = listH;
        }
    }

    /**
     * Lays out the toolbar from the window position and label widths: on one row when the three
     * buttons fit beside the dimension dropdown, otherwise on two rows. The list takes the height
     * left below.
     */
    private ToolbarLayout toolbarLayout() {
        int contentX = this.wx + CONTENT_PAD;
        int contentY = this.wy + HEADER_H + 10;
        // Never narrower than 160 px, even when winW - 24 is smaller.
        int contentW = Math.max(160, winW - CONTENT_PAD * 2);
        int btnH = 22;
        int importW = LeafFont.widthBold("IMPORT") + 16;
        int exportW = LeafFont.widthBold("EXPORT") + 16;
        int addW = LeafFont.widthBold("ADD WAYPOINT") + 22;
        int gap = 6;
        // Width of the right-hand button group with two 6 px gaps. If the three labels were 40, 40
        // and 80 px wide, rightBlock would be 56 + 56 + 102 + 12 = 226, and the toolbar would
        // stack whenever contentW is below 334.
        int rightBlock = importW + gap + exportW + gap + addW;

        // Buttons move to a second row when they don't fit beside the dimension dropdown
        boolean stacked = contentW < rightBlock + 108;

        if (!stacked) {
            // Buttons are right-aligned in the order import, export, add, so the add button ends
            // at the content's right edge.
            int importX = contentX + contentW - rightBlock;
            int exportX = importX + importW + gap;
            int addX = exportX + exportW + gap;
            // The dropdown may use the room left of the import button minus a gap, clamped to
            // 80..130 px; renderContent then applies its own label-based width within this cap.
            int dropW = Math.min(130, Math.max(80, importX - contentX - gap));
            int listTop = contentY + btnH + 10;
            // The list fills the window down to 20 px under the header. With winH 320 the toolbar
            // takes 22 + 10 = 32 px, so listH = 320 - 44 - 20 - 32 = 224. The list then ends 10 px
            // above the window bottom.
            int listH = winH - HEADER_H - 20 - (listTop - contentY);
            return new ToolbarLayout(contentX, contentY, contentW, dropW, importX, exportX, addX, importW, exportW, addW, contentY, btnH, listTop, listH);
        }

        // When stacked the dropdown has the first row to itself, capped at 130 px, and the buttons
        // move to a second row 6 px below, still right-aligned.
        int dropW = Math.min(130, contentW);
        int row2Y = contentY + btnH + 6;
        int addX = contentX + contentW - addW;
        int exportX = addX - gap - exportW;
        // The import button's left edge is kept at or right of the content's left edge when the
        // row is too narrow for all three.
        int importX = Math.max(contentX, exportX - gap - importW);
        int listTop = row2Y + btnH + 10;
        // The stacked toolbar takes 22 + 6 + 22 + 10 = 60 px. With winH 320, listH = 320 - 44 -
        // 20 - 60 = 196.
        int listH = winH - HEADER_H - 20 - (listTop - contentY);
        return new ToolbarLayout(contentX, contentY, contentW, dropW, importX, exportX, addX, importW, exportW, addW, row2Y, btnH, listTop, listH);
    }

    /**
     * Draws the dimension dropdown button, the three toolbar buttons and the clipped, scrolled
     * waypoint list with its scrollbar, using the geometry from toolbarLayout.
     */
    private void renderContent(class_332 ctx, int mouseX, int mouseY, int alpha) {
        ToolbarLayout layout = toolbarLayout();
        int contentX = layout.contentX;
        int contentY = layout.contentY;
        int contentW = layout.contentW;
        int btnH = layout.btnH;
        String dimLabel = currentDimLabel();
        int dimMaxW = layout.dimW;
        // The label width plus 30 px leaves room for the chevron; the 100 px minimum is applied
        // first and the layout cap last, so a cap below 100 wins here.
        int dimW = LeafFont.widthBold(dimLabel) + 30;
        if (dimW < 100) dimW = 100;
        if (dimW > dimMaxW) dimW = dimMaxW;
        boolean dimHover = mouseX >= contentX && mouseX <= contentX + dimW && mouseY >= contentY && mouseY <= contentY + btnH;
        int dimBg = dimHover || dropdownOpen ? applyAlpha(C_DROP_BG_H, alpha) : applyAlpha(C_PILL_BG, alpha);
        GuiUtils.drawRoundedRect(ctx, contentX, contentY, dimW, btnH, 4, dimBg);
        GuiUtils.drawRoundedRectBorder(ctx, contentX, contentY, dimW, btnH, 4, 1, applyAlpha(C_PILL_BORDER, alpha));
        LeafFont.drawBold(ctx, dimLabel, contentX + 10, contentY + (btnH - LeafFont.height()) / 2 + 1, applyAlpha(C_TEXT, alpha));
        // Icon index 16 is drawn 14 px in from the button's right edge as the dropdown indicator.
        LeafIcons.drawAt(ctx, 16, contentX + dimW - 14, contentY + (btnH - 8) / 2, 10, applyAlpha(C_TEXT_DIM, alpha));

        int btnY = layout.btnY;

        String addLabel = "ADD WAYPOINT";
        int addW = layout.addW;
        int addX = layout.addX;
        boolean addHover = mouseX >= addX && mouseX <= addX + addW && mouseY >= btnY && mouseY <= btnY + btnH;
        int addBg = addHover ? applyAlpha(C_PROFILE_H, alpha) : applyAlpha(C_PILL_BG, alpha);
        GuiUtils.drawRoundedRect(ctx, addX, btnY, addW, btnH, 4, addBg);
        GuiUtils.drawRoundedRectBorder(ctx, addX, btnY, addW, btnH, 4, 1, applyAlpha(C_PILL_BORDER, alpha));
        LeafFont.drawCenteredBold(ctx, addLabel, addX + addW / 2, btnY + (btnH - LeafFont.height()) / 2 + 1, applyAlpha(C_TEXT, alpha));

        String exportLabel = "EXPORT";
        int exportW = layout.exportW;
        int exportX = layout.exportX;
        boolean exportHover = mouseX >= exportX && mouseX <= exportX + exportW && mouseY >= btnY && mouseY <= btnY + btnH;
        int exportBg = exportHover ? applyAlpha(C_PROFILE_H, alpha) : applyAlpha(C_PILL_BG, alpha);
        GuiUtils.drawRoundedRect(ctx, exportX, btnY, exportW, btnH, 4, exportBg);
        GuiUtils.drawRoundedRectBorder(ctx, exportX, btnY, exportW, btnH, 4, 1, applyAlpha(C_PILL_BORDER, alpha));
        LeafFont.drawCenteredBold(ctx, exportLabel, exportX + exportW / 2, btnY + (btnH - LeafFont.height()) / 2 + 1, applyAlpha(C_TEXT_DIM, alpha));

        String importLabel = "IMPORT";
        int importW = layout.importW;
        int importX = layout.importX;
        boolean importHover = mouseX >= importX && mouseX <= importX + importW && mouseY >= btnY && mouseY <= btnY + btnH;
        int importBg = importHover ? applyAlpha(C_PROFILE_H, alpha) : applyAlpha(C_PILL_BG, alpha);
        GuiUtils.drawRoundedRect(ctx, importX, btnY, importW, btnH, 4, importBg);
        GuiUtils.drawRoundedRectBorder(ctx, importX, btnY, importW, btnH, 4, 1, applyAlpha(C_PILL_BORDER, alpha));
        LeafFont.drawCenteredBold(ctx, importLabel, importX + importW / 2, btnY + (btnH - LeafFont.height()) / 2 + 1, applyAlpha(C_TEXT_DIM, alpha));

        int listTop = layout.listTop;
        int listH = layout.listH;
        // Everything in the list is clipped to its area, so partly scrolled rows are cut at the
        // toolbar and the bottom margin; the clip ends before the scrollbar is drawn.
        ctx.method_44379(contentX, listTop, contentX + contentW, listTop + listH);
        List<WaypointsMod.Waypoint> filtered = getFilteredWaypoints();
        // Truncated to whole pixels; the delete-click code in method_25402 uses the same
        // truncation so rows line up with their hit boxes.
        int scrollOffset = (int) scrollCurrent;
        // The empty message is centered in the list area and shown for any filter or search that
        // matches nothing, as well as when WaypointsMod is absent.
        if (filtered.isEmpty()) {
            String emptyText = "You do not have any waypoints set for this location.";
            int emptyW = LeafFont.width(emptyText);
            LeafFont.draw(ctx, emptyText, contentX + (contentW - emptyW) / 2, listTop + listH / 2 - LeafFont.height() / 2, applyAlpha(C_TEXT_DIM, alpha));
        }
        for (int i = 0; i < filtered.size(); i++) {
            int rowY = listTop + i * ROW_H - scrollOffset;
            // Rows wholly outside the list area plus 5 px are skipped; partly visible ones are
            // drawn and trimmed by the clip.
            if (rowY + ROW_H < listTop - 5 || rowY > listTop + listH + 5) continue;
            WaypointsMod.Waypoint wp = filtered.get(i);
            // Hover covers only the 28 px drawn row, not the 4 px gap below it.
            boolean rowHover = mouseX >= contentX && mouseX <= contentX + contentW && mouseY >= rowY && mouseY <= rowY + ROW_H - 4;
            int rowBg = rowHover ? applyAlpha(C_PROFILE_H, alpha) : applyAlpha(C_PROFILE, alpha);
            GuiUtils.drawRoundedRect(ctx, contentX, rowY, contentW, ROW_H - 4, 4, rowBg);
            // Color dot
            GuiUtils.drawRoundedRect(ctx, contentX + 8, rowY + (ROW_H - 4 - 10) / 2, 10, 10, 5, applyAlpha(wp.color | 0xFF000000, alpha));
            // Name
            LeafFont.drawBold(ctx, wp.name, contentX + 24, rowY + 5, applyAlpha(C_TEXT, alpha));
            // Dimension tag
            String dimTag = wp.dimension.replace("minecraft:", "");
            // The namespace is removed with replace, so "minecraft:the_nether" shows as
            // "the_nether"; ids in other namespaces keep their prefix.
            LeafFont.draw(ctx, dimTag, contentX + 24, rowY + 16, applyAlpha(C_TEXT_DIM, alpha));
            // Coords
            String coords = "X:" + wp.x + " Y:" + wp.y + " Z:" + wp.z;
            int coordW = LeafFont.width(coords);
            // Coordinates end 30 px before the row's right edge, which leaves the last 24 px for
            // the delete button and its 6 px margin.
            LeafFont.draw(ctx, coords, contentX + contentW - coordW - 30, rowY + (ROW_H - 4 - LeafFont.height()) / 2 + 1, applyAlpha(C_TEXT_DIM, alpha));
            // Delete button with icon
            int deleteSize = 18;
            // The 18 px delete box is 6 px from the right edge and centered in the 28 px row; the
            // click handler computes the same box.
            int deleteX = contentX + contentW - deleteSize - 6, deleteY = rowY + (ROW_H - 4 - deleteSize) / 2;
            boolean deleteHover = mouseX >= deleteX && mouseX <= deleteX + deleteSize && mouseY >= deleteY && mouseY <= deleteY + deleteSize;
            int deleteBg = deleteHover ? applyAlpha(C_RED, alpha) : applyAlpha(0x40242430, alpha);
            GuiUtils.drawRoundedRect(ctx, deleteX, deleteY, deleteSize, deleteSize, 3, deleteBg);
            int iconSize = 8;
            LeafIcons.drawAt(ctx, 10, deleteX + (deleteSize - iconSize) / 2, deleteY + (deleteSize - iconSize) / 2, iconSize, applyAlpha(deleteHover ? 0xFFFFFFFF : C_TEXT_DIM, alpha));
        }
        ctx.method_44380();
        // Drawn only when content overflows. The thumb is proportional to the visible share: listH
        // 224 and maxScroll 96 give a ratio of 0.7 and a 156 px thumb, and at scrollCurrent 48 it
        // sits 34 px below listTop.
        if (maxScroll > 0) {
            int scrollbarX = contentX + contentW - 3;
            ctx.method_25294(scrollbarX, listTop, scrollbarX + 2, listTop + listH, applyAlpha(0x40242430, alpha));
            float ratio = (float) listH / (listH + maxScroll);
            int thumbH = Math.max(12, (int) (listH * ratio));
            int thumbY = listTop + (int) ((listH - thumbH) * (scrollCurrent / Math.max(1, maxScroll)));
            GuiUtils.drawRoundedRect(ctx, scrollbarX, thumbY, 2, thumbH, 1, applyAlpha(0xC0FFFFFF, alpha));
        }
    }

    /**
     * Recomputes the menu position from wx and wy rather than toolbarLayout, with the width
     * clamped to 100..130 from the current label alone. Four rows of 20 px plus 6 px padding give
     * an 86 px menu that starts 2 px below the button; the click handler repeats these numbers.
     */
    private void renderDropdown(class_332 ctx, int mouseX, int mouseY, int alpha) {
        int dropX = wx + CONTENT_PAD, contentY = wy + HEADER_H + 10;
        int btnH = 22;
        int x = dropX;
        int maxW = 130;
        int minW = 100;
        int w = LeafFont.widthBold(currentDimLabel()) + 30;
        if (w < minW) w = minW;
        if (w > maxW) w = maxW;
        int menuY = contentY + btnH + 2;
        int rowH = 20;
        int menuH = rowH * DIMENSIONS.length + 6;
        GuiUtils.drawRoundedRect(ctx, dropX, menuY, w, menuH, 5, applyAlpha(C_DROP_BG, alpha));
        GuiUtils.drawRoundedRectBorder(ctx, dropX, menuY, w, menuH, 5, 1, applyAlpha(C_PILL_BORDER, alpha));
        for (int i = 0; i < DIMENSIONS.length; i++) {
            int rowY = menuY + 3 + i * rowH;
            boolean hover = mouseX >= x + 3 && mouseX <= x + w - 3 && mouseY >= rowY && mouseY <= rowY + rowH;
            if (hover) GuiUtils.drawRoundedRect(ctx, x + 3, rowY, w - 6, rowH, 3, applyAlpha(C_PROFILE_H, alpha));
            // Known dimensions get a colored dot and their text moves right to make room; "ALL"
            // gets color 0, so no dot and text at x + 10.
            int clr = getDimColor(DIMENSIONS[i][0]);
            int tx = x + 10;
            if (clr != 0) {
                GuiUtils.drawRoundedRect(ctx, x + 8, rowY + (rowH - 8) / 2, 8, 8, 4, applyAlpha(clr, alpha));
                tx = x + 24;
            }
            // The active filter's row is drawn bold in the brighter text color.
            boolean sel = DIMENSIONS[i][0].equals(dimensionFilter);
            int color = sel ? applyAlpha(C_TEXT, alpha) : applyAlpha(C_TEXT_DIM, alpha);
            int textY = rowY + (rowH - LeafFont.height()) / 2 + 1;
            if (sel) LeafFont.drawBold(ctx, DIMENSIONS[i][1], tx, textY, color);
            else LeafFont.draw(ctx, DIMENSIONS[i][1], tx, textY, color);
        }
    }

    /**
     * Draws the fixed 320 by 200 create dialog centered on the screen. Its rows land at y + 56 for
     * the name field, y + 84 for the coordinates label and "Set to current", y + 96 for the X, Y
     * and Z fields and y + 128 for the color row, the offsets handleModalClick tests.
     */
    private void renderAddModal(class_332 ctx, int mouseX, int mouseY, int alpha) {
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0x80000000);
        int modalW = 320;
        int modalH = 200;
        int x = (this.field_22789 - modalW) / 2, y = (this.field_22790 - modalH) / 2;
        GuiUtils.drawRoundedRect(ctx, x, y, modalW, modalH, 8, applyAlpha(C_BG, alpha));
        GuiUtils.drawRoundedRectBorder(ctx, x, y, modalW, modalH, 8, 1, applyAlpha(C_BORDER, alpha));
        GuiUtils.drawRoundedRect(ctx, x, y, modalW, 12, 8, applyAlpha(C_HEADER, alpha));
        ctx.method_25294(x, y + 6, x + modalW, y + 32, applyAlpha(C_HEADER, alpha));
        ctx.method_25294(x + 12, y + 31, x + modalW - 12, y + 32, applyAlpha(0x18FFFFFF, alpha));
        LeafFont.drawCenteredBold(ctx, "Create Waypoint", x + modalW / 2, y + 10, applyAlpha(C_TEXT, alpha));
        int closeSize = 18;
        int closeX = x + modalW - closeSize - 6, closeY = y + 6;
        boolean closeHover = mouseX >= closeX && mouseX <= closeX + closeSize && mouseY >= closeY && mouseY <= closeY + closeSize;
        int closeBg = closeHover ? applyAlpha(C_RED, alpha) : applyAlpha(C_PILL_BG, alpha);
        GuiUtils.drawRoundedRect(ctx, closeX, closeY, closeSize, closeSize, 4, closeBg);
        int iconSize = 8;
        LeafIcons.drawAt(ctx, 10, closeX + (closeSize - iconSize) / 2, closeY + (closeSize - iconSize) / 2, iconSize, applyAlpha(C_TEXT, alpha));
        int labelX = x + 14, fieldX = x + 14, fieldW = modalW - 28, fieldH = 18;
        int rowY = y + 44;
        LeafFont.drawBold(ctx, "Name", labelX, rowY, applyAlpha(C_TEXT_DIM, alpha));
        rowY += 12;
        renderInputField(ctx, fieldX, rowY, fieldW, fieldH, this.newName, "Enter name...", modalFocusField == 0, alpha);
        rowY += fieldH + 10;
        LeafFont.drawBold(ctx, "Coordinates", labelX, rowY, applyAlpha(C_TEXT_DIM, alpha));
        int setW = LeafFont.width("Set to current") + 8;
        int setX = fieldX + fieldW - setW;
        boolean setHover = mouseX >= setX && mouseX <= setX + setW && mouseY >= rowY - 2 && mouseY <= rowY + 10;
        LeafFont.draw(ctx, "Set to current", setX + 4, rowY, applyAlpha(setHover ? C_TEXT : C_TEXT_DIM, alpha));
        rowY += 12;
        // Three equal fields with two 5 px gaps: with fieldW 292 each is (292 - 10) / 3 = 94 px,
        // and 3 * 94 + 10 fills the row.
        int coordW = (fieldW - 10) / 3;
        renderInputField(ctx, fieldX, rowY, coordW, fieldH, this.newX, "X", modalFocusField == 1, alpha);
        renderInputField(ctx, fieldX + coordW + 5, rowY, coordW, fieldH, this.newY, "Y", modalFocusField == 2, alpha);
        renderInputField(ctx, fieldX + (coordW + 5) * 2, rowY, coordW, fieldH, this.newZ, "Z", modalFocusField == 3, alpha);
        rowY += fieldH + 14;
        LeafFont.drawBold(ctx, "Color", labelX, rowY + 4, applyAlpha(C_TEXT_DIM, alpha));
        // The 18 px swatch sits at fieldX + 44 and the Change button spans fieldX + 70 to + 130,
        // the range handleModalClick tests.
        GuiUtils.drawRoundedRect(ctx, fieldX + 44, rowY, 18, 18, 4, applyAlpha(this.newColor | 0xFF000000, alpha));
        boolean colorHover = mouseX >= fieldX + 70 && mouseX <= fieldX + 130 && mouseY >= rowY && mouseY <= rowY + 18;
        int colorBg = colorHover ? applyAlpha(C_PROFILE_H, alpha) : applyAlpha(C_PILL_BG, alpha);
        GuiUtils.drawRoundedRect(ctx, fieldX + 70, rowY, 60, 18, 4, colorBg);
        GuiUtils.drawRoundedRectBorder(ctx, fieldX + 70, rowY, 60, 18, 4, 1, applyAlpha(C_PILL_BORDER, alpha));
        LeafFont.drawCenteredBold(ctx, "Change", fieldX + 100, rowY + (18 - LeafFont.height()) / 2 + 1, applyAlpha(C_TEXT_DIM, alpha));
        int createW = 90;
        int createH = 22;
        // The Create button is anchored 14 px from the right and 12 px from the bottom of the
        // dialog.
        int createX = x + modalW - createW - 14, createY = y + modalH - createH - 12;
        boolean createHover = mouseX >= createX && mouseX <= createX + createW && mouseY >= createY && mouseY <= createY + createH;
        int createBg = createHover ? applyAlpha(0xFF16A34A, alpha) : applyAlpha(0xFF22C55E, alpha);
        GuiUtils.drawRoundedRect(ctx, createX, createY, createW, createH, 5, createBg);
        LeafFont.drawCenteredBold(ctx, "Create", createX + createW / 2, createY + (createH - LeafFont.height()) / 2 + 1, applyAlpha(0xFFFFFFFF, alpha));
    }

    /**
     * Shows the placeholder in the dimmest color only when the value is empty and the field
     * unfocused; a focused field shows its text with a highlighted border and a blinking caret,
     * which is always placed at the end of the text.
     */
    private void renderInputField(class_332 ctx, int x, int y, int w, int h, String value, String placeholder, boolean focused, int alpha) {
        GuiUtils.drawRoundedRect(ctx, x, y, w, h, 3, applyAlpha(focused ? C_DROP_BG_H : C_DROP_BG, alpha));
        GuiUtils.drawRoundedRectBorder(ctx, x, y, w, h, 3, 1, applyAlpha(focused ? 0xFF22C55E : C_PILL_BORDER, alpha));
        String display = value.isEmpty() && !focused ? placeholder : value;
        int color = value.isEmpty() && !focused ? C_TEXT_DIMMER : C_TEXT;
        LeafFont.draw(ctx, display, x + 5, y + (h - LeafFont.height()) / 2 + 1, applyAlpha(color, alpha));
        if (focused && (cursorBlink / 15) % 2 == 0) {
            int cx = x + 5 + LeafFont.width(value);
            ctx.method_25294(cx, y + 3, cx + 1, y + h - 3, applyAlpha(C_TEXT, alpha));
        }
    }

    /**
     * Falls back to "All Dimensions" when dimensionFilter matches no key.
     */
    private String currentDimLabel() {
        for (String[] d : DIMENSIONS) if (d[0].equals(dimensionFilter)) return d[1];
        return "All Dimensions";
    }

    /**
     * Returns 0 for "ALL" and any unknown id; renderDropdown treats 0 as no dot.
     */
    private int getDimColor(String dim) {
        switch (dim) {
            case "minecraft:overworld": return CLR_OVERWORLD;
            case "minecraft:the_nether": return CLR_NETHER;
            case "minecraft:the_end": return CLR_END;
            default: return 0;
        }
    }

    /**
     * Builds a new list on every call, empty when WaypointsMod is not registered, keeping the
     * order of getWaypoints. A waypoint must match the dimension filter unless it is "ALL", and
     * its name must contain the search text ignoring case under Locale.ROOT.
     */
    private List<WaypointsMod.Waypoint> getFilteredWaypoints() {
        WaypointsMod mod = CrosshairClient.modManager.getMod(WaypointsMod.class);
        if (mod == null) return new ArrayList<>();
        List<WaypointsMod.Waypoint> all = mod.getWaypoints();
        List<WaypointsMod.Waypoint> filtered = new ArrayList<>();
        for (WaypointsMod.Waypoint wp : all) {
            if (!"ALL".equals(dimensionFilter) && !wp.dimension.equals(dimensionFilter)) continue;
            if (!searchQuery.isEmpty() && !wp.name.toLowerCase(Locale.ROOT).contains(searchQuery.toLowerCase(Locale.ROOT))) continue;
            filtered.add(wp);
        }
        return filtered;
    }

    /**
     * Recomputes how far the list can scroll; it must run after any change to the waypoints, the
     * filter or the window size. Example: 10 waypoints give 10 * 32 + 4 = 324 px; with listH 224,
     * maxScroll is 100. Only the target is clamped here, and the eased position follows it over
     * the next frames.
     */
    private void recalcScroll() {
        List<?> filtered = getFilteredWaypoints();
        int contentH = filtered.size() * ROW_H + 4;
        // The view height is never taken as less than 40 px, so a very short window still keeps a
        // positive view.
        int viewH = Math.max(40, toolbarLayout().listH);
        maxScroll = Math.max(0, contentH - viewH);
        scrollTarget = Math.min(scrollTarget, maxScroll);
    }

    /**
     * Handles presses layer by layer from the top: create dialog, import dialog, open dropdown,
     * header close button and tabs, header drag, then the toolbar and row delete buttons. Each
     * branch that reacts returns true so nothing beneath also gets the click.
     */
    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        // The click's horizontal and vertical positions, compared below with the same screen
        // coordinates the drawing code uses.
        double mouseX = click.comp_4798(), mouseY = click.comp_4799();
        // While a dialog is open it takes every click, including clicks outside it.
        if (modalOpen) return handleModalClick(mouseX, mouseY);
        if (importModalOpen) return handleImportModalClick(mouseX, mouseY);
        // With the dropdown open, a click inside the menu picks the row under it, a click on the
        // menu's padding is swallowed, and a click anywhere else only closes the menu, so it never
        // also presses a button beneath.
        if (dropdownOpen) {
            int dropX = wx + CONTENT_PAD, contentY = wy + HEADER_H + 10;
            int btnH = 22;
            int maxW = 130; int minW = 100;
            int w = LeafFont.widthBold(currentDimLabel()) + 30;
            if (w < minW) w = minW; if (w > maxW) w = maxW;
            int menuY = contentY + btnH + 2;
            int rowH = 20;
            int menuH = rowH * DIMENSIONS.length + 6;
            if (mouseX >= dropX && mouseX <= dropX + w && mouseY >= menuY && mouseY <= menuY + menuH) {
                for (int i = 0; i < DIMENSIONS.length; i++) {
                    int rowY = menuY + 3 + i * rowH;
                    // Row boxes share their boundary pixel; at an exact boundary the upper row
                    // wins because it is tested first.
                    if (mouseY >= rowY && mouseY <= rowY + rowH) {
                        dimensionFilter = DIMENSIONS[i][0];
                        dropdownOpen = false;
                        // Both scroll values jump to the top at once instead of easing, so the new
                        // list starts at its first row, and recalcScroll then sizes the range for
                        // the new filter.
                        scrollTarget = 0; scrollCurrent = 0; recalcScroll();
                        return true;
                    }
                }
                return true;
            }
            dropdownOpen = false;
            return true;
        }
        int left = wx, top = wy, winW = this.winW; int headerH = HEADER_H;
        int closeSize = 24;
        int closeX = left + winW - closeSize - 12, closeY = top + (headerH - closeSize) / 2;
        // Returns straight to the parent screen, the same as Escape with the dropdown closed.
        if (mouseX >= closeX && mouseX <= closeX + closeSize && mouseY >= closeY && mouseY <= closeY + closeSize) { this.field_22787.method_1507(parent); return true; }
        int tabH = 24, tabPad = 10;
        int totalW = 0; int[] tabWidths = new int[TABS.length];
        for (int i = 0; i < TABS.length; i++) { tabWidths[i] = LeafFont.widthBold(TABS[i]) + tabPad * 2; totalW += tabWidths[i]; }
        int tabsX = left + (winW - totalW) / 2, tabsY = top + (headerH - tabH) / 2;
        int tabX = tabsX;
        for (int i = 0; i < TABS.length; i++) {
            if (mouseX >= tabX && mouseX <= tabX + tabWidths[i] && mouseY >= tabsY && mouseY <= tabsY + tabH) {
                // The waypoints tab is already showing, settings opens its own screen, and any
                // other tab opens the mod menu at that tab's index.
                if (i == TAB_WAYPOINTS) return true;
                if (i == TAB_SETTINGS) { this.field_22787.method_1507(new CrosshairSettingsScreen(menuParent())); return true; }
                this.field_22787.method_1507(new CrosshairModMenuScreen(i));
                return true;
            }
            tabX += tabWidths[i];
        }
        // Reached only after the close button and tabs missed, so those take precedence over
        // starting a window drag.
        if (mouseX >= left && mouseX <= left + winW && mouseY >= top && mouseY <= top + headerH) {
            drag.start(mouseX, mouseY, wx, wy); return true;
        }

        ToolbarLayout layout = toolbarLayout();
        int contentX = layout.contentX;
        int contentY = layout.contentY;
        int contentW = layout.contentW;
        int btnH = layout.btnH;

        // Dimension dropdown
        String dimLabel = currentDimLabel();
        // Here the layout cap is applied before the 100 px minimum, the reverse of the order in
        // renderContent.
        int dimW = Math.min(layout.dimW, LeafFont.widthBold(dimLabel) + 30);
        if (dimW < 100) dimW = 100;
        // Clicking the dropdown button toggles the menu; a click while it is open is already
        // handled by the branch above.
        if (mouseX >= contentX && mouseX <= contentX + dimW && mouseY >= contentY && mouseY <= contentY + btnH) { dropdownOpen = !dropdownOpen; return true; }

        // ADD
        int addX = layout.addX;
        int addW = layout.addW;
        int btnY = layout.btnY;
        if (mouseX >= addX && mouseX <= addX + addW && mouseY >= btnY && mouseY <= btnY + btnH) { openAddModal(); return true; }

        // EXPORT
        int exportX = layout.exportX;
        int exportW = layout.exportW;
        // Export runs at once and reports through the status toast.
        if (mouseX >= exportX && mouseX <= exportX + exportW && mouseY >= btnY && mouseY <= btnY + btnH) { handleExport(); return true; }

        // IMPORT
        int importX = layout.importX;
        int importW = layout.importW;
        if (mouseX >= importX && mouseX <= importX + importW && mouseY >= btnY && mouseY <= btnY + btnH) { openImportModal(); return true; }

        // Delete button in waypoint rows
        int listTop = layout.listTop;
        int listH = layout.listH;
        List<WaypointsMod.Waypoint> filtered = getFilteredWaypoints();
        // Uses the same truncated offset and row pitch as renderContent, so index i is the row
        // drawn at rowY.
        int scrollOffset = (int) scrollCurrent;
        for (int i = 0; i < filtered.size(); i++) {
            int rowY = listTop + i * ROW_H - scrollOffset;
            // Only rows inside the list area can be hit, and only where the list clip shows them, so
            // a delete button scrolled out of view cannot be clicked through the toolbar or the margin.
            if (rowY + ROW_H < listTop || rowY > listTop + listH) continue;
            int deleteSize = 18;
            int deleteX = contentX + contentW - deleteSize - 6, deleteY = rowY + (ROW_H - 4 - deleteSize) / 2;
            if (mouseX >= deleteX && mouseX <= deleteX + deleteSize && mouseY >= deleteY && mouseY <= deleteY + deleteSize
                    && mouseY >= listTop && mouseY <= listTop + listH) {
                // Removes the exact Waypoint object shown in that row, then shrinks the scroll
                // range to the shorter list.
                WaypointsMod mod = CrosshairClient.modManager.getMod(WaypointsMod.class);
                if (mod != null) { mod.removeWaypoint(filtered.get(i)); recalcScroll(); }
                return true;
            }
        }
        return super.method_25402(click, doubleClick);
    }

    /**
     * Moves whichever drag is active, the import dialog first. The new corner is the corner at
     * drag start plus the mouse movement: anchored at 100 with the mouse moving from 200 to 260
     * gives 160. Both are clamped to keep the box on screen, and only the main window's position
     * is passed to WindowDrag.remember.
     */
    @Override
    public boolean method_25403(class_11909 click, double mouseX, double mouseY) {
        if (importDrag.active) {
            int nx = importDrag.anchorWinX + (int) (click.comp_4798() - importDrag.anchorMouseX);
            int ny = importDrag.anchorWinY + (int) (click.comp_4799() - importDrag.anchorMouseY);
            importMxp = Math.max(0, Math.min(this.field_22789 - importMw, nx));
            importMyp = Math.max(0, Math.min(this.field_22790 - importMh, ny));
            return true;
        }
        if (drag.active) {
            int nx = drag.anchorWinX + (int) (click.comp_4798() - drag.anchorMouseX);
            int ny = drag.anchorWinY + (int) (click.comp_4799() - drag.anchorMouseY);
            this.wx = Math.max(0, Math.min(this.field_22789 - winW, nx));
            this.wy = Math.max(0, Math.min(this.field_22790 - winH, ny));
            WindowDrag.remember(this.wx, this.wy);
            return true;
        }
        return super.method_25403(click, mouseX, mouseY);
    }

    /**
     * Ends whichever drag is active on release, the import dialog's first.
     */
    @Override
    public boolean method_25406(class_11909 click) {
        if (importDrag.active) { importDrag.stop(); return true; }
        if (drag.active) { drag.stop(); return true; }
        return super.method_25406(click);
    }

    /**
     * Hit tests the create dialog with the offsets renderAddModal draws at. The close button is
     * checked before the outside test, and a click outside closes the dialog without creating
     * anything. Clicks elsewhere inside it are consumed.
     */
    private boolean handleModalClick(double mouseX, double mouseY) {
        int modalW = 320;
        int modalH = 200;
        int x = (this.field_22789 - modalW) / 2, y = (this.field_22790 - modalH) / 2;
        int closeSize = 18;
        int closeX = x + modalW - closeSize - 6, closeY = y + 6;
        if (mouseX >= closeX && mouseX <= closeX + closeSize && mouseY >= closeY && mouseY <= closeY + closeSize) { modalOpen = false; return true; }
        if (mouseX < x || mouseX > x + modalW || mouseY < y || mouseY > y + modalH) { modalOpen = false; return true; }

        int fieldX = x + 14, fieldW = modalW - 28, fieldH = 18;
        int nameY = y + 56;
        if (mouseX >= fieldX && mouseX <= fieldX + fieldW && mouseY >= nameY && mouseY <= nameY + fieldH) { modalFocusField = 0; return true; }

        int coordY = nameY + fieldH + 22;
        int coordW = (fieldW - 10) / 3;
        if (mouseX >= fieldX && mouseX <= fieldX + coordW && mouseY >= coordY && mouseY <= coordY + fieldH) { modalFocusField = 1; return true; }
        if (mouseX >= fieldX + coordW + 5 && mouseX <= fieldX + coordW * 2 + 5 && mouseY >= coordY && mouseY <= coordY + fieldH) { modalFocusField = 2; return true; }
        if (mouseX >= fieldX + (coordW + 5) * 2 && mouseX <= fieldX + fieldW && mouseY >= coordY && mouseY <= coordY + fieldH) { modalFocusField = 3; return true; }

        int setY = nameY + fieldH + 10;
        int setW = LeafFont.width("Set to current") + 8;
        int setX = fieldX + fieldW - setW;
        if (mouseX >= setX && mouseX <= setX + setW && mouseY >= setY - 2 && mouseY <= setY + 10) {
            // Fills X, Y and Z from field_1724 cast to int, only when it is non-null; otherwise
            // the click is consumed and the fields stay unchanged.
            if (this.field_22787.field_1724 != null) { newX = String.valueOf((int) this.field_22787.field_1724.method_23317()); newY = String.valueOf((int) this.field_22787.field_1724.method_23318()); newZ = String.valueOf((int) this.field_22787.field_1724.method_23321()); }
            return true;
        }

        int colorY = coordY + fieldH + 14;
        // Cycles the color only through the Change button, not the swatch to its left.
        if (mouseX >= fieldX + 70 && mouseX <= fieldX + 130 && mouseY >= colorY && mouseY <= colorY + 18) { cycleNewColor(); return true; }

        int createW = 90;
        int createH = 22;
        int createX = x + modalW - createW - 14, createY = y + modalH - createH - 12;
        if (mouseX >= createX && mouseX <= createX + createW && mouseY >= createY && mouseY <= createY + createH) { createWaypoint(); return true; }

        // Any other click inside the dialog is swallowed so it cannot reach the list behind.
        return true;
    }

    /**
     * Resets the dialog to an empty name, the first color and focus on the name field. The
     * coordinates start from field_1724 when it is present, otherwise 0, 64, 0, the same defaults
     * createWaypoint uses for blank fields.
     */
    private void openAddModal() {
        modalOpen = true;
        modalFocusField = 0;
        newName = "";
        newColor = 0x22C55E;
        if (this.field_22787.field_1724 != null) {
            newX = String.valueOf((int) this.field_22787.field_1724.method_23317());
            newY = String.valueOf((int) this.field_22787.field_1724.method_23318());
            newZ = String.valueOf((int) this.field_22787.field_1724.method_23321());
        } else {
            newX = "0"; newY = "64"; newZ = "0";
        }
    }

    /**
     * An empty name does nothing and leaves the dialog open. Blank coordinates default to 0, 64
     * and 0; text such as "-" or "1-2" throws NumberFormatException, which is caught so nothing is
     * added and the dialog stays open. A disabled WaypointsMod is enabled and its flag saved
     * before the waypoint is added.
     */
    private void createWaypoint() {
        if (newName.isEmpty()) return;
        try {
            int x = Integer.parseInt(newX.isEmpty() ? "0" : newX);
            int y = Integer.parseInt(newY.isEmpty() ? "64" : newY);
            int z = Integer.parseInt(newZ.isEmpty() ? "0" : newZ);
            WaypointsMod mod = CrosshairClient.modManager.getMod(WaypointsMod.class);
            if (mod != null) {
                if (!mod.isEnabled()) {
                    mod.setEnabled(true);
                    CrosshairClient.saveModEnabledFlag(mod);
                }
                mod.addWaypoint(newName, x, y, z, newColor);
            }
            // The dialog closes even when WaypointsMod is missing and nothing was added.
            modalOpen = false;
            recalcScroll();
        } catch (NumberFormatException ignored) {}
    }

    /**
     * Advances to the next preset; the last preset, or any value not in the list, wraps to the
     * first. Example: from 0xFFFFFF, the last entry, the loop finds no next index and falls
     * through to 0x22C55E.
     */
    private void cycleNewColor() {
        int[] colors = {0x22C55E, 0xEF4444, 0x3B82F6, 0xF59E0B, 0xA855F7, 0xEC4899, 0x06B6D4, 0xFFFFFF};
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == newColor && i + 1 < colors.length) { newColor = colors[i + 1]; return; }
        }
        newColor = colors[0];
    }

    /**
     * Only Escape, Tab, Enter and Backspace act here while the dialog is open; printable
     * characters arrive through method_25400 instead.
     */
    @Override
    public boolean method_25404(class_11908 keyInput) {
        int key = keyInput.comp_4795();
        if (modalOpen) {
            if (key == GLFW.GLFW_KEY_ESCAPE) { modalOpen = false; return true; }
            // While the dialog is open, every key is consumed. Tab cycles focus through the
            // four fields: name, X, Y, Z.
            if (key == GLFW.GLFW_KEY_TAB) { modalFocusField = (modalFocusField + 1) % 4; return true; }
            // Enter runs the same path as the Create button, so an empty name or unparsable number
            // leaves the dialog open.
            if (key == GLFW.GLFW_KEY_ENTER) { createWaypoint(); return true; }
            if (key == GLFW.GLFW_KEY_BACKSPACE) { deleteCharFromFocused(); return true; }
            return true;
        }
        if (searchFocused) {
            // Escape only leaves the search field, and Backspace on an empty query falls through
            // to the default key handling.
            if (key == GLFW.GLFW_KEY_ESCAPE) { searchFocused = false; return true; }
            if (key == GLFW.GLFW_KEY_BACKSPACE && !searchQuery.isEmpty()) { searchQuery = searchQuery.substring(0, searchQuery.length() - 1); scrollTarget = 0; recalcScroll(); return true; }
            return super.method_25404(keyInput);
        }
        // Escape closes an open dropdown first; only a second press returns to the parent screen.
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            if (dropdownOpen) { dropdownOpen = false; return true; }
            this.field_22787.method_1507(parent); return true;
        }
        return super.method_25404(keyInput);
    }

    /**
     * Character input goes to the focused dialog field while the create dialog is open, otherwise
     * to the search query when it is focused; control characters below 32 are dropped.
     */
    @Override
    public boolean method_25400(class_11905 chr) {
        char c = (char) chr.comp_4793();
        if (modalOpen) {
            if (c >= 32) { appendCharToFocused(c); return true; }
            return true;
        }
        if (searchFocused && c >= 32 && searchQuery.length() < 30) { searchQuery += c; scrollTarget = 0; recalcScroll(); return true; }
        return super.method_25400(chr);
    }

    /**
     * The name holds at most 24 characters and each coordinate 8, so a coordinate can be at most
     * "99999999" or "-9999999", both within int range. Coordinate fields accept digits and '-'
     * anywhere; whether the result parses is only checked on create.
     */
    private void appendCharToFocused(char c) {
        switch (modalFocusField) {
            case 0: if (newName.length() < 24) newName += c; break;
            case 1: if (isCoordChar(c) && newX.length() < 8) newX += c; break;
            case 2: if (isCoordChar(c) && newY.length() < 8) newY += c; break;
            case 3: if (isCoordChar(c) && newZ.length() < 8) newZ += c; break;
        }
    }

    /**
     * Removes the last character of the focused field; an empty field is left as it is.
     */
    private void deleteCharFromFocused() {
        switch (modalFocusField) {
            case 0: if (!newName.isEmpty()) newName = newName.substring(0, newName.length() - 1); break;
            case 1: if (!newX.isEmpty()) newX = newX.substring(0, newX.length() - 1); break;
            case 2: if (!newY.isEmpty()) newY = newY.substring(0, newY.length() - 1); break;
            case 3: if (!newZ.isEmpty()) newZ = newZ.substring(0, newZ.length() - 1); break;
        }
    }

    /**
     * Accepts only ASCII digits and the minus sign.
     */
    private boolean isCoordChar(char c) { return (c >= '0' && c <= '9') || c == '-'; }

    /**
     * Each wheel unit moves the list 20 px, with positive amounts scrolling up, clamped to
     * 0..maxScroll. The wheel is ignored while the create dialog is open or when nothing
     * overflows.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (!modalOpen && maxScroll > 0) {
            scrollTarget -= (float) verticalAmount * 20f;
            scrollTarget = Math.max(0, Math.min(scrollTarget, maxScroll));
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    public boolean method_25421() { return false; }

    /**
     * Scales the color's alpha by alpha / 255 and keeps its RGB. Example: C_BG's alpha 0xA0 (160)
     * with alpha 127 gives 160 * 127 / 255 = 79 in integer math. The unsigned shift keeps the top
     * byte from sign-extending.
     */
    private static int applyAlpha(int color, int alpha) {
        int a = (color >>> 24) & 0xFF;
        a = (a * alpha) / 255;
        return (a << 24) | (color & 0x00FFFFFF);
    }

    /**
     * Re-detects sources on every open so the counts are current, fits the dialog to the screen,
     * centers it and restarts the open animation.
     */
    private void openImportModal() {
        importModalOpen = true;
        importSources = WaypointImporter.detectAvailableSources();
        importModalOpenTs = System.currentTimeMillis();
        importMw = LeafLayout.fit(this.field_22789, 380, 280);
        importMh = LeafLayout.fit(this.field_22790, 360, 240);
        importMxp = (this.field_22789 - importMw) / 2;
        importMyp = (this.field_22790 - importMh) / 2;
    }

    /**
     * Ease-out from 0 to 1 over 180 ms: at 90 ms p is 0.5 and the result 0.75.
     */
    private float importAnim() {
        float p = Math.min(1f, (System.currentTimeMillis() - importModalOpenTs) / 180f);
        return 1f - (1f - p) * (1f - p);
    }

    /**
     * Writes every waypoint, ignoring the dimension and search filters, to a new JSON file in the
     * exports folder under the data directory, named by the current time in milliseconds. The
     * toast reports the count, and any exception shows "Export failed" instead.
     */
    private void handleExport() {
        WaypointsMod mod = CrosshairClient.modManager.getMod(WaypointsMod.class);
        if (mod == null) return;
        try {
            File dir = new File(CrosshairLeafDataDir.get(), "exports");
            if (!dir.exists()) dir.mkdirs();
            String fileName = "waypoints_" + System.currentTimeMillis() + ".json";
            File file = new File(dir, fileName);
            List<WaypointImporter.ParsedWaypoint> list = new ArrayList<>();
            for (WaypointsMod.Waypoint wp : mod.getWaypoints()) {
                // The last argument is always an empty string for exports.
                list.add(new WaypointImporter.ParsedWaypoint(wp.name, wp.x, wp.y, wp.z, wp.color, wp.dimension, ""));
            }
            WaypointImporter.exportToFile(list, file);
            importStatus = "Exported " + list.size() + " waypoint" + (list.size() != 1 ? "s" : "");
            importStatusTime = System.currentTimeMillis();
        } catch (Exception e) {
            importStatus = "Export failed";
            importStatusTime = System.currentTimeMillis();
        }
    }

    /**
     * Clicks are ignored until importAnim reaches 0.9, about 123 ms after opening, so a quick
     * double press cannot import at once. Then it checks the close button, the 32 px title band
     * for dragging, a click outside to close, and finally each row's Import button.
     */
    private boolean handleImportModalClick(double mouseX, double mouseY) {
        if (importAnim() < 0.9f) return true;
        int w = importMw, h = importMh, x = importMxp, y = importMyp;
        int closeSize = 18;
        int closeX = x + w - closeSize - 6, closeY = y + 6;
        if (mouseX >= closeX && mouseX <= closeX + closeSize && mouseY >= closeY && mouseY <= closeY + closeSize) {
            importModalOpen = false;
            return true;
        }
        if (mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + 32) {
            importDrag.start(mouseX, mouseY, x, y);
            return true;
        }
        if (mouseX < x || mouseX > x + w || mouseY < y || mouseY > y + h) { importModalOpen = false; return true; }

        // The row geometry (start at 44, at most 40 tall and shrunk so six rows fit h, 4 gap, button
        // width from the bold "Import" width plus 12) must match renderImportModal, or clicks miss
        // the drawn Import buttons.
        int firstRowY = y + 44;
        int rowH = Math.min(40, (h - 44 - 10) / 6 - 4), rowGap = 4;
        // Keys are what performImport matches on: the first differs from its label, the other five
        // equal their labels.
        String[] sourceKeys = {"leafclient", "Lunar Client", "Badlion Client", "Xaero's Minimap", "VoxelMap", "JourneyMap"};
        String[] labels = {"LeafClient File", "Lunar Client", "Badlion Client", "Xaero's Minimap", "VoxelMap", "JourneyMap"};

        for (int i = 0; i < labels.length; i++) {
            int rowY = firstRowY + i * (rowH + rowGap);
            String key = sourceKeys[i], label = labels[i];
            // When the map has no entry for a label, the first row counts as 1 and the others as
            // 0; a null map gives the same defaults.
            int count = importSources != null ? importSources.getOrDefault(label, label.equals("LeafClient File") ? 1 : 0) : (label.equals("LeafClient File") ? 1 : 0);
            boolean available = count > 0;
            if (available) {
                String importLabel = "Import";
                int btnW = LeafFont.widthBold(importLabel) + 12;
                int btnX = x + w - 22 - btnW, btnY = rowY + (rowH - 18) / 2;
                if (mouseX >= btnX && mouseX <= btnX + btnW && mouseY >= btnY && mouseY <= btnY + 18) {
                    // Imports from the chosen source, then closes the dialog whether or not
                    // anything was imported.
                    performImport(key);
                    importModalOpen = false;
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Reads waypoints from the given source key and adds each to WaypointsMod with its dimension.
     * For "leafclient" it takes the newest .json in the exports folder; with no such file the list
     * stays empty. A toast appears only when at least one waypoint was added, so an empty import
     * shows nothing, and any exception shows "Import failed", keeping waypoints added before it.
     */
    private void performImport(String source) {
        WaypointsMod mod = CrosshairClient.modManager.getMod(WaypointsMod.class);
        if (mod == null) return;
        List<WaypointImporter.ParsedWaypoint> imported = new ArrayList<>();
        try {
            if (source.equals("leafclient")) {
                File exportDir = new File(CrosshairLeafDataDir.get(), "exports");
                if (exportDir.exists()) {
                    File[] files = exportDir.listFiles((dir, name) -> name.endsWith(".json"));
                    if (files != null && files.length > 0) {
                        File newest = files[0];
                        // Picks the file with the latest modification time; on a tie the one
                        // listed first is kept.
                        for (File f : files) if (f.lastModified() > newest.lastModified()) newest = f;
                        imported = WaypointImporter.importLeafClient(newest);
                    }
                }
            } else if (source.equals("Lunar Client")) {
                imported = WaypointImporter.importLunarClient();
            } else if (source.equals("Badlion Client")) {
                imported = WaypointImporter.importBadlionClient();
            } else if (source.equals("Xaero's Minimap")) {
                imported = WaypointImporter.importXaeros();
            } else if (source.equals("VoxelMap")) {
                imported = WaypointImporter.importVoxelMap();
            } else if (source.equals("JourneyMap")) {
                imported = WaypointImporter.importJourneyMap();
            }
            int count = 0;
            for (WaypointImporter.ParsedWaypoint p : imported) {
                mod.addWaypoint(p.name, p.x, p.y, p.z, p.color, p.dimension);
                count++;
            }
            // The scroll range is only resized when something was added.
            if (count > 0) {
                importStatus = "Imported " + count + " waypoint" + (count != 1 ? "s" : "");
                importStatusTime = System.currentTimeMillis();
                recalcScroll();
            }
        } catch (Exception e) {
            importStatus = "Import failed";
            importStatusTime = System.currentTimeMillis();
        }
    }
}
