/*
 * Draws a draggable menu window every frame and routes mouse, key, character and scroll input to
 * the same regions. It does this by recomputing the render geometry inside the input handlers, so
 * the layout numbers in renderHeader, renderModContent and renderProfileEditor must stay in step
 * with method_25402, method_25401 and handleEditorClick. Fields carry state between frames and
 * input: window position, active tab, category, search text, sort mode, compact flag, and the
 * vertical and horizontal scroll targets. A non-null editor state captures all input. Mod toggles
 * write through the mod, CrosshairClient and ProfileManager, and both wardrobe tabs share one
 * panel.
 */
package gg.obrovik.client.gui;

import gg.obrovik.client.TeloMod;
import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.ILeafMod;
import gg.obrovik.client.core.profiles.ProfileManager;
import gg.obrovik.client.core.screen.HudEditorScreen;
import gg.obrovik.client.core.screen.ModOptionsScreen;
import gg.obrovik.client.core.screen.ModSettingsRegistry;
import gg.obrovik.client.core.server.ServerFeatureControl;
import gg.obrovik.client.cosmet.gui.CrosshairWardrobePanel;
import gg.obrovik.client.cosmet.render.CosmeticRenderContext;
import gg.obrovik.client.gui.leafport.util.GuiUtils;
import gg.obrovik.client.gui.leafport.util.LeafFont;
import gg.obrovik.client.gui.leafport.util.LeafIcons;
import gg.obrovik.client.gui.leafport.util.LeafLayout;
import gg.obrovik.client.gui.leafport.util.TextureHelper;
import gg.obrovik.client.gui.leafport.util.WindowDrag;
import gg.obrovik.client.title.screen.CrosshairWaypointsScreen;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Mod menu window: a header with logo, wordmark and tab pill, a searchable,
 * filterable and sortable grid of mod cards, the shared wardrobe panel for
 * the Cosmetics / Wardrobe tabs, and a profile editor modal.
 */
public class CrosshairModMenuScreen extends class_437 {

    // ── Layout ──────────────────────────────────────────────────
    private static final int WIN_W_MAX = 540;
    private static final int WIN_H_MAX = 320;
    /**
     * Live window size. It starts at the maxima and is replaced by LeafLayout.fit results in
     * method_25426 and method_25410. Every layout and hit-test reads these fields instead of the
     * constants.
     */
    private int winW = WIN_W_MAX;
    private int winH = WIN_H_MAX;
    /**
     * Header band height. The content area, the wardrobe bounds and all header hit-tests are
     * offset from wy by this amount.
     */
    private static final int HEADER_H = 44;
    private static final int CONTENT_PAD = 12;
    /**
     * Column count for both the card loop and recalcScroll's row count. Changing it also changes
     * how gridCardWidth divides the content width.
     */
    private static final int GRID_COLUMNS = 3;
    private static final int CARD_GAP = 6;
    /**
     * Full-card height. The name (my + 34) and the description centre (my + 52) use fixed offsets,
     * while the toggle row is placed up from the card bottom.
     */
    private static final int CARD_H = 90;
    /**
     * Compact-card height, used while compactView is on. The status dot and underline are placed
     * relative to it.
     */
    private static final int CARD_H_COMPACT = 50;
    private static final int ICON_SZ = 20;

    // ── Palette ─────────────────────────────────────────────────
    private static final int C_BG          = 0xA01A1F28; // window body
    /**
     * Colours are packed ARGB ints with alpha in the top byte. Every draw passes them through
     * applyAlpha, which scales that byte, so low-alpha overlays stay faint even at full menu
     * alpha.
     */
    private static final int C_BG_TOP      = 0x14FFFFFF;
    private static final int C_GLASS_HI    = 0x40FFFFFF;
    private static final int C_HEADER      = 0x88141418;
    private static final int C_SIDEBAR     = 0x68141418;
    private static final int C_PROFILE     = 0xB0242430;
    private static final int C_PROFILE_H   = 0xC02E2E3A;
    private static final int C_PROFILE_SEL = 0xC0383848;
    private static final int C_CARD        = 0xB0242430;
    private static final int C_CARD_HOVER  = 0xC02E2E3A;
    private static final int C_PILL_BG     = 0x80222230;
    private static final int C_PILL_BORDER = 0x35FFFFFF;
    private static final int C_TAB_DIV     = 0x40FFFFFF;
    private static final int C_ACCENT      = 0xFF8B5CF6; // primary accent
    private static final int C_GREEN       = 0xFF10B981; // success
    private static final int C_RED         = 0xFFEF4444; // danger
    private static final int C_RED_H       = 0xFFDC2626;
    private static final int C_GREEN_BTN   = 0xFF1F9D5C; // ON toggle base
    private static final int C_GREEN_BTN_H = 0xFF188A4F;
    private static final int C_ROSE        = 0xFFC74A5A; // OFF toggle base
    private static final int C_ROSE_H      = 0xFFAE3E4C;
    private static final int C_PURPLE      = 0xFF6D28D9;
    private static final int C_PURPLE_H    = 0xFF7C3AED;
    private static final int C_TEXT        = 0xFFE8EBF0;
    private static final int C_TEXT_DIM    = 0xFF8A8F9A;
    private static final int C_TEXT_DIMMER = 0xFF5F636E;
    private static final int C_BORDER      = 0x14FFFFFF;
    private static final int C_CARD_BORDER = 0x10FFFFFF;
    private static final int C_CARD_BORDER_H = 0x1FFFFFFF;
    private static final int C_CARD_TOP    = 0x122E2E3A; // top-half card overlay

    // ── Per-mod icon resources (PNG) ────────────────────────────
    private static final Map<String, class_2960> MOD_ICONS = new HashMap<>();
    static {
        // Keys are ILeafMod.getName() values, not display names. When a name is absent,
        // renderModCard draws a coloured initials tile and renderModCardCompact draws no icon.
        MOD_ICONS.put("FPS",               id("textures/gui/modmenu/fps.png"));
        MOD_ICONS.put("CPS",               id("textures/gui/modmenu/cps.png"));
        MOD_ICONS.put("Ping",              id("textures/gui/modmenu/ping.png"));
        MOD_ICONS.put("Coordinates",       id("textures/gui/modmenu/coordinates.png"));
        MOD_ICONS.put("ArmorHUD",          id("textures/gui/modmenu/armor_status.png"));
        MOD_ICONS.put("Keystrokes",        id("textures/gui/modmenu/keystrokes.png"));
        MOD_ICONS.put("Performance",       id("textures/gui/modmenu/performance.png"));
        MOD_ICONS.put("ServerInfo",        id("textures/gui/modmenu/server_info.png"));
        MOD_ICONS.put("Crosshair",         id("textures/gui/modmenu/crosshair.png"));
        MOD_ICONS.put("Minimap",           id("textures/gui/modmenu/minimap.png"));
        MOD_ICONS.put("FullBright",        id("textures/gui/modmenu/fullbright.png"));
        MOD_ICONS.put("Freelook",          id("textures/gui/modmenu/freelook.png"));
        MOD_ICONS.put("Zoom",              id("textures/gui/modmenu/zoom.png"));
        MOD_ICONS.put("Waypoints",         id("textures/gui/modmenu/waypoints.png"));
        MOD_ICONS.put("ChatMacros",        id("textures/gui/modmenu/chat_macros.png"));
        MOD_ICONS.put("HUDThemes",         id("textures/gui/modmenu/hud_themes.png"));
        MOD_ICONS.put("DayCounter",        id("textures/gui/modmenu/day_counter.png"));
        MOD_ICONS.put("ToggleSprint",      id("textures/gui/modmenu/toggle_sprint.png"));
        MOD_ICONS.put("ToggleSneak",       id("textures/gui/modmenu/toggle_sprint.png"));
        MOD_ICONS.put("TotemSizeChanger",  id("textures/gui/modmenu/totem_size.png"));
        MOD_ICONS.put("CustomHitColor",    id("textures/gui/modmenu/hit_color.png"));
        MOD_ICONS.put("WeatherChanger",    id("textures/gui/modmenu/weather.png"));
        MOD_ICONS.put("DynamicLights",     id("textures/gui/modmenu/dynamic_lights.png"));
        MOD_ICONS.put("MotionBlur",        id("textures/gui/modmenu/motion_blur.png"));
        MOD_ICONS.put("SmartDisconnect",   id("textures/gui/modmenu/smart_disconnect.png"));
        MOD_ICONS.put("ItemCounter",       id("textures/gui/modmenu/item_counter.png"));
        // Mods without a dedicated icon reuse an existing one.
        MOD_ICONS.put("Spectate",          id("textures/gui/modmenu/freelook.png"));
        MOD_ICONS.put("ItemPhysics",       id("textures/gui/modmenu/performance.png"));
        MOD_ICONS.put("Scoreboards",       id("textures/gui/modmenu/scoreboards.png"));
        MOD_ICONS.put("Nametags",          id("textures/gui/modmenu/nametags.png"));
        MOD_ICONS.put("AutoWalk",          id("textures/gui/modmenu/toggle_sprint.png"));
    }

    /**
     * Builds an identifier for a texture path in the fixed leafclient namespace. Every MOD_ICONS
     * entry is created through it.
     */
    private static class_2960 id(String path) {
        return class_2960.method_60655("leafclient", path);
    }

    // ── Drag state ──────────────────────────────────────────────
    private int wx, wy;
    /**
     * Holds the drag anchor while a header drag is active. Its static remembered position carries
     * across menu instances and is read back in method_25426.
     */
    private final WindowDrag drag = new WindowDrag();

    // ── Filter / search / scroll ────────────────────────────────
    private String selectedCategory = "ALL";
    /**
     * Raw query typed by the user. method_25400 caps it at 20 characters, and getFilteredMods
     * lowercases it on each call.
     */
    private String searchQuery = "";
    /**
     * True while keystrokes go to the search box. Clicking the box sets it; a click elsewhere in
     * the Mods content or Escape clears it.
     */
    private boolean searchFocused = false;
    /**
     * Frame counter that drives the text cursor blink. The cursor shows while cursorBlink / 15 is
     * even, which means 15 frames on and 15 off, so the blink rate follows the frame rate.
     */
    private int cursorBlink = 0;
    /**
     * scrollTarget is where input wants the grid to be and is clamped to [0, maxScroll].
     * scrollCurrent eases toward it each frame and is the offset actually drawn and hit-tested.
     */
    private float scrollTarget = 0, scrollCurrent = 0;
    /**
     * Largest vertical grid offset. Only recalcScroll recomputes it.
     */
    private int maxScroll = 0;
    /** Horizontal scroll for the category pill row. */
    private float hScrollTarget = 0f, hScrollCurrent = 0f;
    /**
     * Width by which the category pills overflow their clip, recomputed on each Mods-tab frame. A
     * value of zero turns off horizontal scrolling in method_25401.
     */
    private int maxHScroll = 0;
    /** Timestamp of the previous frame, for frame-rate independent
     *  animations. Updated at the top of each render frame. */
    private long lastFrameNs = 0L;

    // ── Tabs ────────────────────────────────────────────────────
    private int activeTab = 0;

    // ── Compact view + sort ─────────────────────────────────────
    private boolean compactView = false;
    /**
     * Index into SORT_LABELS and into the switch in getFilteredMods. The sort button cycles it 0,
     * 1, 2 and back to 0.
     */
    private int sortMode = 0;
    private static final String[] SORT_LABELS = { "A-Z", "ON FIRST", "TYPE" };

    // ── Profile editor overlay (centered modal) ─────────────────
    private ProfileEditorState editorState = null;

    // Category filter pills; the row scrolls horizontally when it overflows.
    private static final String[] CATEGORIES = {
        "ALL", "NEW", "HUD", "SERVER", "MECHANIC", "VISUAL"
    };
    /**
     * Parallel to CATEGORIES by index, and an inactive pill's label is drawn in its entry. Both
     * arrays must keep the same length and order.
     */
    private static final int[] CAT_COLORS = {
        C_ACCENT, C_GREEN, 0xFF06B6D4, 0xFFF59E0B, 0xFFEC4899, C_ACCENT
    };
    /**
     * The tab order fixes the TAB_* indices below. SETTINGS and WAYPOINTS never become activeTab
     * through a click, because method_25402 opens separate screens for them.
     */
    private static final String[] TABS = { "MODS", "COSMETICS", "SETTINGS", "WAYPOINTS", "WARDROBE" };
    private static final int TAB_MODS = 0, TAB_COSMETICS = 1,
        TAB_SETTINGS = 2, TAB_WAYPOINTS = 3, TAB_WARDROBE = 4;

    // Hover tooltip for the sort button (deferred render).
    private String  pendingSortTooltipLabel  = null;
    /**
     * drawSquareIconBtn fills these fields when the sort button is hovered, and
     * renderPendingSortTooltip consumes them later in the same frame. That way the tooltip draws
     * above the grid and disappears once the hover ends.
     */
    private int     pendingSortTooltipCenterX = 0;
    private int     pendingSortTooltipY       = 0;
    private int     pendingSortTooltipAlpha   = 0;

    /**
     * One panel instance serves both the COSMETICS and WARDROBE tabs. Its bounds and callbacks are
     * reassigned each time it is used.
     */
    private final CrosshairWardrobePanel wardrobePanel = new CrosshairWardrobePanel();

    /** Number of supported profile icon kinds ({@code iconKind} cycles
     *  0..{@link #PROFILE_ICON_COUNT} - 1). Matches the 8-slot grid in
     *  the editor. */
    public static final int PROFILE_ICON_COUNT = 8;

    // ── ctor ────────────────────────────────────────────────────
    public CrosshairModMenuScreen() {
        // Default to MODS tab so the user lands on the module list.
        this(TAB_MODS);
    }

    /**
     * Refreshes module enabled states from file and makes sure profiles are loaded before the
     * first frame, so cards and the editor show stored data. initialTab is taken as given. A
     * SETTINGS or WAYPOINTS index draws only the header and border, because renderMenu has no body
     * branch for those tabs.
     */
    public CrosshairModMenuScreen(int initialTab) {
        super(class_2561.method_43470(ClientBranding.displayName()));
        CrosshairClient.modManager.updateModStatesFromFile();
        ProfileManager.ensureLoaded();
        this.activeTab = initialTab;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The window shrinks to fit the screen through LeafLayout.fit, with 540x320 passed as the
        // maxima and 360x220 as the lower arguments.
        winW = LeafLayout.fit(this.field_22789, WIN_W_MAX, 360);
        winH = LeafLayout.fit(this.field_22790, WIN_H_MAX, 220);
        // Example: with a screen 800 wide and winW 540, the allowed x range is 0 to 260, so a
        // remembered lastWx of 500 becomes 260.
        if (WindowDrag.hasRemembered()) {
            // Re-clamp so the saved position stays inside the current window.
            wx = Math.max(0, Math.min(this.field_22789 - winW, WindowDrag.lastWx));
            wy = Math.max(0, Math.min(this.field_22790 - winH, WindowDrag.lastWy));
        } else {
            // Without a remembered position the window is centred. On an 800x480 screen with a
            // 540x320 window, that puts the corner at (130, 80).
            wx = (this.field_22789 - winW) / 2;
            wy = (this.field_22790 - winH) / 2;
        }
        // The scroll range depends on winH, so it is rebuilt after the size is known.
        recalcScroll();
        LeafIcons.warmUp(); // preload header/panel icons
    }

    /** Re-fits the panel to the new viewport and re-centers it. */
    @Override
    public void method_25410(int w, int h) {
        // Unlike method_25426, a resize always re-centres the window and ignores any remembered
        // drag position.
        super.method_25410(w, h);
        winW = LeafLayout.fit(w, WIN_W_MAX, 360);
        winH = LeafLayout.fit(h, WIN_H_MAX, 220);
        wx = (w - winW) / 2;
        wy = (h - winH) / 2;
    }

    /** Replaces the vanilla background with a plain dim fill. */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float partialTick) {
        // Only the dim fill is drawn here; renderMenu draws the window body on top of it.
        drawDimBackdrop(context);
    }

    /** Intentionally empty; suppresses the default implementation. */
    protected void method_57734(class_332 context) {
    }

    // ── Backdrop ────────────────────────────────────────────────
    private void drawDimBackdrop(class_332 ctx) {
        // Covers the whole screen with a translucent black layer, so the world behind stays
        // visible but muted.
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0xC0000000);
    }

    /**
     * Each frame runs in this order: diagnostics mark, pending glyph and icon uploads, backdrop,
     * then the menu. The uploads run before any LeafFont or LeafIcons drawing inside renderMenu.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float partialTick) {
        // Each frame is progress for the freeze watchdog started when the menu opens.
        gg.obrovik.client.debug.ModMenuFreezeDiagnostics.phase("menu_frame");
        // Upload queued glyphs and icons before drawing.
        LeafFont.tickUpload();
        LeafIcons.tickUpload();
        // Calls the backdrop override directly, because this method does not delegate to the
        // superclass render.
        method_25420(context, mouseX, mouseY, partialTick);
        try {
            renderMenu(context, mouseX, mouseY, partialTick);
        } catch (Throwable t) {
            // Defensive: never leave the screen painted but unclosable.
            // Log the error and close the screen so the user can reach the
            // in-game UI again.
            TeloMod.LOGGER.error("[Crosshair] Mod menu render failed — closing menu", t);
            // Setting the screen to null leaves the menu. The null check skips this step when no
            // client reference is set.
            if (this.field_22787 != null) this.field_22787.method_1507(null);
        }
    }

    private void renderMenu(class_332 context, int mouseX, int mouseY, float partialTick) {
        // COSMETICS and WARDROBE share one panel, so a single flag marks either of them as the
        // wardrobe frame.
        boolean wardrobeTab = (activeTab == TAB_COSMETICS || activeTab == TAB_WARDROBE);
        // The flag is set only for this frame. The finally block clears it even when a draw
        // throws, so it never stays true after the frame ends.
        CosmeticRenderContext.setModMenuWardrobeTabFrame(wardrobeTab);
        try {

        // Wall-clock delta for time-based animations.
        long now = System.nanoTime();
        // The first frame assumes 1/60 s. Gaps longer than 0.1 s, for example after a stall, are
        // capped so the eased scroll cannot jump straight to its target.
        float dt = (lastFrameNs == 0L) ? 0.016666668f : Math.min(0.1f, (now - lastFrameNs) / 1_000_000_000f);
        lastFrameNs = now;

        // Exponential scroll smoothing.
        float scrollSpeed = 14f;
        // Frame-rate independent easing. At 60 fps dt is about 0.0167 and the factor is 1 -
        // e^-0.233, about 0.21, so each frame closes about 21% of the remaining gap. At the 0.1 s
        // cap it closes about 75%.
        float sFactor = 1f - (float)Math.exp(-dt * scrollSpeed);
        scrollCurrent += (scrollTarget - scrollCurrent) * sFactor;
        // Snapping within 0.25 px stops the exponential approach from drifting forever by
        // sub-pixel amounts.
        if (Math.abs(scrollTarget - scrollCurrent) < 0.25f) scrollCurrent = scrollTarget;

        cursorBlink++;

        // The mod menu renders at fixed full alpha.
        int alpha = 255;

        // Rounded window body with a 10 px radius, the same radius as the outer border drawn at
        // the end.
        GuiUtils.drawRoundedRect(context, wx, wy, winW, winH, 10, applyAlpha(C_BG, alpha));

        renderHeader(context, mouseX, mouseY, alpha);

        // Customize HUD launcher into the drag-to-position HUD editor
        // (Mods tab only).
        if (activeTab == TAB_MODS) renderHudCustomizeButton(context, mouseX, mouseY, alpha);

        // Tabs 2 and 3 have no body branch here, because method_25402 opens separate screens for
        // them instead of switching activeTab.
        if (activeTab == TAB_MODS) {
            renderModContent(context, mouseX, mouseY, alpha);
        } else if (activeTab == TAB_COSMETICS) {
            renderWardrobeTab(context, mouseX, mouseY, alpha);
        } else if (activeTab == TAB_WARDROBE) {
            renderWardrobeTab(context, mouseX, mouseY, alpha);
        }

        // Editor modal overlays everything.
        if (editorState != null) renderProfileEditor(context, mouseX, mouseY, alpha);

        // Sort tooltip — drawn after the content so it sits on top.
        renderPendingSortTooltip(context);

        // Outer border drawn last.
        GuiUtils.drawRoundedRectBorder(context, wx, wy, winW, winH, 10, 1, applyAlpha(C_BORDER, alpha));
        } finally {
            CosmeticRenderContext.setModMenuWardrobeTabFrame(false);
        }
    }

    // ── Header ──────────────────────────────────────────────────
    private void renderHeader(class_332 context, int mouseX, int mouseY, int alpha) {
        int x = wx, y = wy, w = winW, h = HEADER_H;

        // Header bottom divider.
        context.method_25294(x + CONTENT_PAD, y + h - 1, x + w - CONTENT_PAD, y + h,
                applyAlpha(C_BORDER, alpha));

        // Brand block: logo followed by the wordmark.
        int iconSz  = 30;
        int logoX   = x + CONTENT_PAD;
        // The logo is 30 px and vertically centred in the 44 px header, 7 px from its top.
        int logoY   = y + (h - iconSz) / 2;
        CrosshairLeafBranding.drawLogo(context, logoX, logoY, iconSz);

        // Wordmark, 13 px high; width follows the sprite's aspect ratio.
        float wmRatio   = 339f / 48f;                 // wordmark sprite aspect
        int   wmH       = 13;
        // 13 * 339 / 48 is about 91.8, so the wordmark is drawn 92 px wide.
        int   wmW       = Math.round(wmH * wmRatio);
        int   wmY       = y + (h - wmH) / 2;
        // wmX works out to logoX + 13, so the wordmark starts 17 px inside the logo's right edge.
        int   wmX       = logoX + iconSz - 17;        // overlap into the icon
        CrosshairLeafBranding.drawText(context, wmX, wmY, wmW, wmH, alpha);

        // ── Center tab pill ──
        int pillH  = 24;
        int pillPad = 10;
        int totalTabsW = 0;
        int[] tabWidths = new int[TABS.length];
        for (int i = 0; i < TABS.length; i++) {
            // Each tab is its bold label width plus 10 px of padding on both sides. method_25402
            // repeats this measurement to hit-test, so both must change together.
            tabWidths[i] = LeafFont.widthBold(TABS[i]) + pillPad * 2;
            totalTabsW += tabWidths[i];
        }
        // The pill row is centred on the whole window width, ignoring the brand block and the
        // close button.
        int tabsX = x + (winW - totalTabsW) / 2;
        int tabsY = y + (h - pillH) / 2;
        GuiUtils.drawRoundedRect(context, tabsX, tabsY, totalTabsW, pillH, 8, applyAlpha(C_PILL_BG, alpha));
        GuiUtils.drawRoundedRectBorder(context, tabsX, tabsY, totalTabsW, pillH, 8, 1, applyAlpha(C_PILL_BORDER, alpha));

        int tx = tabsX;
        for (int i = 0; i < TABS.length; i++) {
            boolean active  = (i == activeTab);
            // Inclusive bounds make the shared edge between two tabs count as hovered for both. A
            // click on that edge goes to the left tab, because method_25402 returns on the first
            // match.
            boolean hovered = mouseX >= tx && mouseX <= tx + tabWidths[i] && mouseY >= tabsY && mouseY <= tabsY + pillH;
            if (active) {
                // The active highlight is inset 2 px inside the pill and uses a smaller 6 px
                // radius.
                GuiUtils.drawRoundedRect(context, tx + 2, tabsY + 2, tabWidths[i] - 4, pillH - 4, 6, applyAlpha(C_ACCENT, alpha));
            }
            int txtColor = active ? applyAlpha(0xFFFFFFFF, alpha) : hovered ? applyAlpha(C_TEXT, alpha) : applyAlpha(C_TEXT_DIM, alpha);
            // Text is vertically centred from LeafFont.height() and then nudged down 1 px. Many
            // centred labels in this class use the same +1 nudge.
            int  textCy   = tabsY + (pillH - LeafFont.height()) / 2 + 1;
            LeafFont.drawCenteredBold(context, TABS[i], tx + tabWidths[i] / 2, textCy, txtColor);
            tx += tabWidths[i];
        }

        // ── Right close button ──
        int closeBtnSz = 24;
        // The close button sits CONTENT_PAD in from the window's right edge. method_25402
        // hit-tests it with the same three expressions.
        int closeBtnX  = x + winW - closeBtnSz - CONTENT_PAD;
        int closeBtnY  = y + (h - closeBtnSz) / 2;
        drawCloseButton(context, closeBtnX, closeBtnY, closeBtnSz, mouseX, mouseY, alpha);
    }

    private void drawCloseButton(class_332 context, int x, int y, int sz, int mouseX, int mouseY, int alpha) {
        boolean hovered = mouseX >= x && mouseX <= x + sz && mouseY >= y && mouseY <= y + sz;
        int bg = hovered ? applyAlpha(C_RED, alpha) : applyAlpha(C_PILL_BG, alpha);
        GuiUtils.drawRoundedRect(context, x, y, sz, sz, 5, bg);
        GuiUtils.drawRoundedRectBorder(context, x, y, sz, sz, 5, 1, applyAlpha(C_PILL_BORDER, alpha));
        int xc = applyAlpha(C_TEXT, alpha);
        // Until LeafIcons is ready, a 1 px square outline built from four strips is drawn instead
        // of the glyph, so the button is never blank.
        if (LeafIcons.isReady()) {
            int iSz = 10;
            LeafIcons.drawAt(context, 10, x + (sz - iSz) / 2, y + (sz - iSz) / 2, iSz, xc); // close glyph
        } else {
            // The fallback square is 8 px and centred in the button. Its top, bottom, left and
            // right edges are each one pixel thick.
            int s = 8, sx = x + (sz - s) / 2, sy = y + (sz - s) / 2;
            context.method_25294(sx, sy, sx + s, sy + 1, xc);
            context.method_25294(sx, sy + s - 1, sx + s, sy + s, xc);
            context.method_25294(sx, sy, sx + 1, sy + s, xc);
            context.method_25294(sx + s - 1, sy, sx + s, sy + s, xc);
        }
    }

    // ── Placeholder tab body ────────────────────────────────────
    private void renderPlaceholderTab(class_332 context, String title, int alpha) {
        // Uses the same content rectangle as the Mods grid: 10 px below the header and winH -
        // HEADER_H - 38 tall. The title and caption sit around its centre.
        int cx = modContentX();
        int cy = wy + HEADER_H + 10;
        int cw = modContentWidth();
        int ch = winH - HEADER_H - 38;
        LeafFont.drawCenteredBold(context, title, cx + cw / 2, cy + ch / 2 - 6, applyAlpha(C_TEXT, alpha));
        LeafFont.drawCentered(context, "Coming soon", cx + cw / 2, cy + ch / 2 + 10, applyAlpha(C_TEXT_DIMMER, alpha));
    }

    // ── Shared wardrobe panel (COSMETICS + WARDROBE tabs) ────────
    private void layoutWardrobePanel() {
        int cx = modContentX();
        // The panel bounds follow wx and wy, so recomputing them before each use keeps the panel
        // aligned while the window is dragged. This runs from the render, click and scroll paths.
        int cy = wy + HEADER_H + 6;            // a bit tighter to the header
        int cw = modContentWidth();
        // With cy at wy + 50 and a height of winH - 56, the panel ends 6 px above the window's
        // bottom edge.
        int ch = winH - HEADER_H - 12;        // slimmer bottom inset
        wardrobePanel.setBounds(cx, cy, cw, ch);
        // Alpha is fixed at full, matching the constant 255 that renderMenu uses.
        wardrobePanel.setAlpha(255);
    }

    private void renderWardrobeTab(class_332 context, int mouseX, int mouseY, int alpha) {
        layoutWardrobePanel();
        // The callbacks are reassigned every frame. Both cancelling and applying return the user
        // to the MODS tab.
        wardrobePanel.setOnCancel(() -> activeTab = TAB_MODS);
        wardrobePanel.setOnApply(() -> activeTab = TAB_MODS);
        wardrobePanel.render(context, this, mouseX, mouseY, 0f);
    }

    private int modContentX()      { return wx + CONTENT_PAD; }
    /**
     * Content spans the window minus 12 px of padding per side, which is 516 px at the 540 px
     * maximum.
     */
    private int modContentWidth()  { return winW - CONTENT_PAD * 2; }
    /**
     * At winW 540: (516 - 6 - 12) / 3 = 166. Three cards and two 6 px gaps take 510 of 516 px,
     * leaving room for the 2 px scrollbar at the right edge. Never below 72.
     */
    private int gridCardWidth() {
        int contentW = modContentWidth() - CARD_GAP;
        return Math.max(72, (contentW - 12) / GRID_COLUMNS);
    }

    /** Bottom-left "Customize HUD" launcher — opens the drag-to-position
     *  HUD editor. Drawn on the Mods tab only. */
    private void renderHudCustomizeButton(class_332 context, int mouseX, int mouseY, int alpha) {
        // The button is anchored 8 px above the window bottom, so its top is wy + winH - 30.
        // method_25402 hard-codes that -30 and the 118x22 size, so they must change together.
        int bw = 118, bh = 22;
        int bx = wx + CONTENT_PAD;
        int by = wy + winH - bh - 8;
        boolean hov = mouseX >= bx && mouseX <= bx + bw && mouseY >= by && mouseY <= by + bh;
        int bg = hov ? applyAlpha(C_CARD_HOVER, alpha) : applyAlpha(C_CARD, alpha);
        GuiUtils.drawRoundedRect(context, bx, by, bw, bh, 4, bg);
        GuiUtils.drawRoundedRectBorder(context, bx, by, bw, bh, 4, 1, applyAlpha(hov ? 0x30FFFFFF : 0x18FFFFFF, alpha));
        LeafFont.drawCenteredBold(context, "CUSTOMIZE HUD", bx + bw / 2, by + (bh - LeafFont.height()) / 2 + 1,
            applyAlpha(C_ACCENT, alpha));
    }

    private void renderModContent(class_332 context, int mouseX, int mouseY, int alpha) {
        int cx = modContentX();
        int cy = wy + HEADER_H + 10;
        int contentW = modContentWidth();
        // The content area starts 54 px below wy and ends 28 px above the window bottom. At winH
        // 320 it is 238 px tall.
        int contentH = winH - HEADER_H - 38;

        // ── Search + category + sort row ──
        int rowY = cy;
        int rowH = 22;
        int btnGap = 4;
        int searchW = 130;
        // The category pill row keeps every label at full width and is
        // clipped to the area left of the action buttons; the wheel over
        // the row (or a horizontal scroll axis) slides the strip.
        int rightActions    = rowH * 2 + btnGap * 2 + 4; // filter + sort buttons
        int catClipX        = cx;
        // The clip ends where the buttons and the 130 px search box begin. The 40 px floor keeps a
        // sliver of pills visible on very narrow windows.
        int catClipX2       = cx + contentW - searchW - 8 - rightActions;
        int catClipW        = Math.max(40, catClipX2 - catClipX);

        // Measure full natural width (no gap after the last pill).
        int catNaturalW = 0;
        int[] catWidths = new int[CATEGORIES.length];
        for (int i = 0; i < CATEGORIES.length; i++) {
            // Pill width is the bold label plus 8 px on each side. method_25402 recomputes the
            // same formula when hit-testing.
            catWidths[i] = LeafFont.widthBold(CATEGORIES[i]) + 16;
            catNaturalW += catWidths[i];
            if (i < CATEGORIES.length - 1) catNaturalW += btnGap;
        }
        // Overflow is the natural width minus the visible width. When all pills fit it is 0 and
        // the strip cannot scroll.
        int newMaxH = Math.max(0, catNaturalW - catClipW);
        if (newMaxH != maxHScroll) {
            maxHScroll = newMaxH;
            // When the overflow changes, the target is pulled back inside the new range, so the
            // strip never rests past its last pill.
            hScrollTarget = Math.min(hScrollTarget, maxHScroll);
        }
        // Smooth lerp toward the horizontal target.
        hScrollCurrent += (hScrollTarget - hScrollCurrent) * 0.35f;
        if (Math.abs(hScrollTarget - hScrollCurrent) < 0.5f)
            hScrollCurrent = hScrollTarget;
        // method_25402 truncates hScrollCurrent the same way, so clicks land on the pill positions
        // drawn this frame.
        int hOff = (int)hScrollCurrent;

        // Clip the strip so off-screen pills disappear cleanly.
        context.method_44379(catClipX, rowY, catClipX + catClipW, rowY + rowH);
        // Pills start hOff px left of the clip edge. Any that are shifted outside the clip are cut
        // by the scissor.
        int bx = catClipX - hOff;
        for (int i = 0; i < CATEGORIES.length; i++) {
            String cat = CATEGORIES[i];
            boolean active = cat.equals(selectedCategory);
            int bw = catWidths[i];
            // Hover also requires the pointer to be inside the clip, so a pill scrolled out of
            // view under the pointer does not light up.
            boolean hov = mouseX >= bx && mouseX <= bx + bw
                && mouseY >= rowY && mouseY <= rowY + rowH
                && mouseX >= catClipX && mouseX <= catClipX + catClipW;

            int catColor = CAT_COLORS[i];
            // Half the row height gives an 11 px radius, so both ends are fully rounded.
            int r = rowH / 2;          // pill radius — always full pill
            int bg;
            int fg;
            if (active) {
                // Same active-state tint as the tab strip.
                bg = applyAlpha(C_ACCENT, (int)(alpha * 0.72f));
                fg = applyAlpha(0xFFFFFFFF, alpha);
            } else {
                bg = applyAlpha(hov ? C_PROFILE_H : C_PILL_BG, alpha);
                fg = applyAlpha(catColor, alpha);
            }

            GuiUtils.drawRoundedRect(context, bx, rowY, bw, rowH, r, bg);

            int textCy = rowY + (rowH - LeafFont.height()) / 2 + 1;
            LeafFont.drawCenteredBold(context, cat, bx + bw / 2, textCy, fg);
            bx += bw + btnGap;
        }
        // Ends the pill clip before the buttons and search box are drawn, since they sit outside
        // it.
        context.method_44380();

        // ── Search + action buttons (right side, square pills) ──
        int actX = catClipX + catClipW + 4;
        // Compact view toggle button
        drawSquareIconBtn(context, actX, rowY, rowH, mouseX, mouseY, alpha,
            "filter",  compactView);
        // Advances by one button plus a gap. method_25402 steps the same way to find the sort
        // button.
        actX += rowH + btnGap;
        drawSquareIconBtn(context, actX, rowY, rowH, mouseX, mouseY, alpha,
            "sort",  false);
        actX += rowH + btnGap;

        // The search box is right-aligned and 130 px wide. At winW 540, actX after both buttons is
        // cx + 378, so the minimum x is cx + 386. searchX is also cx + 386, so the box fits
        // without being pushed.
        int searchX = cx + contentW - searchW;
        int searchWidth = cx + contentW - searchX;
        // A push happens only once catClipW has reached its 40 px floor. The box then moves right
        // of the buttons and shrinks to the remaining width.
        if (searchX < actX + 8) { searchX = actX + 8; searchWidth = (cx + contentW) - searchX; }

        GuiUtils.drawRoundedRect(context, searchX, rowY, searchWidth, rowH, rowH / 2, applyAlpha(C_PILL_BG, alpha));
        GuiUtils.drawRoundedRectBorder(context, searchX, rowY, searchWidth, rowH, rowH / 2, 1,
            applyAlpha(searchFocused ? C_ACCENT : C_BORDER, alpha));

        // Search icon
        int iSz = 11;
        LeafIcons.drawAt(context, 8, searchX + 8, rowY + (rowH - iSz) / 2, iSz, applyAlpha(C_TEXT_DIM, alpha));

        // The placeholder shows only when the query is empty and the box is unfocused. Once the
        // box has focus, the empty query is drawn, so the cursor sits at the start of the text.
        String shown = searchQuery.isEmpty() && !searchFocused ? "Search mods..." : searchQuery;
        int shownColor = (searchQuery.isEmpty() && !searchFocused) ? applyAlpha(C_TEXT_DIMMER, alpha) : applyAlpha(C_TEXT, alpha);
        int textStartX = searchX + 8 + iSz + 5;
        LeafFont.draw(context, shown, textStartX, rowY + (rowH - LeafFont.height()) / 2 + 1, shownColor);
        if (searchFocused && (cursorBlink / 15) % 2 == 0) {
            // The cursor position is measured on the query itself, not the placeholder, so it
            // follows the last typed character.
            int curX = textStartX + LeafFont.width(searchQuery);
            context.method_25294(curX, rowY + 5, curX + 1, rowY + rowH - 5, applyAlpha(C_TEXT, alpha));
        }

        // ── Grid area ──
        int gridY = rowY + rowH + 8;
        // At winH 320, contentH is 238 and the grid is 200 px high, starting 30 px below the
        // content top.
        int gridH = contentH - rowH - 16;
        // Scissor to the grid, so partly scrolled cards are cut at its top and bottom edges.
        context.method_44379(cx, gridY, cx + contentW, gridY + gridH);

        // The filtered and sorted list is rebuilt every frame, so toggles and sort changes show on
        // the next frame without a separate refresh.
        List<ILeafMod> mods = getFilteredMods();
        // Truncating the eased offset gives whole-pixel card positions. method_25402 applies the
        // same cast, so hits line up with what is drawn.
        int sOff = (int)scrollCurrent;
        int cardW = gridCardWidth();
        int cardH = compactView ? CARD_H_COMPACT : CARD_H;
        int cols = GRID_COLUMNS;

        for (int i = 0; i < mods.size(); i++) {
            // Cards are placed row by row: card i goes to column i % 3 and row i / 3. For example,
            // the fifth card (i = 4) lands in column 1, row 1.
            int col = i % cols, row = i / cols;
            int mx = cx + col * (cardW + CARD_GAP);
            int my = gridY + row * (cardH + CARD_GAP) - sOff;
            // Cards entirely outside the grid plus a 10 px margin are skipped. The scissor hides
            // any part that is drawn but out of view.
            if (my + cardH < gridY - 10 || my > gridY + gridH + 10) continue;
            if (compactView) renderModCardCompact(context, mods.get(i), mx, my, cardW, cardH, mouseX, mouseY, alpha);
            else             renderModCard(context, mods.get(i), mx, my, cardW, cardH, mouseX, mouseY, alpha);
        }
        context.method_44380();

        // Scrollbar
        if (maxScroll > 0) {
            int sx = cx + contentW - 3, sw = 2;
            context.method_25294(sx, gridY, sx + sw, gridY + gridH, applyAlpha(0x40242430, alpha));
            // Thumb length is the visible share of the total. With gridH 200 and maxScroll 180,
            // the ratio is 200/380 and the thumb is 105 px.
            float ratio = (float)gridH / (gridH + maxScroll);
            int thumbH = Math.max(12, (int)(gridH * ratio));
            // The thumb travels over gridH - thumbH. Halfway down, at scrollCurrent 90 of 180, it
            // sits 47 px below the grid top.
            int thumbY = gridY + (int)((gridH - thumbH) * (scrollCurrent / Math.max(1, maxScroll)));
            GuiUtils.drawRoundedRect(context, sx, thumbY, sw, thumbH, 1, applyAlpha(0xC0FFFFFF, alpha));
        }
    }

    // ── Square action button (filter / sort) — modern flat ─────
    private void drawSquareIconBtn(class_332 context, int x, int y, int sz,
                                    int mouseX, int mouseY, int alpha,
                                    String kind, boolean active) {
        // Uses the same inclusive hit box that method_25402 uses for the filter and sort buttons.
        boolean hov = mouseX >= x && mouseX <= x + sz
                   && mouseY >= y && mouseY <= y + sz;
        // An active button fills with the accent, a hovered one shows a faint square, and an idle
        // one draws no background.
        if (active) {
            GuiUtils.drawRoundedRect(context, x, y, sz, sz, 4, applyAlpha(C_ACCENT, alpha));
        } else if (hov) {
            GuiUtils.drawRoundedRect(context, x, y, sz, sz, 4, applyAlpha(0x40242430, alpha));
        }
        int iconColor = active ? applyAlpha(0xFFFFFFFF, alpha)
            : hov      ? applyAlpha(C_TEXT,     alpha)
                        : applyAlpha(C_TEXT_DIM, alpha);

        // kind selects the glyph. Any value other than filter is drawn as the sort button.
        if ("filter".equals(kind)) {
            // Funnel icon — toggles between list/compact view
            int iSz = (int)(sz * 0.62f);
            int ix = x + (sz - iSz) / 2, iy = y + (sz - iSz) / 2;
            LeafIcons.drawAt(context, 14, ix, iy, iSz, iconColor);
        } else {
            // Sort icon. Tooltip deferred to the end of the render pass
            // via pendingSortTooltip*.
            int iSz = (int)(sz * 0.66f);
            int ix = x + (sz - iSz) / 2, iy = y + (sz - iSz) / 2;
            LeafIcons.drawAt(context, 15, ix, iy, iSz, iconColor);
            // The current mode's label, for example ON FIRST when sortMode is 1.
            String label = SORT_LABELS[sortMode];
            if (label != null && !label.isEmpty() && hov) {
                // Stored only while hovered. renderMenu draws it after the grid and the editor, so
                // nothing covers it.
                pendingSortTooltipLabel = label;
                pendingSortTooltipCenterX = x + sz / 2;
                pendingSortTooltipY = y + sz + 2;
                pendingSortTooltipAlpha = alpha;
            }
        }
    }

    /** Draws the deferred sort-button tooltip on top of the other UI. */
    private void renderPendingSortTooltip(class_332 ctx) {
        if (pendingSortTooltipLabel == null) return;
        // The tooltip is the label width plus 3 px per side and 11 px tall. It is centred under
        // the button, 2 px below it.
        int tw = LeafFont.width(pendingSortTooltipLabel) + 6;
        int tx = pendingSortTooltipCenterX - tw / 2;
        int ty = pendingSortTooltipY;
        GuiUtils.drawRoundedRect(ctx, tx, ty, tw, 11, 2,
            applyAlpha(0xE01A1A20, pendingSortTooltipAlpha));
        LeafFont.drawCentered(ctx, pendingSortTooltipLabel, pendingSortTooltipCenterX, ty + 2,
            applyAlpha(C_TEXT, pendingSortTooltipAlpha));
        // Clearing the label makes the tooltip last one frame, unless the next frame's hover sets
        // it again.
        pendingSortTooltipLabel = null;
    }

    /** Wraps a description string into at most maxLines lines, breaking
     *  at word boundaries instead of mid-word. A single word too long for
     *  a fresh line is truncated with "..". The last line is shortened
     *  and ends with ".." if the remaining text doesn't fit. */
    private static String[] wrapDescription(String text, int maxW, int maxLines) {
        // Null gives an empty array. Otherwise the text is split on runs of any whitespace.
        if (text == null) return new String[0];
        String[] words = text.split("\\s+");
        ArrayList<String> lines = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (int i = 0; i < words.length; i++) {
            String w = words[i];
            // A word joins the current line when the joined text fits within maxW. Otherwise the
            // current line is flushed.
            String candidate = (current.length() == 0) ? w : (current + " " + w);
            if (LeafFont.width(candidate) <= maxW) {
                current.setLength(0);
                current.append(candidate);
                continue;
            }
            // Current line is full — flush and start a new line.
            if (current.length() == 0) {
                // single word too long — truncate with ellipsis
                String truncated = w;
                // At least one character is always kept, so a word never vanishes even when its
                // first letter plus .. is still too wide.
                while (truncated.length() > 1 && LeafFont.width(truncated + "..") > maxW)
                    truncated = truncated.substring(0, truncated.length() - 1);
                lines.add(truncated + "..");
                current.setLength(0);
            } else {
                lines.add(current.toString());
                current.setLength(0);
                current.append(w);
            }
            // On the last allowed line, put the rest of the text there.
            if (lines.size() == maxLines - 1) {
                StringBuilder rest = new StringBuilder(current);
                for (int j = i + 1; j < words.length; j++)
                    rest.append(" ").append(words[j]);
                String restStr = rest.toString();
                if (LeafFont.width(restStr) <= maxW) {
                    lines.add(restStr);
                } else {
                    // trim from the end until it fits, then append ellipsis
                    while (restStr.length() > 1 && LeafFont.width(restStr + "..") > maxW) {
                        int sp = restStr.lastIndexOf(' ');
                        if (sp <= 0) restStr = restStr.substring(0, restStr.length() - 1);
                        else         restStr = restStr.substring(0, sp);
                    }
                    lines.add(restStr.trim() + "..");
                }
                return lines.toArray(new String[0]);
            }
        }
        // Text that never reached the line limit ends here, and its last partial line is added.
        if (current.length() > 0) lines.add(current.toString());
        return lines.toArray(new String[0]);
    }

    /** Same word-boundary wrap, measured with {@link LeafFont#widthSmall}
     *  for the cards' small description font. */
    private String[] wrapDescriptionSmall(String text, int maxW, int maxLines) {
        ArrayList<String> lines = new ArrayList<>();
        // Null or empty text gives no lines.
        if (text == null || text.isEmpty()) return lines.toArray(new String[0]);
        String[] words = text.split(" ");
        StringBuilder current = new StringBuilder();
        for (int i = 0; i < words.length; i++) {
            String w = words[i];
            String candidate = current.length() == 0 ? w : (current + " " + w);
            // Width is measured in the small font, so lines fit the card's small description text.
            if (LeafFont.widthSmall(candidate) <= maxW) {
                current.setLength(0);
                current.append(candidate);
            } else {
                // A word that does not fit flushes the current line. If that line was empty, as
                // with a first word wider than maxW, nothing is flushed and the word then starts
                // the line whole.
                if (current.length() > 0) lines.add(current.toString());
                current.setLength(0);
                // With renderModCard's maxLines of 2, this fires at the first overflow after line
                // one. The overflowing word and all remaining words form line two, trimmed with ..
                // if too wide.
                if (lines.size() == maxLines - 1) {
                    StringBuilder rest = new StringBuilder(w);
                    for (int j = i + 1; j < words.length; j++) rest.append(' ').append(words[j]);
                    String restStr = rest.toString();
                    if (LeafFont.widthSmall(restStr) <= maxW) lines.add(restStr);
                    else {
                        while (restStr.length() > 1 && LeafFont.widthSmall(restStr + "..") > maxW) {
                            int sp = restStr.lastIndexOf(' ');
                            if (sp <= 0) restStr = restStr.substring(0, restStr.length() - 1);
                            else         restStr = restStr.substring(0, sp);
                        }
                        lines.add(restStr.trim() + "..");
                    }
                    return lines.toArray(new String[0]);
                }
                // The overflowing word starts the next line.
                current.append(w);
            }
        }
        // Shorter descriptions end here with their final line.
        if (current.length() > 0) lines.add(current.toString());
        return lines.toArray(new String[0]);
    }

    // ── Mod card (icon, name, description, ENABLED toggle) ─────
    private void renderModCard(class_332 context, ILeafMod mod, int mx, int my, int cardW, int cardH, int mouseX, int mouseY, int alpha) {
        // Card-level hover only changes the background and border. Actions come from the toggle
        // and CONFIG zones further down the card.
        boolean hovered = mouseX >= mx && mouseX <= mx + cardW && mouseY >= my && mouseY <= my + cardH;
        boolean enabled = mod.isEnabled();

        // Card body — solid base + top-half overlay.
        int bg = hovered ? applyAlpha(C_CARD_HOVER, alpha) : applyAlpha(C_CARD, alpha);
        int cr = 8;  // rounded corners
        GuiUtils.drawRoundedRect(context, mx, my, cardW, cardH, cr, bg);
        // The overlay covers the top half (45 px of a 90 px card) with the same radius, tinting
        // the upper part of the card.
        GuiUtils.drawRoundedRect(context, mx, my, cardW, cardH / 2, cr, applyAlpha(C_CARD_TOP, alpha));

        GuiUtils.drawRoundedRectBorder(context, mx, my, cardW, cardH, cr, 1, applyAlpha(hovered ? C_CARD_BORDER_H : C_CARD_BORDER, alpha));

        // Centered 22px icon near the card top; mods without a PNG get a
        // colored tile with their initials.
        int iconSz = 22;
        // The 22 px icon is centred horizontally, 6 px below the card top. MOD_ICONS is looked up
        // by getName, not by the display name.
        int iconX = mx + (cardW - iconSz) / 2;
        int iconY = my + 6;
        class_2960 iconId = MOD_ICONS.get(mod.getName());
        if (iconId != null) {
            TextureHelper.drawTexture(
                context, iconId, iconX, iconY, iconSz, iconSz, iconSz, iconSz, applyAlpha(0xFFFFFFFF, alpha));
        } else {
            GuiUtils.drawRoundedRect(context, iconX, iconY, iconSz, iconSz, 7, applyAlpha(getModIconColor(mod), alpha));
            String initial = getModInitial(mod);
            int iW = LeafFont.width(initial);
            // The initials are placed 5 px below the tile top rather than centred by font height.
            LeafFont.drawShadow(context, initial, iconX + (iconSz - iW) / 2, iconY + 5, applyAlpha(C_TEXT, alpha));
        }

        // Display name (centered, bold) — sits just below the icon.
        String displayName = getDisplayName(mod);
        int nameMaxW = cardW - 10;
        int nameW = LeafFont.widthBold(displayName);
        // An over-wide name loses one character at a time until the name plus .. fits, keeping at
        // least three characters. On a 166 px card the limit is 156 px.
        if (nameW > nameMaxW) {
            while (LeafFont.widthBold(displayName + "..") > nameMaxW && displayName.length() > 3)
                displayName = displayName.substring(0, displayName.length() - 1);
            displayName = displayName + "..";
        }
        // Width is measured again after truncation, so centring uses the shortened text.
        nameW = LeafFont.widthBold(displayName);
        LeafFont.drawBold(context, displayName, mx + (cardW - nameW) / 2, my + 34, applyAlpha(C_TEXT, alpha));

        // Description: up to two word-wrapped lines in the small font,
        // centered around my + 52.
        int descMaxW = cardW - 8;
        // The description comes from ModSettingsRegistry. A null or empty one leaves the middle of
        // the card blank.
        String description = ModSettingsRegistry.getDescription(mod);
        if (description != null && !description.isEmpty()) {
            String[] lines = wrapDescriptionSmall(description, descMaxW, 2);
            int lineH   = LeafFont.heightSmall() + 1;
            int blockH  = lines.length * lineH;
            // The text block is centred on my + 52. Two lines of small-font height h take 2 * (h +
            // 1) px and start half that distance above the centre.
            int startY  = my + 52 - blockH / 2;
            for (int li = 0; li < lines.length; li++) {
                String ln = lines[li];
                int lw = LeafFont.widthSmall(ln);
                LeafFont.drawSmall(context, ln,
                    mx + (cardW - lw) / 2, startY + li * lineH,
                    applyAlpha(C_TEXT_DIMMER, alpha));
            }
        }

        // ── ENABLED toggle button (full-width pill + inline CONFIG button) ──
        int toggleH = 16;
        int toggleX = mx + 5;
        int toggleW = cardW - 10;
        // The row bottom is 5 px above the card bottom, so on a 90 px card toggleY is my + 69.
        int toggleY = my + cardH - toggleH - 5;

        // CONFIG button is part of the same toggle pill row (right side).
        int cfgBtnW = 22;
        // The right 22 px of the row is the CONFIG zone, and the left zone ends at the same x.
        // method_25402 uses both ranges unchanged.
        boolean cfgHov = mouseX >= toggleX + toggleW - cfgBtnW && mouseX <= toggleX + toggleW
            && mouseY >= toggleY && mouseY <= toggleY + toggleH;
        boolean toggleHov = mouseX >= toggleX && mouseX <= toggleX + toggleW - cfgBtnW
            && mouseY >= toggleY && mouseY <= toggleY + toggleH;

        // Toggle body spans the whole row; the CONFIG strip is drawn over it.
        int tbg = enabled
            ? (toggleHov ? C_GREEN_BTN_H : C_GREEN_BTN)
            : (toggleHov ? C_ROSE_H      : C_ROSE);
        // Green when enabled and rose when disabled, each with a darker variant while the left
        // zone is hovered.
        GuiUtils.drawRoundedRect(context, toggleX, toggleY, toggleW, toggleH, 4, applyAlpha(tbg, alpha));
        if (cfgHov) {
            // Light overlay on the CONFIG hover zone.
            int overlayCol = applyAlpha(0x18FFFFFF, alpha);
            int r = toggleX + toggleW - cfgBtnW;
            // The overlay is inset 1 px inside the CONFIG zone, so it stays off the pill's outer
            // edge.
            context.method_25294(r + 1, toggleY + 1, toggleX + toggleW - 1, toggleY + toggleH - 1, overlayCol);
        }

        String toggleLabel = enabled ? "ENABLED" : "DISABLED";
        // The label is centred over the left zone only, so it does not run under the CONFIG glyph.
        int labelX = toggleX + (toggleW - cfgBtnW) / 2;
        LeafFont.drawCenteredBold(context, toggleLabel, labelX, toggleY + (toggleH - LeafFont.height()) / 2 + 1, applyAlpha(0xFFFFFFFF, alpha));

        // CONFIG button on the right edge of the same row.
        int cfgX = toggleX + toggleW - cfgBtnW;
        // A one-pixel separator between the two zones, inset 4 px at top and bottom.
        context.method_25294(cfgX, toggleY + 4, cfgX + 1, toggleY + toggleH - 4, applyAlpha(0x30FFFFFF, alpha)); // separator
        int cfgIcoSz = 12;
        int cfgIcoX  = cfgX + (cfgBtnW - cfgIcoSz) / 2;
        int cfgIcoY  = toggleY + (toggleH - cfgIcoSz) / 2;
        // Before LeafIcons is ready, an ellipsis text is drawn in place of the config glyph.
        if (LeafIcons.isReady())
            LeafIcons.drawAt(context, 11, cfgIcoX, cfgIcoY, cfgIcoSz, applyAlpha(0xFFFFFFFF, alpha)); // config glyph
        else
            LeafFont.drawCenteredBold(context, "...", cfgIcoX + cfgIcoSz / 2, cfgIcoY + 2, applyAlpha(0xFFFFFFFF, alpha));

        // 2-px status underline below the toggle: green ON / rose OFF.
        int ulCol = enabled ? C_GREEN_BTN : C_ROSE;
        // toggleY + 18 on a 90 px card puts the 2 px underline at my + 87 to my + 89, inside the
        // card.
        int ulY   = toggleY + toggleH + 2;
        context.method_25294(toggleX + 2, ulY, toggleX + toggleW - 2, ulY + 2, applyAlpha(ulCol, alpha));
    }

    // ── Compact card ────────────────────────────────────────────
    private void renderModCardCompact(class_332 context, ILeafMod mod, int mx, int my, int cardW, int cardH, int mouseX, int mouseY, int alpha) {
        boolean hovered = mouseX >= mx && mouseX <= mx + cardW && mouseY >= my && mouseY <= my + cardH;
        boolean enabled = mod.isEnabled();
        int bg = hovered ? applyAlpha(C_CARD_HOVER, alpha) : applyAlpha(C_CARD, alpha);
        int cr = 8;

        GuiUtils.drawRoundedRect(context, mx, my, cardW, cardH, cr, bg);
        GuiUtils.drawRoundedRectBorder(context, mx, my, cardW, cardH, cr, 1, applyAlpha(hovered ? C_CARD_BORDER_H : C_CARD_BORDER, alpha));

        // Small icon on the left
        int iSz = 16;
        int iX = mx + 8, iY = my + (cardH - iSz) / 2;
        // The 16 px icon sits 8 px from the left and is vertically centred. A name without a
        // MOD_ICONS entry gets no icon in this view.
        class_2960 iconId = MOD_ICONS.get(mod.getName());
        if (iconId != null)
            TextureHelper.drawTexture(
                context, iconId, iX, iY, iSz, iSz, iSz, iSz, applyAlpha(0xFFFFFFFF, alpha));

        // Name (left aligned, bold)
        String name = getDisplayName(mod);
        int nameX = iX + iSz + 6;
        // The name area reserves 24 px on the right for the status dot. nameX sits 30 px in, so on
        // a 166 px card the name may use 112 px. It is trimmed one character at a time, with no
        // ellipsis.
        int maxNW = cardW - (nameX - mx) - 24;
        while (LeafFont.widthBold(name) > maxNW && name.length() > 1)
            name = name.substring(0, name.length() - 1);
        LeafFont.drawBold(context, name, nameX, my + (cardH - LeafFont.height()) / 2 + 1, applyAlpha(C_TEXT, alpha));

        // Status dot (right)
        int dotSz = 8, dotX = mx + cardW - dotSz - 8, dotY = my + (cardH - dotSz) / 2;
        // An 8 px square with radius 4 draws a circle 8 px from the right edge, coloured by the
        // enabled state.
        GuiUtils.drawRoundedRect(context, dotX, dotY, dotSz, dotSz, 4, applyAlpha(enabled ? C_GREEN_BTN : C_ROSE, alpha));

        // 2-px underline strip below.
        int ulCol = enabled ? C_GREEN_BTN : C_ROSE;
        // cardH - 4 places the 2 px strip at my + 46 to my + 48 on a 50 px card.
        int ulY   = my + cardH - 4;
        context.method_25294(mx + 4, ulY, mx + cardW - 4, ulY + 2, applyAlpha(ulCol, alpha));
    }

    // ── Profile editor modal ────────────────────────────────────
    // Centered modal with: profile name (text input), icon picker
    // (8 geometric primitives — see drawProfileIcon), Save & Delete buttons.
    // On Save the name and icon are applied to ProfileManager and the
    // editor closes.
    private void renderProfileEditor(class_332 ctx, int mouseX, int mouseY, int alpha) {
        // Backdrop dim
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0xA0000000);

        // Small centered modal — same chrome as the rest of the panel.
        int w = 280, h = 200;
        // The modal is centred on the screen, not on the dragged window. handleEditorClick
        // computes its position the same way.
        int mx = (this.field_22789 - w) / 2;
        int my = (this.field_22790 - h) / 2;
        GuiUtils.drawRoundedRect(ctx, mx, my, w, h, 8, applyAlpha(C_BG, alpha));
        GuiUtils.drawRoundedRectBorder(ctx, mx, my, w, h, 8, 1, applyAlpha(C_BORDER, alpha));

        // Title bar
        GuiUtils.drawRoundedRect(ctx, mx, my, w, 12, 8, applyAlpha(C_HEADER, alpha));
        // The 12 px rounded strip gives the bar rounded top corners. This rectangle, from my + 6
        // to my + 32, squares off the strip's lower corners and extends the bar to 32 px.
        ctx.method_25294(mx, my + 6, mx + w, my + 32, applyAlpha(C_HEADER, alpha));

        // A one-pixel divider along the bottom of the title bar, inset 12 px.
        ctx.method_25294(mx + 12, my + 31, mx + w - 12, my + 32, applyAlpha(0x18FFFFFF, alpha));
        LeafFont.drawCenteredBold(ctx, "Edit Profile", mx + w / 2, my + 10, applyAlpha(C_TEXT, alpha));

        // Close button (top-right, X glyph)
        int closeSz = 18;
        int clx = mx + w - closeSz - 6;
        int cly = my + 6;
        boolean chov = mouseX >= clx && mouseX <= clx + closeSz && mouseY >= cly && mouseY <= cly + closeSz;
        int cbg = chov ? applyAlpha(C_RED, alpha) : applyAlpha(C_PILL_BG, alpha);
        GuiUtils.drawRoundedRect(ctx, clx, cly, closeSz, closeSz, 4, cbg);
        int cxc = clx + (closeSz - 8) / 2;
        int cyc = cly + (closeSz - 8) / 2;
        // The close glyph is 8 px, centred in the 18 px button with a 5 px inset.
        LeafIcons.drawAt(ctx, 10, cxc, cyc, 8, applyAlpha(C_TEXT, alpha)); // close glyph

        // ── Name input ──
        int fx = mx + 14, fw = w - 28, fh = 18, fy = my + 44;
        // The label sits at my + 44 and the input box at my + 56; the box is 18 px tall and 252 px
        // wide. handleEditorClick hard-codes ey + 44 + 12 for the box.
        LeafFont.drawBold(ctx, "Name", fx, fy, applyAlpha(C_TEXT_DIM, alpha));
        fy += 12;
        // A focus of 0 is the name field. Any other value, such as the -1 set after picking an
        // icon, stops typing from reaching it.
        boolean focused = editorState.focus == 0;
        GuiUtils.drawRoundedRect(ctx, fx, fy, fw, fh, 3, applyAlpha(focused ? 0xF02A2A34 : 0xF01F1F26, alpha));
        GuiUtils.drawRoundedRectBorder(ctx, fx, fy, fw, fh, 3, 1, applyAlpha(focused ? C_GREEN_BTN : C_PILL_BORDER, alpha));
        String nm = editorState.name;
        String shn = nm.isEmpty() && !focused ? "Profile name" : nm;
        int shCol = (nm.isEmpty() && !focused) ? applyAlpha(C_TEXT_DIMMER, alpha) : applyAlpha(C_TEXT, alpha);
        LeafFont.draw(ctx, shn, fx + 5, fy + (fh - LeafFont.height()) / 2 + 1, shCol);
        // The cursor follows the raw name width and blinks on the shared cursorBlink counter.
        if (focused && (cursorBlink / 15) % 2 == 0) {
            int cursor = fx + 5 + LeafFont.width(nm);
            ctx.method_25294(cursor, fy + 3, cursor + 1, fy + fh - 3, applyAlpha(C_TEXT, alpha));
        }

        // ── Icon picker ──
        fy += fh + 12;
        // The Icon label sits at my + 86 and the icon row at my + 98 (56 + 18 + 12 + 12), the same
        // row handleEditorClick tests.
        LeafFont.drawBold(ctx, "Icon", fx, fy, applyAlpha(C_TEXT_DIM, alpha));
        fy += 12;
        int iSz = 26, gap = 4;
        // Eight 26 px cells with 4 px gaps span 236 px, so the row starts 22 px in from the
        // modal's left edge.
        int totalIconW = PROFILE_ICON_COUNT * iSz + (PROFILE_ICON_COUNT - 1) * gap;
        int iconStartX = mx + (w - totalIconW) / 2;
        for (int i = 0; i < PROFILE_ICON_COUNT; i++) {
            int ix = iconStartX + i * (iSz + gap);
            // The selected cell uses the accent, a hovered cell the lighter card colour, and the
            // rest the plain card colour.
            boolean sel = editorState.iconKind == i;
            boolean ho = mouseX >= ix && mouseX <= ix + iSz && mouseY >= fy && mouseY <= fy + iSz;
            int ibg = sel ? applyAlpha(C_ACCENT, alpha) :
                ho  ? applyAlpha(C_CARD_HOVER, alpha) :
                      applyAlpha(C_CARD, alpha);
            GuiUtils.drawRoundedRect(ctx, ix, fy, iSz, iSz, 4, ibg);
            GuiUtils.drawRoundedRectBorder(ctx, ix, fy, iSz, iSz, 4, 1, applyAlpha(C_PILL_BORDER, alpha));

            // Icon drawn via geometric primitives (no PNG dependency).
            drawProfileIcon(ctx, i, ix + (iSz - 12) / 2, fy + (iSz - 12) / 2, 12, applyAlpha(C_TEXT, alpha));
        }
        fy += iSz + 14;

        // ── Action buttons: Delete (left) + Save (right) ──
        int btnH = 22;
        // The buttons sit 12 px above the modal bottom, at my + 166.
        int btnY = my + h - btnH - 12;
        // Delete only offered when more than one profile exists.
        boolean canDelete = ProfileManager.getProfiles().size() > 1;
        // handleEditorClick repeats this size check, so the Delete hit zone exists only while the
        // button is drawn.
        if (canDelete) {
            int delW = 80, delX = mx + 14;
            boolean dhov = mouseX >= delX && mouseX <= delX + delW && mouseY >= btnY && mouseY <= btnY + btnH;
            int dbg = dhov ? applyAlpha(C_RED_H, alpha) : applyAlpha(C_RED, alpha);
            GuiUtils.drawRoundedRect(ctx, delX, btnY, delW, btnH, 5, dbg);
            LeafFont.drawCenteredBold(ctx, "Delete", delX + delW / 2, btnY + (btnH - LeafFont.height()) / 2 + 1, applyAlpha(0xFFFFFFFF, alpha));
        }
        // Save is right-aligned with a 14 px margin and is 90 px wide.
        int saveW = 90, saveX = mx + w - saveW - 14;
        boolean shov = mouseX >= saveX && mouseX <= saveX + saveW && mouseY >= btnY && mouseY <= btnY + btnH;
        int sbg = shov ? applyAlpha(C_GREEN_BTN_H, alpha) : applyAlpha(C_GREEN_BTN, alpha);
        GuiUtils.drawRoundedRect(ctx, saveX, btnY, saveW, btnH, 5, sbg);
        LeafFont.drawCenteredBold(ctx, "Save", saveX + saveW / 2, btnY + (btnH - LeafFont.height()) / 2 + 1, applyAlpha(0xFFFFFFFF, alpha));
    }

    /** Draws one of 8 distinct geometric "icon" primitives at the given
     *  location in {@code color}. Kept primitive to avoid extra PNG assets. */
    private void drawProfileIcon(class_332 ctx, int kind, int x0, int y0, int s, int color) {
        // Folds any int into 0..7, so negative kinds wrap too: -1 gives ((-1 % 8) + 8) % 8 = 7.
        int k = ((kind % 8) + 8) % 8;
        switch (k) {
            case 0: { // Ring with a filled center
                // With s = 12, r is 5, and ring pixels satisfy 16 <= dx² + dy² <= 25, which draws
                // a thin outline.
                int cx = x0 + s/2, cy = y0 + s/2, r = s/2 - 1;
                for (int dy = -r; dy <= r; dy++)
                    for (int dx = -r; dx <= r; dx++) {
                        int sq = dx*dx + dy*dy;
                        if (sq <= r*r && sq >= (r-1)*(r-1))
                            ctx.method_25294(cx+dx, cy+dy, cx+dx+1, cy+dy+1, color);
                    }
                // An inner disc of radius r / 2 (2 at s = 12) fills the centre.
                int r2 = r/2; for (int dy=-r2; dy<=r2; dy++) for (int dx=-r2; dx<=r2; dx++) if (dx*dx+dy*dy <= r2*r2) ctx.method_25294(cx+dx, cy+dy, cx+dx+1, cy+dy+1, color);
                break;
            }
            case 1: {
                // Draws four bars: a centred 1 px vertical line, a 2 px tall crossbar near the
                // bottom, a 5 px wide bar near the top, and a full-width line on the last row.
                ctx.method_25294(x0 + s/2, y0, x0 + s/2 + 1, y0 + s - 2, color);
                ctx.method_25294(x0 + 1, y0 + s - 4, x0 + s - 1, y0 + s - 2, color);
                ctx.method_25294(x0 + s/2 - 2, y0 + 2, x0 + s/2 + 3, y0 + 4, color);
                ctx.method_25294(x0, y0 + s - 1, x0 + s, y0 + s, color);
                break;
            }
            case 2: { // Square outline
                // Top and bottom 1 px bars with 2 px wide side bars between them. The sides run
                // from y0 + 4 to s - 4, leaving a one-pixel gap to each horizontal bar.
                ctx.method_25294(x0 + 1, y0 + 2, x0 + s - 1, y0 + 3, color);
                ctx.method_25294(x0 + 1, y0 + s - 3, x0 + s - 1, y0 + s - 2, color);
                ctx.method_25294(x0 + 2, y0 + 4, x0 + 4, y0 + s - 4, color);
                ctx.method_25294(x0 + s - 4, y0 + 4, x0 + s - 2, y0 + s - 4, color);
                break;
            }
            case 3: { // Triangle on a stem
                int cx = x0 + s/2, cy = y0 + s/2 - 1;
                // The base row spans s + 1 px centred on cx, and each of the three rows above it
                // loses 1 px per side. A 1 px stem then runs from below the base to the icon
                // bottom.
                ctx.method_25294(cx - s/2, cy, cx + s/2 + 1, cy + 1, color);
                for (int row = 1; row <= 3; row++)
                    ctx.method_25294(cx - s/2 + row, cy - row, cx + s/2 + 1 - row, cy - row + 1, color);
                ctx.method_25294(cx, cy + 1, cx + 1, y0 + s, color);
                break;
            }
            case 4: { // Filled circle
                // Same radius as case 0, but every pixel within r is filled.
                int cx = x0 + s/2, cy = y0 + s/2, r = s/2 - 1;
                for (int dy = -r; dy <= r; dy++)
                    for (int dx = -r; dx <= r; dx++)
                        if (dx*dx + dy*dy <= r*r)
                            ctx.method_25294(cx+dx, cy+dy, cx+dx+1, cy+dy+1, color);
                break;
            }
            case 5: { // Plus
                // A horizontal and a vertical 2 px bar, each inset 2 px from the icon edges.
                ctx.method_25294(x0 + 2, y0 + s/2 - 1, x0 + s - 2, y0 + s/2 + 1, color);
                ctx.method_25294(x0 + s/2 - 1, y0 + 2, x0 + s/2 + 1, y0 + s - 2, color);
                break;
            }
            case 6: { // Cone
                int cx = x0 + s/2, bot = y0 + s - 2;
                for (int row = 0; row < s - 2; row++) {
                    // Rows are drawn from the bottom up with width (s - 2 - row) * 2 / 3. At s =
                    // 12 the bottom row gives 6 (7 px drawn) and the top row gives 0, a single
                    // pixel.
                    int w2 = (s - 2 - row) * 2 / 3;
                    ctx.method_25294(cx - w2/2, bot - row, cx + w2/2 + 1, bot - row + 1, color);
                }
                break;
            }
            case 7: { // Star-ish dots
                int cx = x0 + s/2, cy = y0 + s/2;
                // Eight points around the centre. At s = 12 they lie 6 px out on the axes, with
                // the points between them at (±3, ±1).
                int[][] pts = { {0,-s/2},{s/4,-s/8},{s/2,0},{s/4,s/8},{0,s/2},{-s/4,s/8},{-s/2,0},{-s/4,-s/8} };
                for (int[] p : pts) {
                    int px = cx + p[0], py = cy + p[1];
                    // Each point is a 3x3 square centred on it.
                    ctx.method_25294(px - 1, py - 1, px + 2, py + 2, color);
                }
                ctx.method_25294(cx, cy, cx + 1, cy + 1, color);
                break;
            }
        }
    }

    /**
     * Steps diagonally from bottom-left to top-right with 2x1 blocks, one per column for s - 1
     * columns, then adds a 2 px block at the bottom-left corner.
     */
    private void drawPencilIcon(class_332 ctx, int x, int y, int s, int color) {
        for (int i = 0; i < s - 1; i++) {
            ctx.method_25294(x + i,     y + s - 2 - i,     x + i + 2, y + s - 1 - i, color);
        }
        ctx.method_25294(x, y + s - 1, x + 2, y + s, color);
    }

    private void drawCogIcon(class_332 ctx, int x, int y, int s, int color) {
        // Uses the same ring test as profile icon 0.
        int cx = x + s/2, cy = y + s/2, r = s/2 - 1;
        for (int dy = -r; dy <= r; dy++)
            for (int dx = -r; dx <= r; dx++) {
                int sq = dx*dx + dy*dy;
                if (sq <= r*r && sq >= (r-1)*(r-1))
                    ctx.method_25294(cx + dx, cy + dy, cx + dx + 1, cy + dy + 1, color);
            }
        // Small filled hub
        int hr = Math.max(1, r/3);
        // The hub radius is r / 3 but at least 1, so at s = 12, where r is 5, hr is 1.
        for (int dy = -hr; dy <= hr; dy++)
            for (int dx = -hr; dx <= hr; dx++)
                if (dx*dx + dy*dy <= hr*hr) ctx.method_25294(cx+dx, cy+dy, cx+dx+1, cy+dy+1, color);
        // Tiny gear teeth — 8 outer dots
        for (int i = 0; i < 8; i++) {
            // Eight one-pixel teeth at 45 degree steps, just outside the ring at radius r + 1 (6
            // at s = 12).
            double a = 2 * Math.PI * i / 8;
            int tx = (int)Math.round(cx + Math.cos(a) * (r + 1));
            int ty = (int)Math.round(cy + Math.sin(a) * (r + 1));
            ctx.method_25294(tx, ty, tx + 1, ty + 1, color);
        }
    }

    // ── Helpers ────────────────────────────────────────────────
    private int getModIconColor(ILeafMod mod) {
        // Used only for the fallback tile in renderModCard, when a name has no MOD_ICONS entry.
        // Unlisted names get the default colour.
        return switch (mod.getName()) {
            case "ToggleSprint"      -> 0xFF2980B9;
            case "ToggleSneak"       -> 0xFF27AE60;
            case "MotionBlur"       -> 0xFF9B59B6;
            case "ItemCounter"      -> 0xFFE74C3C;
            case "SmartDisconnect"  -> 0xFFE67E22;
            case "DynamicLights"    -> 0xFFF1C40F;
            case "WeatherChanger"   -> 0xFF3498DB;
            case "CustomHitColor"   -> 0xFFC0392B;
            case "TotemSizeChanger" -> 0xFF16A085;
            case "AutoWalk"         -> 0xFF27AE60;
            default                 -> 0xFF555577;
        };
    }

    private String getModInitial(ILeafMod mod) {
        // Text for the fallback tile. Names that are not listed get ?.
        return switch (mod.getName()) {
            case "ToggleSprint"      -> "TS";
            case "ToggleSneak"       -> "TK";
            case "MotionBlur"       -> "MB";
            case "ItemCounter"      -> "IC";
            case "SmartDisconnect"  -> "SD";
            case "DynamicLights"    -> "DL";
            case "WeatherChanger"   -> "WC";
            case "CustomHitColor"   -> "HC";
            case "TotemSizeChanger" -> "TZ";
            case "AutoWalk"         -> "AW";
            default                 -> "?";
        };
    }

    /**
     * Static, so getFilteredMods can pass it to Comparator.comparing as a method reference. Names
     * without a case are returned unchanged.
     */
    public static String getDisplayName(ILeafMod mod) {
        return switch (mod.getName()) {
            case "ToggleSprint"      -> "Toggle Sprint";
            case "ToggleSneak"       -> "Toggle Sneak";
            case "ArmorHUD"          -> "Armor Status";
            case "ItemCounter"      -> "Item Counter";
            case "ServerInfo"        -> "Server Info";
            case "SmartDisconnect"  -> "Smart Disconnect";
            case "ChatMacros"        -> "Chat Macros";
            case "HUDThemes"         -> "HUD Themes";
            case "DayCounter"        -> "Day Counter";
            case "MotionBlur"       -> "Motion Blur";
            case "TotemSizeChanger" -> "Totem Size";
            case "CustomHitColor"   -> "Hit Color";
            case "DynamicLights"    -> "Dynamic Lights";
            case "WeatherChanger"   -> "Weather";
            case "AutoWalk"         -> "Auto Walk";
            case "Leaf Culling"   -> "Leaf Culling";
            case "Nametags"        -> "Nametags";
            case "SchematicBuilder" -> "Schematic Builder";
            case "DirectionHUD"    -> "Direction HUD";
            case "FogCustomizer"     -> "Fog Customizer";
            case "TimeChanger"       -> "Time Changer";
            case "HurtCam"           -> "Hurt Cam";
            default                  -> mod.getName();
        };
    }

    private List<ILeafMod> getFilteredMods() {
        // Works on the manager's full list on every call. The result is a new list, so sorting it
        // leaves the manager's own order alone.
        List<ILeafMod> all = CrosshairClient.modManager.getMods();
        List<ILeafMod> out = new ArrayList<>();

        for (ILeafMod mod : all) {
            // Leaf Logo is not shown as a mod card.
            if ("Leaf Logo".equals(mod.getName())) continue;
            // ALL and NEW both let every mod through. The other pills compare the registry
            // category by exact, case-sensitive equality.
            boolean catOk = "ALL".equals(selectedCategory)
                         || "NEW".equals(selectedCategory)
                         || ModSettingsRegistry.getCategory(mod).equals(selectedCategory);
            if (!catOk) continue;

            // Search filter — match either the display name or the internal
            // mod id, case-insensitively.
            if (!searchQuery.isEmpty()) {
                // Search is a case-insensitive substring match on either name, using Locale.ROOT
                // so lowercasing does not depend on the system locale. For example, "sprint" finds
                // ToggleSprint.
                String q = searchQuery.toLowerCase(Locale.ROOT);
                String disp = getDisplayName(mod).toLowerCase(Locale.ROOT);
                String id   = mod.getName().toLowerCase(Locale.ROOT);
                if (!disp.contains(q) && !id.contains(q)) continue;
            }
            out.add(mod);
        }

        // A sortMode outside 0..2 leaves the list in filter order.
        switch (sortMode) {
            // sortMode 0 orders by display name A-Z, ignoring case.
            case 0 -> out.sort(Comparator.comparing(CrosshairModMenuScreen::getDisplayName, String.CASE_INSENSITIVE_ORDER));
            case 1 -> out.sort((a, b) -> {
                // The reversed argument order puts enabled mods first, because true compares above
                // false. Ties fall back to name order.
                int ca = Boolean.compare(b.isEnabled(), a.isEnabled());
                return ca != 0 ? ca : getDisplayName(a).compareToIgnoreCase(getDisplayName(b));
            });
            case 2 -> out.sort((a, b) -> {
                // Groups mods alphabetically by registry category name, then by display name
                // within each category.
                int ca = ModSettingsRegistry.getCategory(a).compareToIgnoreCase(ModSettingsRegistry.getCategory(b));
                return ca != 0 ? ca : getDisplayName(a).compareToIgnoreCase(getDisplayName(b));
            });
        }
        return out;
    }

    /**
     * Vertical scroll range from the filtered count: ceil(n/3) rows of cardH + CARD_GAP, plus 4
     * px. For example, 10 mods in full view at winH 320 make 4 rows of 96 = 388 px against a 208
     * px viewport, so maxScroll is 180. It must run whenever the filter, the query or the view
     * changes.
     */
    private void recalcScroll() {
        int cardW = gridCardWidth();
        int cardH = compactView ? CARD_H_COMPACT : CARD_H;
        int cols = GRID_COLUMNS;
        // Ceiling division: 10 mods in 3 columns give 4 rows.
        int rows = (int) Math.ceil(getFilteredMods().size() / (double) cols);
        int totalH = rows * (cardH + CARD_GAP) + 4;
        int gridH = winH - HEADER_H - 22 - 46;
        int maxGridScroll = Math.max(0, totalH - gridH);
        maxScroll = maxGridScroll;
        // Only the target is clamped here; scrollCurrent eases down to it over the following
        // frames.
        scrollTarget = Math.min(scrollTarget, maxGridScroll);
    }

    // ── Input ───────────────────────────────────────────────────
    @Override
    public boolean method_25402(class_11909 event, boolean isDoubleClick) {
        // Hit-testing follows the stacking of regions, topmost first: modal, close button, tabs,
        // header drag, HUD button, then tab content.
        double mouseX = event.comp_4798(), mouseY = event.comp_4799();

        // Profile editor modal eats all clicks while open.
        if (editorState != null) return handleEditorClick(mouseX, mouseY);

        // Header X close
        int x = wx, y = wy, w = winW, hH = HEADER_H;
        int closeBtnSz = 24;
        int closeBtnX  = x + w - closeBtnSz - CONTENT_PAD;
        int closeBtnY  = y + (hH - closeBtnSz) / 2;
        // Same geometry as the close button in renderHeader.
        if (mouseX >= closeBtnX && mouseX <= closeBtnX + closeBtnSz
                && mouseY >= closeBtnY && mouseY <= closeBtnY + closeBtnSz) {
            method_25419();
            return true;
        }

        // Header tabs
        int pillH = 24;
        int pillPad = 10;
        int totalTabsW = 0;
        int[] tabWidths = new int[TABS.length];
        // Recomputes the tab widths exactly as renderHeader does. The two must stay identical, or
        // clicks land on the wrong tab.
        for (int i = 0; i < TABS.length; i++) {
            tabWidths[i] = LeafFont.widthBold(TABS[i]) + pillPad * 2;
            totalTabsW += tabWidths[i];
        }
        int tabsX = x + (w - totalTabsW) / 2;
        int tabsY = y + (hH - pillH) / 2;
        int tx = tabsX;
        for (int i = 0; i < TABS.length; i++) {
            if (mouseX >= tx && mouseX <= tx + tabWidths[i]
                    && mouseY >= tabsY && mouseY <= tabsY + pillH) {
                // SETTINGS and WAYPOINTS open their own screens with this menu as parent and leave
                // activeTab unchanged.
                if (i == TAB_SETTINGS) {
                    // Tab jumps straight to the dedicated Settings panel.
                    this.field_22787.method_1507(new CrosshairSettingsScreen(this));
                    return true;
                }
                if (i == TAB_WAYPOINTS) {
                    // Waypoints tab opens the dedicated waypoint manager.
                    this.field_22787.method_1507(new CrosshairWaypointsScreen(this));
                    return true;
                }
                // Other tabs switch in place. Returning to MODS keeps the previous category,
                // search and scroll state, since those fields are not reset.
                activeTab = i;
                return true;
            }
            tx += tabWidths[i];
        }

        // Window-level drag start on header (close button + tab pill
        // return earlier).
        if (mouseX >= x && mouseX <= x + w
                && mouseY >= y && mouseY <= y + hH) {
            // Only the header band starts a drag, and only after the close button and tabs have
            // had the first claim. The anchor keeps the click's offset from the window corner.
            drag.start(mouseX, mouseY, wx, wy);
            return true;
        }

        // Customize HUD launcher — Mods tab only.
        int hudBtnX = wx + CONTENT_PAD;
        // winH - 30 equals renderHudCustomizeButton's wy + winH - bh - 8 with bh at 22.
        int hudBtnY = wy + winH - 30;
        int hudBtnW = 118, hudBtnH = 22;
        if (activeTab == TAB_MODS
                && mouseX >= hudBtnX && mouseX <= hudBtnX + hudBtnW
                && mouseY >= hudBtnY && mouseY <= hudBtnY + hudBtnH) {
            this.field_22787.method_1507(new HudEditorScreen(this));
            return true;
        }

        // Wardrobe/Cosmetics tab — route the click to the panel and bail
        // if it ate the event.
        if (activeTab == TAB_COSMETICS || activeTab == TAB_WARDROBE) {
            // Clicks on the header band are not passed to the panel. Bounds are refreshed first
            // because they depend on the current window position.
            if (mouseY > y + hH) {
                layoutWardrobePanel();
                // The panel gets the click first; clicks it does not consume fall through to the
                // superclass.
                if (wardrobePanel.mouseClicked(mouseX, mouseY, event.comp_4800().comp_4801())) return true;
            }
            return super.method_25402(event, isDoubleClick);
        }

        // Only handle content clicks on Mods tab
        if (activeTab != TAB_MODS) return super.method_25402(event, isDoubleClick);

        // ── Search + category row (matches renderModContent layout) ──
        int cx = modContentX();
        // Recomputes the row geometry from renderModContent. Any change to widths, gaps or the 130
        // px search width must be made in both places.
        int cy = wy + HEADER_H + 10;
        int contentW = modContentWidth();
        int rowY = cy, rowH = 22;
        int btnGap = 4;
        int searchW = 130;
        int rightActions = rowH * 2 + btnGap * 2 + 4;
        int catClipX  = cx;
        int catClipX2 = cx + contentW - searchW - 8 - rightActions;
        int catClipW  = Math.max(40, catClipX2 - catClipX);
        // Horizontal scroll offset matches the renderer.
        int bx = catClipX - (int)hScrollCurrent;
        {
            for (int i = 0; i < CATEGORIES.length; i++) {
                // Same measurement as renderModContent.
                int bw = LeafFont.widthBold(CATEGORIES[i]) + 16;
                if (mouseX >= bx && mouseX <= bx + bw
                        && mouseY >= rowY && mouseY <= rowY + rowH
                        && mouseX >= catClipX && mouseX <= catClipX + catClipW) {
                    // Picking a category resets both scroll values, so the grid jumps to the top
                    // without easing. It then rebuilds the limit for the new mod count.
                    selectedCategory = CATEGORIES[i];
                    scrollTarget = 0;
                    scrollCurrent = 0;
                    recalcScroll();
                    return true;
                }
                bx += bw + btnGap;
            }
        }

        // Action buttons (filter / sort) — same pitch as renderer (sz + gap)
        int actX = catClipX + catClipW + 4;
        // Filter — view toggle
        if (mouseX >= actX && mouseX <= actX + rowH
                && mouseY >= rowY && mouseY <= rowY + rowH) {
            // Compact cards change the row height, so the scroll limit is recomputed.
            compactView = !compactView;
            recalcScroll();
            return true;
        }
        actX += rowH + btnGap;
        // Sort — mode cycle
        if (mouseX >= actX && mouseX <= actX + rowH
                && mouseY >= rowY && mouseY <= rowY + rowH) {
            // Cycles 0, 1, 2 and back to 0. The sort order does not change the row count, so
            // recalcScroll is not needed.
            sortMode = (sortMode + 1) % SORT_LABELS.length;
            return true;
        }
        actX += rowH + btnGap;

        int searchX = cx + contentW - searchW;
        int searchWidth = cx + contentW - searchX;
        int minX = actX + 8;
        // The same push-right rule the renderer uses on narrow windows.
        if (searchX < minX) { searchX = minX; searchWidth = (cx + contentW) - minX; }
        if (mouseX >= searchX && mouseX <= searchX + searchWidth
                && mouseY >= rowY && mouseY <= rowY + rowH) {
            searchFocused = true;
            return true;
        }
        // Any other click in the Mods content drops search focus before the cards are tested.
        searchFocused = false;

        // Check mod card clicks
        int gridY = rowY + rowH + 8;
        // Equals the renderer's gridH, contentH - rowH - 16, written out as winH - HEADER_H - 38 -
        // rowH - 16.
        int gridH = winH - HEADER_H - 38 - rowH - 16;
        // Cards are clipped to the grid, so a click outside it reaches no card.
        if (mouseY < gridY || mouseY >= gridY + gridH) return super.method_25402(event, isDoubleClick);
        // Rebuilt with the same filter and sort as this frame's render, so index i maps to the
        // same card.
        List<ILeafMod> mods = getFilteredMods();
        int sOff = (int) scrollCurrent;
        int cardW = gridCardWidth();
        int cardH = compactView ? CARD_H_COMPACT : CARD_H;
        int cols = GRID_COLUMNS;
        for (int i = 0; i < mods.size(); i++) {
            int col = i % cols, row = i / cols;
            int mx = cx + col * (cardW + CARD_GAP);
            int my = gridY + row * (cardH + CARD_GAP) - sOff;
            // Tests the exact grid bounds rather than the renderer's 10 px margin, since the click
            // is already known to lie inside the grid.
            if (my + cardH < gridY || my > gridY + gridH) continue;
            if (compactView) {
                if (mouseX >= mx && mouseX <= mx + cardW && mouseY >= my && mouseY <= my + cardH) {
                    ILeafMod mod = mods.get(i);
                    // A server-locked mod swallows the click without changing any state.
                    if (ServerFeatureControl.isModLocked(mod.getName())) return true;
                    // Flips the flag first, then persists it, so the enabled flag, the mod's own
                    // save and ProfileManager's record all receive the new value.
                    mod.setEnabled(!mod.isEnabled());
                    CrosshairClient.saveModEnabledFlag(mod);
                    mod.save();
                    ProfileManager.recordModEnabled(mod.getName(), mod.isEnabled());
                    return true;
                }
            } else {
                int toggleH = 16;
                int toggleX = mx + 5;
                int toggleW = cardW - 10;
                int toggleY = my + cardH - toggleH - 5;
                // Both hit ranges are inclusive, so the column at toggleX + toggleW - cfgBtnW lies
                // in both. Testing CONFIG first gives that column to CONFIG. cfgBtnW must stay
                // equal to cfgBtnW in renderModCard.
                int cfgBtnW = 22;
                // CONFIG button first — right edge of the toggle row.
                if (mouseX >= toggleX + toggleW - cfgBtnW && mouseX <= toggleX + toggleW
                        && mouseY >= toggleY && mouseY <= toggleY + toggleH) {
                    ILeafMod mod = mods.get(i);
                    if (mod.hasConfigGui()) {
                        // Mods with their own config GUI open it, and the rest get the generic
                        // ModOptionsScreen. Both receive this menu as parent.
                        field_22787.method_1507(mod.getConfigScreen(this));
                    } else {
                        field_22787.method_1507(new ModOptionsScreen(this, mod));
                    }
                    return true;
                }
                // Left block (ON / OFF) — anywhere except CONFIG strip.
                if (mouseX >= toggleX && mouseX <= toggleX + toggleW - cfgBtnW
                        && mouseY >= toggleY && mouseY <= toggleY + toggleH) {
                    // Runs the same toggle-and-persist sequence as compact cards, including the
                    // server lock check.
                    ILeafMod mod = mods.get(i);
                    if (ServerFeatureControl.isModLocked(mod.getName())) return true;
                    mod.setEnabled(!mod.isEnabled());
                    CrosshairClient.saveModEnabledFlag(mod);
                    mod.save();
                    ProfileManager.recordModEnabled(mod.getName(), mod.isEnabled());
                    return true;
                }
            }
        }
        // Clicks in card gaps or outside any zone go to the superclass.
        return super.method_25402(event, isDoubleClick);
    }

    @Override
    public boolean method_25403(class_11909 event, double dx, double dy) {
        // The new corner is the corner at drag start plus the pointer's movement since then,
        // clamped so the window stays on screen. For example, a 50 px move right from wx 130 gives
        // 180.
        if (drag.active) {
            int nx = drag.anchorWinX + (int) (event.comp_4798() - drag.anchorMouseX);
            int ny = drag.anchorWinY + (int) (event.comp_4799() - drag.anchorMouseY);
            wx = Math.max(0, Math.min(this.field_22789 - winW, nx));
            wy = Math.max(0, Math.min(this.field_22790 - winH, ny));
            // Each position is remembered, so a menu opened later starts where this one was left.
            WindowDrag.remember(wx, wy);
            return true;
        }
        return super.method_25403(event, dx, dy);
    }

    @Override
    public boolean method_25406(class_11909 event) {
        // A release ends an active drag and is consumed; otherwise the superclass handles it.
        if (drag.active) { drag.stop(); return true; }
        return super.method_25406(event);
    }

    /**
     * Copies the profile's id, name and icon, so edits stay local until Save or Enter writes them
     * through ProfileManager. Focus starts on the name field.
     */
    private void openEditor(ProfileManager.Profile p) {
        editorState = new ProfileEditorState();
        editorState.profileId = p.id;
        editorState.name      = p.name;
        editorState.iconKind  = p.iconKind;
        editorState.focus     = 0;
    }

    /** Mouse handling while the editor modal is open. Returns true for any
     *  click inside the modal area; clicks outside close the editor. */
    private boolean handleEditorClick(double mx, double my) {
        // Modal geometry must mirror renderProfileEditor exactly.
        int w = 280, h = 200;
        int ex = (this.field_22789 - w) / 2;
        int ey = (this.field_22790 - h) / 2;

        // Close X button
        int closeSz = 18;
        int clx = ex + w - closeSz - 6;
        int cly = ey + 6;
        // Both the close button and an outside click discard the edits without writing anything.
        if (mx >= clx && mx <= clx + closeSz && my >= cly && my <= cly + closeSz) {
            editorState = null; return true;
        }

        // Click outside the modal → close
        if (mx < ex || mx > ex + w || my < ey || my > ey + h) {
            editorState = null; return true;
        }

        // Name field
        int fx = ex + 14, fw = w - 28, fh = 18;
        // ey + 56 matches the renderer's input box after the label's 12 px step.
        int fy = ey + 44 + 12;
        if (mx >= fx && mx <= fx + fw && my >= fy && my <= fy + fh) {
            editorState.focus = 0;
            return true;
        }

        // Icon picker — geometry must match renderProfileEditor.
        fy = ey + 44 + 12 + fh + 12 + 12;
        // The row top computed above is ey + 98, the same as renderProfileEditor's icon row.
        int iSz = 26, gap = 4;
        int totalIconW = PROFILE_ICON_COUNT * iSz + (PROFILE_ICON_COUNT - 1) * gap;
        int iconStartX = ex + (w - totalIconW) / 2;
        for (int i = 0; i < PROFILE_ICON_COUNT; i++) {
            int ix = iconStartX + i * (iSz + gap);
            if (mx >= ix && mx <= ix + iSz && my >= fy && my <= fy + iSz) {
                editorState.iconKind = i;
                // Picking an icon moves focus off the name field, so typed characters are ignored
                // until the field is clicked again.
                editorState.focus = -1;
                return true;
            }
        }

        // Footer buttons
        int btnH = 22;
        int btnY = ey + h - btnH - 12;
        boolean canDelete = ProfileManager.getProfiles().size() > 1;
        if (canDelete) {
            int delW = 80, delX = ex + 14;
            if (mx >= delX && mx <= delX + delW && my >= btnY && my <= btnY + btnH) {
                // Deletes the edited profile and closes the modal. The button only exists while
                // more than one profile remains.
                ProfileManager.delete(editorState.profileId);
                editorState = null;
                return true;
            }
        }
        int saveW = 90, saveX = ex + w - saveW - 14;
        if (mx >= saveX && mx <= saveX + saveW && my >= btnY && my <= btnY + btnH) {
            String name = editorState.name.trim();
            // A name that is blank after trimming is saved as Profile. rename runs before setIcon.
            if (name.isEmpty()) name = "Profile";
            ProfileManager.rename(editorState.profileId, name);
            ProfileManager.setIcon(editorState.profileId, editorState.iconKind);
            editorState = null;
            return true;
        }
        return true; // modal eats every other click
    }

    @Override
    public boolean method_25404(class_11908 event) {
        // Keys go to the first active layer: the editor, then the search box, then menu-level
        // Escape.
        int key = event.comp_4795();
        int mods = event.comp_4797();
        if (editorState != null) {
            // Escape discards the edits. Enter commits them the same way as the Save button.
            if (key == GLFW.GLFW_KEY_ESCAPE) { editorState = null; return true; }
            // Enter uses the same trim, default name and write order as the Save button.
            if (key == GLFW.GLFW_KEY_ENTER) {
                String name = editorState.name.trim();
                if (name.isEmpty()) name = "Profile";
                ProfileManager.rename(editorState.profileId, name);
                ProfileManager.setIcon(editorState.profileId, editorState.iconKind);
                editorState = null;
                return true;
            }
            // Backspace removes the last character, but only while the name field has focus.
            if (editorState.focus == 0 && key == GLFW.GLFW_KEY_BACKSPACE && !editorState.name.isEmpty()) {
                editorState.name = editorState.name.substring(0, editorState.name.length() - 1);
                return true;
            }
            return true; // modal eats keys
        }
        if (searchFocused) {
            // While searching, Escape only drops focus; it does not close the menu.
            if (key == GLFW.GLFW_KEY_ESCAPE) { searchFocused = false; return true; }
            // Alt+A or Ctrl+A clears the whole field.
            if (key == GLFW.GLFW_KEY_A && ((mods & GLFW.GLFW_MOD_ALT) != 0
                            || (mods & GLFW.GLFW_MOD_CONTROL) != 0)) {
                // Clearing the query resets the target to the top. scrollCurrent eases there
                // instead of jumping.
                searchQuery = "";
                scrollTarget = 0;
                recalcScroll();
                return true;
            }
            // Backspace on an empty query falls through to the superclass.
            if (key == GLFW.GLFW_KEY_BACKSPACE && !searchQuery.isEmpty()) {
                searchQuery = searchQuery.substring(0, searchQuery.length() - 1);
                scrollTarget = 0; recalcScroll();
                return true;
            }
            // Other keys go to the superclass; typed text itself arrives through method_25400.
            return super.method_25404(event);
        }
        // Escape closes the menu only when neither the modal nor the search box has focus.
        if (key == GLFW.GLFW_KEY_ESCAPE) { method_25419(); return true; }
        return super.method_25404(event);
    }

    @Override
    public boolean method_25400(class_11905 event) {
        // Characters below 32 are ignored, and both text fields stop at 20 characters.
        char chr = (char) event.comp_4793();
        if (editorState != null) {
            if (editorState.focus == 0 && chr >= 32 && editorState.name.length() < 20) {
                editorState.name += chr;
                return true;
            }
            // Characters are consumed while the modal is open, even when the name field lacks
            // focus.
            return true;
        }
        if (searchFocused && chr >= 32 && searchQuery.length() < 20) {
            searchQuery += chr;
            // Each typed character resets the target to the top and rebuilds the limit, because
            // the number of matches can change.
            scrollTarget = 0; recalcScroll();
            return true;
        }
        return super.method_25400(event);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amountX, double amountY) {
        // On the wardrobe tabs the wheel goes to the panel, after its bounds are refreshed.
        if (activeTab == TAB_COSMETICS || activeTab == TAB_WARDROBE) {
            layoutWardrobePanel();
            if (wardrobePanel.mouseScrolled(mouseX, mouseY, amountY)) return true;
            return super.method_25401(mouseX, mouseY, amountX, amountY);
        }
        // Horizontal scroll of the category row: the vertical wheel over
        // the row, or a horizontal scroll axis anywhere.
        int cx = modContentX();
        int cy = wy + HEADER_H + 10;
        int rowH = 22;
        // These are the same bounds as the category clip in renderModContent: 130 is searchW, 8
        // the gap, and the rest is rightActions (56). At winW 540 the row spans 322 px.
        int cMaxX = cx + Math.max(40, modContentWidth() - 130 - 8
            - (rowH * 2 + 4 * 2 + 4));
        boolean overRow = mouseX >= cx && mouseX <= cMaxX
                       && mouseY >= cy && mouseY <= cy + rowH;
        // Horizontal scrolling wins when the pills overflow and either the pointer is over the row
        // or the input has a horizontal component.
        if (maxHScroll > 0 && (overRow || amountX != 0.0)) {
            // Use the horizontal axis if present; otherwise translate
            // the vertical wheel to horizontal movement.
            float delta = amountX != 0.0 ? (float) amountX : (float) amountY;
            // Moves 30 px per wheel unit, clamped to [0, maxHScroll]. A positive amount moves the
            // strip back toward its start.
            hScrollTarget -= delta * 30f;
            hScrollTarget = Math.max(0f, Math.min(hScrollTarget, maxHScroll));
            return true;
        }
        if (maxScroll > 0) {
            // The vertical wheel moves the grid 30 px per unit, clamped to [0, maxScroll]. The
            // eased offset then follows in renderMenu.
            scrollTarget -= (float) amountY * 30f;
            scrollTarget = Math.max(0f, Math.min(scrollTarget, maxScroll));
            return true;
        }
        return super.method_25401(mouseX, mouseY, amountX, amountY);
    }

    @Override
    public boolean method_25421() { return false; }

    // ── Color utilities ─────────────────────────────────────────
    private static int applyAlpha(int color, int alpha) {
        // Scales the colour's own alpha by alpha / 255 instead of replacing it. A 0xA0 (160) alpha
        // at alpha 128 becomes 160 * 128 / 255 = 80 (0x50); at 255 it is unchanged.
        int srcA = (color >>> 24) & 0xFF;
        int newA = (srcA * alpha) / 255;
        return (color & 0x00FFFFFF) | (newA << 24);
    }

    private static int withAlpha(int color, int alpha) {
        // Replaces the alpha byte outright and masks the input to 8 bits, so 300 becomes 44.
        return ((alpha & 0xFF) << 24) | (color & 0x00FFFFFF);
    }

    /**
     * Editing buffer for the profile modal. While editorState is non-null, the modal is open and
     * captures all input.
     */
    private static class ProfileEditorState {
        /**
         * The id passed to ProfileManager on Save, Enter or Delete.
         */
        String profileId;
        String name = "";
        /**
         * An index in 0..7, shared with drawProfileIcon and the picker cells.
         */
        int    iconKind = 0;
        int    focus = 0; // 0 = name field, -1 = nothing
    }
}
