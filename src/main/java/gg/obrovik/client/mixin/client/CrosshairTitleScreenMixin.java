/*
 * Takes over class_442's init, draw and click handling through Mixin head injections, and only for
 * the instance the client is currently showing (field_1755); other instances keep their original
 * code. Each frame computes a clamped time step and advances a cubic entrance ease. It then draws
 * from back to front: background, logo, main buttons, pills, icon buttons, and last the modal
 * overlays. Layout rectangles and hover levels written while drawing are kept in @Unique fields,
 * and crosshairClick reads them back, so a click is tested against the geometry of the most recent
 * frame. Open flags for menus and modals are flipped by clicks and eased toward 0 or 1 every
 * frame, and clicks are checked in a fixed priority order, so an open overlay takes clicks before
 * the controls beneath it. Remote data comes from static caches, and account actions go to the
 * launcher through CrosshairLauncherIpc, with a toast reporting whether the signal was sent.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.debug.TitleScreenFreezeDiagnostics;
import gg.obrovik.client.gui.CrosshairFont;
import gg.obrovik.client.gui.CrosshairGuiUtils;
import gg.obrovik.client.gui.CrosshairIcons;
import gg.obrovik.client.gui.leafport.util.TextureHelper;
import gg.obrovik.client.title.cosmetics.CrosshairSkinCache;
import gg.obrovik.client.title.util.CrosshairDropsService;
import gg.obrovik.client.title.util.CrosshairSmoothIconGen;
import gg.obrovik.client.title.util.CrosshairUserMe;

import java.lang.reflect.Method;

import net.minecraft.class_1041;
import net.minecraft.class_1044;
import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_490;
import net.minecraft.class_500;
import net.minecraft.class_526;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/*
 * Title Screen Mixin
 *
 * Custom Title UI
 *
 */
@Mixin(class_442.class)
public abstract class CrosshairTitleScreenMixin extends class_437 {

    // ── Custom Texture Paths ──
    private static final class_2960 BANNER =
            titleTex("banner_betatesters");
    private static final int BANNER_MAX_W = 160;
    private static final int BANNER_MAX_H = 72;
    private static final int BANNER_MAX_R = 9;
    // Fallback source size if the banner dimensions cannot be read
    private static final int BANNER_FALLBACK_SRC_W = 875;
    private static final int BANNER_FALLBACK_SRC_H = 400;
    private static final int BANNER_MIN_W = 110;
    /**
     * Each id is built by crosshairIconTex and resolves to
     * crosshair:textures/gui/title/icons/<name>.png; the helper is static, so these static
     * initializers can call it before any instance exists.
     */
    private static final class_2960 I_SETTINGS = crosshairIconTex("icon_settings");
    private static final class_2960 I_COSMETICS = crosshairIconTex("icon_tshirt");
    private static final class_2960 I_DISCORD = crosshairIconTex("icon_discord");
    private static final class_2960 I_LINK = crosshairIconTex("icon_website");
    private static final class_2960 I_REALMS = crosshairIconTex("icon_cosmetics");
    /** LeafPoints currency icon. */
    private static final class_2960 I_LP_CROSSHAIR = crosshairIconTex("crosshair_points");
    /**
     * Resolved through titleBtnTex under textures/gui/title/buttons/ in the crosshair namespace.
     */
    private static final class_2960 BTN_TEX_SINGLE = titleBtnTex("btn_singleplayer");
    private static final class_2960 BTN_TEX_MULTI  = titleBtnTex("btn_multiplayer");
    private static final class_2960 BTN_TEX_STORE  = titleBtnTex("btn_store");

    // ── Character panel / background ──
    private static final boolean RENDER_CHARACTER_PANEL = false;
    private static final int  BG_W        = 1360;
    private static final int  BG_H        = 768;
    private static final float BG_ZOOM       = 1.0f;
    private static final float BG_SCROLL_SPD = 0.30f;
    /**
     * Seeded from the shared CrosshairTitleBgState when the instance is built and copied again
     * after every background draw, so a newly created screen starts from the shared scroll
     * position rather than from zero.
     */
    @Unique private float scrollX   = gg.obrovik.client.title.util.CrosshairTitleBgState.scrollX;
    @Unique private int   scrollDir = gg.obrovik.client.title.util.CrosshairTitleBgState.scrollDir;

    // ── Layout Constants ──
    private static final int ICON_SZ   = 36;
    private static final int WMARK_W   = 130;
    private static final int WMARK_H   = 18;
    private static final int LOGO_GAP  = 2;
    private static final int BTN_W     = 178;
    private static final int BTN_H     = 22;
    private static final int BTN_R     = 7;
    private static final int BTN_GAP   = 7;

    // ── Main button hover ──
    // 2 custom main block buttons (Singleplayer, Multiplayer)
    private static final int MAIN_BTN_COUNT = 2;
    /**
     * Indexed by button slot: index 0 goes with playIcon and class_526, index 1 with
     * multiplayerIcon and class_500, in both renderMainButtons and crosshairClick; the array must
     * have at least MAIN_BTN_COUNT entries.
     */
    private static final String[] BTN_LABELS = {
            "Singleplayer", "Multiplayer",
    };


    /**
     * Allocated with length 3 by crosshairInit or crosshairRender, though only the first
     * MAIN_BTN_COUNT slots are written. btnX and btnY are recomputed every frame by
     * updateMainBtnHover and read back by crosshairClick and crosshair$updateTitleButtonLayout.
     */
    @Unique private float[] btnHover;
    @Unique private int[] btnX;
    @Unique private int[] btnY;

    // ── Compact 4-button bar ──
    private static final int BAR_H       = 28;
    private static final int BAR_R       = 8;
    private static final int BAR_PAD     = 8;   // padding from panel edges

    // ── Account pill ──
    private static final int HEAD_SZ     = 16;  // mini player head size

    // ── Icon button bar ──
    private static final int ICON_BTN_SZ = 18;  // square icon button size
    private static final int ICON_BTN_R  = 5;   // corner radius
    private static final int BTN_INNER_GAP = 4;

    // ── Bottom row ──
    private static final int BOT_BTN_SZ    = 18;
    private static final int BOT_BTN_R     = 5;
    private static final int BOT_BTN_GAP   = 6;

    /**
     * Hover levels in 0..1: slots 0 to 2 belong to the three icon buttons under the main column
     * and slot 3 to the close button, so the array needs at least 4 entries, which crosshairRender
     * enforces.
     */
    @Unique private float[] barHover;
    /**
     * Written only by crosshair$updateTitleButtonLayout; barX and barY also anchor the points
     * pill, which is placed to the left of barX.
     */
    @Unique private int barX, barY, barW;
    @Unique private int cosmX, settX, modsX, closeX, closeBtnY, iconBtnY;

    // ── bottom row ──
    @Unique private float[] botHover;
    /**
     * Six x positions for the bottom row, filled by renderBottomButtons; init and render replace
     * the array when it is null or shorter than 6.
     */
    @Unique private int[] botBtnX;
    @Unique private int botBtnY;

    // Banner hover
    @Unique private float bannerHover = 0f;

    /**
     * Static, so a single GLFW hand cursor is created lazily and shared by every instance; 0 means
     * it has not been created yet.
     */
    @Unique private static long handCursor = 0L;
    /**
     * Wall-clock time of the previous frame in ms; 0 marks the first frame, for which
     * crosshairRender uses a fixed 0.016 s step.
     */
    @Unique private long lastMs = 0;

    // ── Entrance animation ──
    @Unique private float introT = 0f;
    /**
     * Entrance length in seconds: introT grows by dt / INTRO_DUR per frame, so at a steady dt of
     * 0.016 the intro completes after about 38 frames.
     */
    private static final float INTRO_DUR = 0.6f;

    /**
     * Rotation state for the character panel. Yaw is in degrees, wrapped into 0..360, and changes
     * by dragging (1.5 degrees per pixel) or by auto-spin; the drag anchor x is kept in
     * characterDragLastMx.
     */
    @Unique private float characterYaw   = 18f;
    @Unique private float characterPitch = -6f;
    @Unique private float characterHover = 0f;
    @Unique private boolean characterDragging  = false;
    /**
     * 0 means the panel has never been touched, which keeps the rotation hint on screen; a press
     * or drag stores the current time here.
     */
    @Unique private long characterLastInteractMs = 0L;
    @Unique private double characterDragLastMx = 0;
    @Unique private static final float CHARACTER_YAW_SPEED = 9f;
    @Unique private static final long CHARACTER_RESUME_MS = 1500L;

    // ── LeafPoints pill ──
    @Unique private int   lpPillX, lpPillY, lpPillW, lpPillH;
    @Unique private float lpPillHover = 0f;

    // ── Account pill and account modal state ──
    @Unique private int accountPillX, accountPillY, accountPillW, accountPillH;
    @Unique private float accountPillHover = 0f;
    /**
     * Each open flag drives its *Anim value toward 1 or 0 once per frame; a closing modal keeps
     * being drawn until its Anim falls below 0.01.
     */
    @Unique private boolean accountModalOpen = false;
    @Unique private float accountModalAnim = 0f;
    // ModalLayout (computed per-render)
    @Unique private int accountModalX, accountModalY, accountModalW, accountModalH;
    /**
     * Control rectangles are stored while the modal is drawn, so they hold the layout of the last
     * frame in which the modal was rendered; crosshairClick tests against them.
     */
    @Unique private int accountModalCloseX, accountModalCloseY;
    @Unique private float accountModalCloseHover = 0f;
    @Unique private int accountModalManageX, accountModalManageY, accountModalManageW, accountModalManageH;
    @Unique private float accountModalManageHover = 0f;

    // ── Drops card pill ──
    @Unique private int   dropsCardX, dropsCardY, dropsCardW, dropsCardH;
    @Unique private float dropsCardHover = 0f;
    /**
     * Holds the visibility decision from the last frame, so crosshairClick ignores the card's old
     * rectangle while the card is hidden.
     */
    @Unique private boolean dropsCardVisible = false;

    // ── LeafPoints "How it works" modal state ──
    @Unique private boolean lpModalOpen = false;
    @Unique private float   lpModalAnim = 0f;
    @Unique private int     lpModalX, lpModalY, lpModalW, lpModalH;
    @Unique private int     lpModalCloseX, lpModalCloseY;
    @Unique private float   lpModalCloseHover = 0f;
    @Unique private int     lpModalStoreX, lpModalStoreY, lpModalStoreW, lpModalStoreH;
    @Unique private float   lpModalStoreHover = 0f;

    // ── Coming soon modal state ──
    @Unique private boolean comingSoonOpen = false;
    @Unique private float   comingSoonAnim = 0f;
    @Unique private String  comingSoonTitle = "";
    @Unique private String  comingSoonBlurb = "";
    @Unique private int     comingSoonX, comingSoonY, comingSoonW, comingSoonH;
    @Unique private int     comingSoonCloseX, comingSoonCloseY;
    @Unique private float   comingSoonCloseHover = 0f;
    @Unique private int     comingSoonOkX, comingSoonOkY, comingSoonOkW, comingSoonOkH;
    @Unique private float   comingSoonOkHover = 0f;

    // ── Account dropdown and manage-accounts modal state ──
    @Unique private boolean accountMenuOpen = false;
    @Unique private float   accountMenuAnim = 0f;
    @Unique private boolean accountMenuAddExpanded = false;
    @Unique private int     accountMenuX, accountMenuY, accountMenuW, accountMenuH;
    @Unique private int     accountMenuAddX, accountMenuAddY, accountMenuAddW, accountMenuAddH;
    @Unique private float   accountMenuAddHover = 0f;
    @Unique private int     accountMenuManageX, accountMenuManageY, accountMenuManageW, accountMenuManageH;
    @Unique private float   accountMenuManageHover = 0f;
    @Unique private int     accountMenuOfflineX, accountMenuOfflineY, accountMenuOfflineW, accountMenuOfflineH;
    @Unique private float   accountMenuOfflineHover = 0f;
    @Unique private int     accountMenuMsX, accountMenuMsY, accountMenuMsW, accountMenuMsH;
    @Unique private float   accountMenuMsHover = 0f;
    /**
     * The toast is drawn while the current time is below this deadline;
     * crosshair$showAccountIpcToast sets it 2400 ms ahead.
     */
    @Unique private long    accountIpcToastUntilMs = 0L;
    @Unique private String  accountIpcToastText = "";

    @Unique private boolean manageOpen = false;
    @Unique private float   manageAnim = 0f;
    @Unique private int     manageX, manageY, manageW, manageH;
    @Unique private int     manageCloseX, manageCloseY;
    @Unique private float   manageCloseHover = 0f;
    @Unique private int     manageAddX, manageAddY, manageAddW, manageAddH;
    @Unique private float   manageAddHover = 0f;
    /**
     * Fixed capacity of 8 rows. crosshair$renderManageAccounts caps the account count at 8, so
     * these indices stay in range. manageRowAccountId maps a clicked row back to the launcher
     * account id.
     */
    @Unique private int[]   manageRowX = new int[8];
    @Unique private int[]   manageRowY = new int[8];
    @Unique private int[]   manageRowW = new int[8];
    @Unique private int[]   manageRowH = new int[8];
    @Unique private float[] manageRowHover = new float[8];
    @Unique private String[] manageRowAccountId = new String[8];
    /**
     * Number of valid row entries from the last drawn frame; the click loop scans only this many.
     */
    @Unique private int     manageRowCount = 0;

    /**
     * Character panel bounds. crosshairClick starts a drag only while charPanelW is positive, and
     * renderCharacterPanel sets it to 0 when the panel does not fit.
     */
    @Unique private int charPanelX;
    @Unique private int charPanelY;
    @Unique private int charPanelW;
    @Unique private int charPanelH;

    // ── Banner image dims ──
    @Unique private int crosshair$bannerW, crosshair$bannerH, crosshair$bannerR;
    /**
     * crosshair$computeBannerLayout and renderBanner write only the width and height, both 0; the
     * x and y fields keep their default of 0. The drops card and the banner click test read all
     * five fields.
     */
    @Unique private int crosshair$bannerX, crosshair$bannerY;

    /**
     * Builds an id in the crosshair namespace through class_2960.method_60655; for example,
     * "banner_betatesters" maps to textures/gui/title/banner_betatesters.png.
     */
    private static class_2960 titleTex(String name) {
        return class_2960.method_60655("crosshair", "textures/gui/title/" + name + ".png");
    }

    private static class_2960 crosshairIconTex(String name) {
        return class_2960.method_60655("crosshair", "textures/gui/title/icons/" + name + ".png");
    }

    private static class_2960 titleBtnTex(String name) {
        return class_2960.method_60655("crosshair", "textures/gui/title/buttons/" + name + ".png");
    }

    /**
     * Exists so the class compiles against class_437's constructor; Mixin does not run a mixin
     * class's constructor as its own.
     */
    protected CrosshairTitleScreenMixin(class_2561 title) {
        super(title);
    }

    /**
     * Runs at the head of class_442.method_25426. For the displayed instance it makes sure the
     * per-button arrays exist, cancels the original body, calls method_37067 and starts the cache
     * fetches and the launcher account refresh. For any other instance it returns without
     * cancelling, so the target's own code runs.
     */
    @Inject(method = "method_25426", at = @At("HEAD"), cancellable = true)
    private void crosshairInit(CallbackInfo ci) {
        class_310 mc = field_22787;
        // The identity check against field_1755 limits the takeover to the screen the client is
        // showing right now.
        if (mc == null || mc.field_1755 != (Object) this) return;
        TitleScreenFreezeDiagnostics.phase("title_init");
        if (btnHover == null)  btnHover = new float[3];
        if (btnX  == null)     btnX     = new int[3];
        if (btnY  == null)     btnY     = new int[3];
        if (barHover == null)  barHover = new float[4];
        // Lengths are checked as well as null, because the bottom row indexes slots up to 5 and a
        // shorter array would throw.
        if (botHover == null || botHover.length < 6)  botHover = new float[6];
        if (botBtnX  == null || botBtnX.length  < 6)  botBtnX  = new int[6];
        // After this cancel, the calls below take the place of the target's body, and none of its
        // own setup runs.
        ci.cancel();

        // vanilla rebuilds widgets every init; replace everything ourselves
        method_37067();

        // Kick off remote skin fetch.
        CrosshairSkinCache.ensureRemoteSkinFetched();
        // Refresh the banner/news data.
        gg.obrovik.client.title.util.CrosshairNewsCache.ensureFetched();
        // User profile and drop status.
        CrosshairUserMe.ensureFetched();
        CrosshairDropsService.ensureFetched();
        // Refresh the launcher's saved accounts.
        gg.obrovik.client.title.launcher.CrosshairLauncherAccountsBridge.refresh();
    }

    /**
     * Runs at the head of class_442.method_25394 and, for the displayed instance, cancels it and
     * draws the whole UI itself. Each step runs inside a TitleScreenFreezeDiagnostics scope named
     * after it. Steps go from back to front, so later calls paint over earlier ones.
     */
    @Inject(method = "method_25394", at = @At("HEAD"), cancellable = true)
    private void crosshairRender(class_332 graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        class_310 mc = field_22787;
        // When this instance is not the client's current screen, the call is only reported to the
        // diagnostics and the original rendering goes ahead.
        boolean active = mc != null && mc.field_1755 == (Object) this;
        TitleScreenFreezeDiagnostics.onTitleRenderAny(active, active ? "crosshair_ui" : "splash_child");
        if (!active) return;
        // The outer scope times the whole frame. In a try-with-resources with a catch, the scope
        // is closed before the catch logs the throwable, and rethrowing it lets the failure still
        // reach the caller.
        try (TitleScreenFreezeDiagnostics.Scope frame = TitleScreenFreezeDiagnostics.scope("title_frame_total")) {
        ci.cancel();

        gg.obrovik.client.gui.leafport.util.LeafFont.tickUpload();

        // tickPrewarm runs, in its own diagnostics scope, on every frame for which isComplete()
        // returns false.
        if (!gg.obrovik.client.title.CrosshairTitlePrewarm.isComplete()) {
            try (TitleScreenFreezeDiagnostics.Scope ignored = TitleScreenFreezeDiagnostics.scope("prewarm_tick")) {
                gg.obrovik.client.title.CrosshairTitlePrewarm.tickPrewarm();
            }
        }

        // Re-allocate the per-button arrays if init did not run for this instance.
        if (btnX == null) {
            btnHover = new float[3];
            btnX     = new int[3];
            btnY     = new int[3];
            barHover = new float[4];
            botHover = new float[6];
            botBtnX  = new int[6];
        }
        // These checks run even when btnX already exists, so each array that is null or too short
        // is replaced on its own; the hover loops index barHover up to 3 and botHover and botBtnX
        // up to 5.
        if (barHover == null || barHover.length < 4)   barHover = new float[4];
        if (botHover == null || botHover.length < 6)   botHover = new float[6];
        if (botBtnX  == null || botBtnX.length  < 6)   botBtnX  = new int[6];

        long now = System.currentTimeMillis();
        // Frame time in seconds, capped at 0.1, so a 2 s stall advances the animations by only 0.1
        // s instead of jumping them to the end. The first frame uses 0.016 because lastMs is still
        // 0.
        float dt = lastMs == 0 ? 0.016f : Math.min((now - lastMs) / 1000f, 0.1f);
        lastMs   = now;

        // ── Entrance animation (cubic ease-out) ──
        introT = Math.min(1.0f, introT + dt / INTRO_DUR);
        // Cubic ease-out of the intro progress: introT 0.5 gives 1 - 0.5^3 = 0.875, so most of the
        // motion happens early. This ease is the rev/alpha value passed to the draw steps below.
        float ease = introT < 1f ? (float)(1.0 - Math.pow(1.0f - introT, 3.0)) : 1.0f;

        // Called on every frame as well as from init; the separate scope makes their per-frame
        // cost visible in the freeze diagnostics.
        try (TitleScreenFreezeDiagnostics.Scope ignored = TitleScreenFreezeDiagnostics.scope("fetch_stubs")) {
            CrosshairUserMe.ensureFetched();
            CrosshairDropsService.ensureFetched();
        }

        try (TitleScreenFreezeDiagnostics.Scope ignored = TitleScreenFreezeDiagnostics.scope("render_background")) {
            // renderBackground also copies the shared scroll state into scrollX and scrollDir
            // after drawing.
            renderBackground(graphics, delta);
        }
        try (TitleScreenFreezeDiagnostics.Scope ignored = TitleScreenFreezeDiagnostics.scope("render_logo")) {
            // Receives the entrance ease, not a frame time, even though the parameter in
            // renderLogo is called delta.
            renderLogo(graphics, ease);
        }

        try (TitleScreenFreezeDiagnostics.Scope ignored = TitleScreenFreezeDiagnostics.scope("main_buttons")) {
            // Hover and positions are updated first, so renderMainButtons draws at this frame's
            // btnX and btnY; reversing the two calls would draw at the previous frame's layout.
            updateMainBtnHover(mouseX, mouseY, dt);
            renderMainButtons(graphics, ease);
        }

        try (TitleScreenFreezeDiagnostics.Scope ignored = TitleScreenFreezeDiagnostics.scope("account_pill")) {
            // The pill stores its rectangle here, and the dropdown drawn later in the modal step
            // anchors itself just below it, so the pill has to come first.
            crosshair$renderAccountPill(graphics, mouseX, mouseY, dt, ease);
        }

        try (TitleScreenFreezeDiagnostics.Scope ignored = TitleScreenFreezeDiagnostics.scope("top_bar")) {
            // Both calls recompute the shared button layout; the points pill drawn next takes its
            // position from barX and barY, which they set.
            crosshair$renderUtilityButtons(graphics, mouseX, mouseY, dt, ease);
            crosshair$renderCloseButton(graphics, mouseX, mouseY, dt, ease);
        }
        try (TitleScreenFreezeDiagnostics.Scope ignored = TitleScreenFreezeDiagnostics.scope("lp_pill")) {
            crosshair$renderLpPill(graphics, mouseX, mouseY, dt, ease);
        }
        try (TitleScreenFreezeDiagnostics.Scope ignored = TitleScreenFreezeDiagnostics.scope("banner")) {
            renderBanner(graphics, mouseX, mouseY, dt, ease);
        }
        try (TitleScreenFreezeDiagnostics.Scope ignored = TitleScreenFreezeDiagnostics.scope("drops_card")) {
            crosshair$renderDropsCard(graphics, mouseX, mouseY, dt, ease);
        }

        try (TitleScreenFreezeDiagnostics.Scope ignored = TitleScreenFreezeDiagnostics.scope("disclaimer")) {
            renderDisclaimer(graphics, ease);
        }

        // Modals last so they sit on top of everything
        try (TitleScreenFreezeDiagnostics.Scope ignored = TitleScreenFreezeDiagnostics.scope("modals")) {
            // The order decides stacking between overlays: the manage modal paints over the
            // coming-soon modal, which paints over the points modal and the dropdown; the toast is
            // last, so it stays visible above any open modal.
            crosshair$renderAccountMenu(graphics, mouseX, mouseY, dt);
            crosshair$renderLpModal(graphics, mouseX, mouseY, dt);
            crosshair$renderComingSoon(graphics, mouseX, mouseY, dt);
            crosshair$renderManageAccounts(graphics, mouseX, mouseY, dt);
            crosshair$renderAccountIpcToast(graphics);
        }
        } catch (Throwable t) {
            TitleScreenFreezeDiagnostics.error("title_render", t);
            throw t;
        }
    }

    /**
     * Draws a player preview panel at the left edge and handles drag rotation. The layout is saved
     * in the charPanel fields so crosshairClick can start a drag. delta is used as a time step in
     * seconds for hover and auto-spin, and rev (0..1) fades, slides and scales the panel in. A
     * null local skin ends the method after layout and drag handling, with nothing drawn.
     */
    private void renderCharacterPanel(class_332 graphics, int mouseX, int mouseY, float delta, float rev) {
        // Space to the left of the 178 px main column (89 is half of BTN_W) minus a 12 px margin.
        // A width of 854 gives 427 - 89 - 12 = 326, so panelW = min(180, 416) = 180; below 90 px
        // the panel is turned off by zeroing its width.
        int leftSpace = field_22789 / 2 - 89 - 12;
        int maxW = 180;
        int panelW = Math.min(maxW, leftSpace + 90);
        if (panelW < 90) {
            charPanelW = 0;
            return;
        }
        // Moves the panel a third of its width off the left edge and then 8 px back: panelW 180
        // gives x = -52.
        int panelX = -panelW / 3 + 8;
        int panelH = Math.min(220, field_22790 - 50);
        int panelY = field_22790 - panelH;
        charPanelX = panelX;
        charPanelY = panelY;
        charPanelW = panelW;
        charPanelH = panelH;
        boolean hovered = inside(mouseX, mouseY, panelX, panelY, panelW, panelH);
        characterHover = animHover(characterHover, hovered, delta * 6f);
        boolean leftDown = crosshair$isLeftMouseDown();
        // A drag ends by polling the real button state each frame rather than by a release event,
        // so releasing outside the panel still stops it. The release time restarts the pause
        // before auto-spin.
        if (characterDragging) {
            if (!leftDown) {
                characterDragging = false;
                characterLastInteractMs = System.currentTimeMillis();
            } else {
                double dx = mouseX - characterDragLastMx;
                // Moving the mouse right by 10 px lowers yaw by 15 degrees; each check wraps a
                // single turn, which is enough while one frame's change stays under 360 degrees.
                characterYaw -= (float) dx * 1.5f;
                if (characterYaw > 360f) characterYaw -= 360f;
                if (characterYaw < 0f) characterYaw += 360f;
                characterDragLastMx = mouseX;
                characterLastInteractMs = System.currentTimeMillis();
            }
        }
        long nowMs = System.currentTimeMillis();
        // Auto-spin resumes only after CHARACTER_RESUME_MS (1500 ms) with no interaction and adds
        // CHARACTER_YAW_SPEED * delta degrees, for example 9 * 0.016 = 0.144 degrees per frame.
        boolean recentlyInteracted = (nowMs - characterLastInteractMs) < CHARACTER_RESUME_MS;
        if (!characterDragging && !recentlyInteracted) {
            characterYaw += delta * CHARACTER_YAW_SPEED;
            if (characterYaw > 360f) characterYaw -= 360f;
            if (characterYaw < 0f) characterYaw += 360f;
        }
        // Asks for the hand cursor while the pointer is over the panel or a drag is active.
        if (hovered || characterDragging) crosshair$setHandCursor(true);
        // rev 0 gives alpha 0 and an 18 px shift to the left; rev 1 gives full alpha and no shift.
        int alpha = (int) (rev * 255);
        int slideX = (int) ((1 - rev) * -18);
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(slideX, 0f);

        class_2960 skin = CrosshairSkinCache.getLocalSkin();
        // This early exit has to pop the matrix pushed just above, so push and pop stay balanced
        // for the rest of the frame.
        if (skin == null) { graphics.method_51448().popMatrix(); return; }

        int x0 = panelX, y0 = panelY;
        int x1 = panelX + panelW, y1 = panelY + panelH;

        graphics.method_51448().pushMatrix();
        // While fading in, the content is scaled about the panel centre from 96% at rev 0 to 100%
        // at rev 1; translating there, scaling and translating back keeps the centre in place.
        if (alpha < 255) {
            float s  = 0.96f + 0.04f * rev;
            float cx = (panelX + x1) * 0.5f;
            float cy = (panelY + y1) * 0.5f;
            graphics.method_51448().translate(cx, cy);
            graphics.method_51448().scale(s, s);
            graphics.method_51448().translate(-cx, -cy);
        }

        // ground shadow — soft multi-layer ellipse
        int ellipseY = y1 - 28, ellipseX = (panelX + x1) / 2, ellipseRX = 30, ellipseRY = 4;
        // Shadow opacity is 40 at rest and up to 75 at full hover, times rev.
        int ellipseAlpha = (int) (rev * (40 + 35 * characterHover));
        crosshair$drawSoftEllipse(graphics, ellipseX, ellipseY, ellipseRX, ellipseRY, ellipseAlpha);

        // The preview is drawn only when field_1724 is non-null. Any throwable from
        // class_490.method_2486 is swallowed, so a failed preview does not abort the frame, and
        // the pop after the block still runs.
        if (field_22787.field_1724 != null) {
            try {
                int centerX = (x0 + x1) / 2;
                int centerY = (y0 + y1) / 2;
                class_490.method_2486(
                        graphics,
                        centerX,
                        centerY,
                        x1,
                        y1,
                        40,
                        0.0625f,
                        mouseX,
                        mouseY,
                        field_22787.field_1724
                );
            } catch (Throwable ignored) {}
        }
        graphics.method_51448().popMatrix();

        // rotation hint until the user has interacted
        if (characterLastInteractMs == 0L) {
            // The hint fades in on the stagger curve with index 3 and delay 0.15, so it starts
            // once rev passes 0.45. It is brighter when hovered (200 against 110 alpha) and
            // skipped below alpha 5.
            float hintT = crosshair$stagger(rev, 3, 0.15f);
            int hintAlpha = (int) (hintT * (hovered ? 200 : 110));
            if (hintAlpha > 4) {
                String hintText = "Drag to rotate";
                int hintW = CrosshairFont.widthSmall(hintText);
                int hintX = (panelX + x1) / 2 - hintW / 2;
                int hintY = y1 - 14;
                CrosshairFont.drawSmall(graphics, hintText, hintX, hintY, (hintAlpha << 24) | 0xCCCCCC);
            }
        }

        // Pops the outer slide translation pushed before the skin check.
        graphics.method_51448().popMatrix();
    }

    /**
     * Concentric filled rectangles approximating a soft radial falloff.
     */

    @Unique private static void crosshair$drawSoftEllipse(class_332 graphics, int cx, int cy, int rx, int ry, int alpha) {
        // Draws four nested black rectangles from the outermost to the innermost. The outermost (f
        // = 1) gets alpha 0 and is skipped, and each smaller one is darker, so the overlaps darken
        // the centre. With alpha 75, rx 30 and ry 4, the layers have half-sizes 23x3, 15x2 and 8x1
        // and alphas 10, 20 and 30.
        if (alpha <= 0) return;
        final int steps = 4;
        for (int i = steps; i >= 1; i--) {
            float f = (float) i / steps;
            int a = (int) (alpha * (1f - f) * 0.55f);
            if (a <= 0) continue;
            int w = Math.round(rx * f);
            int h = Math.max(1, Math.round(ry * f));
            int color = (a << 24) | 0x000000;
            graphics.method_25294(cx - w, cy - h, cx + w, cy + h, color);
        }
    }

    /**
     * Linear interpolation: t = 0 gives a and t = 1 gives b; t outside 0..1 extrapolates.
     */
    @Unique private static float lerp(float a, float b, float t) { return a + (b - a) * t; }

    /** Returns null for null or empty strings. */
    @Unique private static String crosshair$nonEmpty(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    /**
     * Drawing is done by CrosshairLauncherBackground; afterwards the shared scroll state is copied
     * back, so the local fields show whatever the shared state holds after this draw.
     */
    private void renderBackground(class_332 graphics, float delta) {
        gg.obrovik.client.gui.CrosshairLauncherBackground.drawTitleBackground(
                graphics, field_22789, field_22790, delta);
        scrollX = gg.obrovik.client.title.util.CrosshairTitleBgState.scrollX;
        scrollDir = gg.obrovik.client.title.util.CrosshairTitleBgState.scrollDir;
    }

    /** Enables bilinear filtering on the texture when the method is available. */
    @Unique private static void crosshair$applySmoothFilter(class_2960 tex) {
        // Looks the texture up through method_1531().method_4619 and calls its setFilter(boolean,
        // boolean) by reflection with (true, false). A null texture, an absent method or any other
        // failure leaves the texture as it was.
        try {
            class_310 mc = class_310.method_1551();
            class_1044 tx = mc.method_1531().method_4619(tex);
            if (tx == null) return;
            Method setFilter = tx.getClass().getMethod("setFilter", boolean.class, boolean.class);
            setFilter.invoke(tx, true, false);
        } catch (NoSuchMethodException ignored) {
        } catch (Throwable ignored) {}
    }

    /**
     * Draws an icon and a wordmark centred horizontally from groupStartY(), with the wordmark
     * LOGO_GAP below the icon. alpha drives both the fade and an upward offset of up to 18 px,
     * which shrinks to 0 as alpha reaches 1.
     */
    @Unique private void crosshair$renderLogoTextures(class_332 graphics, float alpha, class_2960 icon, class_2960 wordmark) {
        int startY = groupStartY();
        int itemSlide = (int) ((1.0f - alpha) * -18);
        // White with an alpha byte: alpha 0.5 gives (127 << 24) | 0xFFFFFF, which is 0x7FFFFFFF.
        int color = ((int) (alpha * 255)) << 24 | 0xFFFFFF;

        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(0f, itemSlide);

        TextureHelper.drawTexture(
                graphics,
                icon,
                field_22789 / 2 - ICON_SZ / 2,
                startY,
                ICON_SZ, ICON_SZ,
                color
        );
        TextureHelper.drawTexture(
                graphics,
                wordmark,
                field_22789 / 2 - WMARK_W / 2,
                startY + ICON_SZ + LOGO_GAP,
                WMARK_W, WMARK_H,
                color
        );

        graphics.method_51448().popMatrix();
    }

    /**
     * Drawing is delegated; the value passed as delta is the entrance ease from crosshairRender,
     * not a frame time.
     */
    private void renderLogo(class_332 graphics, float delta) {
        gg.obrovik.client.gui.CrosshairTitleBranding.drawLogo(
                graphics, field_22789, field_22790, delta);
    }

    /**
     * Lays the main buttons out as a horizontally centred column that starts 18 px below the
     * wordmark, and moves each hover level linearly toward 1 or 0. Must run before
     * renderMainButtons, and before any click, which read btnX and btnY.
     */
    private void updateMainBtnHover(int mx, int my, float delta) {
        int x = field_22789 / 2 - BTN_W / 2;
        // A screen height of 480 gives groupStartY() 153, so y = 153 + 36 + 2 + 18 + 18 = 227, and
        // the second button sits at 227 + 29 = 256.
        int y = groupStartY() + ICON_SZ + LOGO_GAP + WMARK_H + 18;

        // Linear, not eased: at dt 0.016 hover changes by 0.112 per frame and goes from 0 to 1 in
        // about 9 frames.
        float step = delta * 7f;
        for (int i = 0; i < MAIN_BTN_COUNT; i++) {
            btnX[i] = x;
            btnY[i] = y + i * (BTN_H + BTN_GAP);
            boolean hovered = inside(mx, my, btnX[i], btnY[i], BTN_W, BTN_H);
            btnHover[i] = hovered
                    ? Math.min(1f, btnHover[i] + step)
                    : Math.max(0f, btnHover[i] - step);
        }
    }

    /**
     * Draws each main button with a staggered entrance, a hover colour blend and a hover scale.
     * Each button has its own push and pop, so its transforms do not carry over to the next one.
     */
    private void renderMainButtons(class_332 graphics, float alpha) {
        for (int i = 0; i < MAIN_BTN_COUNT; i++) {
            // Button 0 starts its entrance at alpha 0 and button 1 at 0.12. At alpha 0.5, button 0
            // is at 0.875 and button 1 at about 0.817.
            float dt = crosshair$stagger(alpha, i, 0.12f);
            float hover = btnHover[i];
            int bx = btnX[i], by = btnY[i];

            // vertical slide + fade in (staggered)
            int slide = (int) ((1.0f - dt) * 14);

            int bg        = lerpColor(0xCC101319, 0xDD161A22, hover);
            int border    = lerpColor(0x1AFFFFFF, 0x33FFFFFF, hover);
            int textCol   = lerpColor(0xFFB6BCC9, 0xFFEAEEF3, hover);
            int iconCol   = textCol;

            // The entrance alpha is multiplied into each colour's own alpha byte instead of
            // replacing it, so the translucent background (0xCC at rest) stays in proportion
            // during the fade.
            int a = (int) (dt * 255);
            // Bake the entry-fade alpha into the colors
            bg      = scaleAlpha(bg,      a);
            border  = scaleAlpha(border,  a);
            textCol = scaleAlpha(textCol, a);
            iconCol = scaleAlpha(iconCol, a);

            graphics.method_51448().pushMatrix();
            graphics.method_51448().translate(0f, slide);

            // hover scale up to 8% around center
            float scale = 1f + 0.08f * hover;
            // Scaling is skipped while hover is near 0. At full hover the button grows 8% about
            // its centre, so 178 px becomes about 192 px.
            if (scale > 1.001f) {
                float cx = bx + BTN_W * 0.5f;
                float cy = by + BTN_H * 0.5f;
                graphics.method_51448().translate(cx, cy);
                graphics.method_51448().scale(scale, scale);
                graphics.method_51448().translate(-cx, -cy);
            }

            CrosshairGuiUtils.drawRoundedRect(graphics, bx, by, BTN_W, BTN_H, BTN_R, bg);
            CrosshairGuiUtils.drawRoundedRectBorder(graphics, bx, by, BTN_W, BTN_H, BTN_R, 1, border);

            int iconR = 10;

            int iconX = bx + 14;
            int iconY = by + (BTN_H - iconR) / 2;
            // Icons come from the generated icon set; a slot without a case gets null and is drawn
            // without an icon.
            class_2960 tex = switch (i) {
                case 0 -> CrosshairSmoothIconGen.playIcon();
                case 1 -> CrosshairSmoothIconGen.multiplayerIcon();
                default -> null;
            };
            if (tex != null) {
                TextureHelper.drawTexture(graphics, tex, iconX, iconY, iconR, iconR, iconCol);
            }

            // text label
            int labelW = CrosshairFont.width(BTN_LABELS[i]);
            // The label is centred, then moved 4 px right to make room for the icon at bx + 14.
            CrosshairFont.draw(graphics, BTN_LABELS[i],
                    bx + (BTN_W - labelW) / 2 + 4,
                    by + (BTN_H - CrosshairFont.height()) / 2,
                    textCol);

            graphics.method_51448().popMatrix();
        }
    }

    // ── Stagger helpers ──

    /** Cubic ease-out remapped over a staggered entrance. */
    @Unique private static float crosshair$stagger(float p, int index, float delay) {
        // Moves the start of this index's animation to index * delay, spreads the rest over the
        // remaining range, then applies a cubic ease-out. For p 0.5, index 1 and delay 0.12: t =
        // 0.38 / 0.88 = 0.432, so the result is 1 - 0.568^3 = 0.817. The 0.0001 floor keeps the
        // division finite when index * delay reaches 1.
        float start = index * delay;
        float range = Math.max(0.0001f, 1f - start);
        float t = (p - start) / range;
        if (t <= 0f) return 0f;
        if (t >= 1f) return 1f;
        return 1f - (1f - t) * (1f - t) * (1f - t);
    }

    // ── Utility buttons ──

    /** Computes positions of the icon row and the close button. */
    @Unique private void crosshair$updateTitleButtonLayout() {
        // Three 18 px buttons with two 4 px gaps span 62 px; a width of 854 puts them at x = 396,
        // 418 and 440.
        int totalW1 = ICON_BTN_SZ * 3 + BTN_INNER_GAP * 2;
        int sx1 = field_22789 / 2 - totalW1 / 2;
        cosmX = sx1;
        settX = sx1 + ICON_BTN_SZ + BTN_INNER_GAP;
        modsX = sx1 + (ICON_BTN_SZ + BTN_INNER_GAP) * 2;

        // Anchor the icon row below the Multiplayer button.
        int mpBottom = groupStartY() + ICON_SZ + LOGO_GAP + WMARK_H + 18
                + 1 * (BTN_H + BTN_GAP) + BTN_H;
        // Uses the live Multiplayer position from the last updateMainBtnHover; the formula above
        // gives the same value and is used only while btnY has not been allocated.
        if (btnY != null && btnY.length > 1) {
            mpBottom = btnY[1] + BTN_H;
        }
        iconBtnY = mpBottom + 12;

        // The close button sits 10 px from the right edge and at y = barY + 5 = 15; a width of 854
        // gives closeX 826 and barX 818. barW is fixed at 34.
        closeX = field_22789 - 10 - ICON_BTN_SZ;
        barX = closeX - BAR_PAD;
        barY = 10;
        barW = 34;
        closeBtnY = barY + 5;
    }

    /**
     * Cosmetics · Settings · Mods icon buttons below the main buttons.
     */
    @Unique private void crosshair$renderUtilityButtons(class_332 graphics, int mouseX, int mouseY, float delta, float rev) {
        // The layout is recomputed from the current screen size on every frame, so a resize takes
        // effect on the next draw.
        crosshair$updateTitleButtonLayout();

        float speed = delta * 7f;
        barHover[0] = animHover(barHover[0], inside(mouseX, mouseY, cosmX, iconBtnY, ICON_BTN_SZ, ICON_BTN_SZ), speed);
        barHover[1] = animHover(barHover[1], inside(mouseX, mouseY, settX, iconBtnY, ICON_BTN_SZ, ICON_BTN_SZ), speed);
        barHover[2] = animHover(barHover[2], inside(mouseX, mouseY, modsX, iconBtnY, ICON_BTN_SZ, ICON_BTN_SZ), speed);

        // Slides down from 10 px above as rev goes from 0 to 1; the tooltips are drawn after the
        // pop, so the slide does not move them.
        int slide = (int) ((1.0f - rev) * -10);
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(0f, slide);

        renderIconBtn(graphics, cosmX, iconBtnY, ICON_BTN_SZ, ICON_BTN_R, barHover[0], I_COSMETICS);
        renderIconBtn(graphics, settX, iconBtnY, ICON_BTN_SZ, ICON_BTN_R, barHover[1], I_SETTINGS);
        renderIconBtn(graphics, modsX, iconBtnY, ICON_BTN_SZ, ICON_BTN_R, barHover[2], I_SETTINGS);

        graphics.method_51448().popMatrix();

        // Tooltips go above the row (below = false), anchored 4 px above it; renderTooltip returns
        // at hover 0.05 or less, so buttons at rest show none.
        int tipY = iconBtnY - 4;
        renderTooltip(graphics, cosmX + ICON_BTN_SZ / 2, tipY,
                "Cosmetics", false, barHover[0]);
        renderTooltip(graphics, settX + ICON_BTN_SZ / 2, tipY,
                "Settings", false, barHover[1]);
        renderTooltip(graphics, modsX + ICON_BTN_SZ / 2, tipY,
                "Mods", false, barHover[2]);
    }

    /**
     * Draws the close button with its own hover slot, barHover[3]. Its tooltip goes below the
     * button, since the button sits near the top edge.
     */
    @Unique private void crosshair$renderCloseButton(class_332 graphics, int mouseX, int mouseY, float delta, float rev) {
        crosshair$updateTitleButtonLayout();

        float speed = delta * 7f;
        barHover[3] = animHover(barHover[3], inside(mouseX, mouseY, closeX, closeBtnY, ICON_BTN_SZ, ICON_BTN_SZ), speed);

        int slide = (int) ((1.0f - rev) * -10);
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(0f, slide);

        renderCloseBtn(graphics, closeX, closeBtnY, ICON_BTN_SZ, ICON_BTN_R, barHover[3]);

        graphics.method_51448().popMatrix();

        renderTooltip(graphics, closeX + ICON_BTN_SZ / 2, closeBtnY + ICON_BTN_SZ + 4, "Close", true, barHover[3]);
    }

    /**
     * Combines the two calls that crosshairRender makes separately under the top_bar scope.
     */
    private void renderTopRightBar(class_332 graphics, int mouseX, int mouseY, float delta, float rev) {
        crosshair$renderUtilityButtons(graphics, mouseX, mouseY, delta, rev);
        crosshair$renderCloseButton(graphics, mouseX, mouseY, delta, rev);
    }

    // ── Hover scale helper ──

    @Unique private void crosshair$pushHoverScale(class_332 graphics, int bx, int by, int size, float hover) {
        // Pushes a matrix only when hover changes the scale noticeably. crosshair$popHoverScale
        // repeats the same test, so given the same hover value the push and pop always pair up;
        // passing different values would unbalance the stack.
        float scale = 1f + 0.08f * hover;
        if (Math.abs(scale - 1f) < 0.001f) return;
        float cx = bx + size * 0.5f;
        float cy = by + size * 0.5f;
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(cx, cy);
        graphics.method_51448().scale(scale, scale);
        graphics.method_51448().translate(-cx, -cy);
    }

    @Unique private void crosshair$popHoverScale(class_332 graphics, float hover) {
        float scale = 1f + 0.08f * hover;
        if (Math.abs(scale - 1f) < 0.001f) return;
        graphics.method_51448().popMatrix();
    }

    /**
     * Draws a square button of size bw with a 10 px icon centred inside it, for example (18 - 10)
     * / 2 = 4 px from each edge. Hover blends the background, border and icon colours and scales
     * the whole button.
     */
    private void renderIconBtn(class_332 graphics, int bx, int by, int bw, int br, float hover, class_2960 icon) {
        crosshair$pushHoverScale(graphics, bx, by, bw, hover);

        int bg     = lerpColor(0xAA1C1C26, 0xBB2A2A38, hover);
        int border = lerpColor(0x18FFFFFF, 0x38FFFFFF, hover);
        CrosshairGuiUtils.drawRoundedRect(graphics, bx, by, bw, bw, br, bg);
        CrosshairGuiUtils.drawRoundedRectBorder(graphics, bx, by, bw, bw, br, 1, border);

        int iconR = 10;
        int ix = bx + (bw - iconR) / 2;
        int iy = by + (bw - iconR) / 2;
        int iconCol = lerpColor(0xBBCCCCCC, 0xFFFFFFFF, hover);
        TextureHelper.drawTexture(graphics, icon, ix, iy, iconR, iconR, iconCol);

        crosshair$popHoverScale(graphics, hover);
    }

    private void renderCloseBtn(class_332 graphics, int bx, int by, int bw, int br, float hover) {
        crosshair$pushHoverScale(graphics, bx, by, bw, hover);

        // Same shape as renderIconBtn, but hover blends toward red and the glyph is drawn by
        // crosshair$drawCloseX instead of a texture.
        int bg     = lerpColor(0xAA1C1C26, 0xAA991A1A, hover);
        int border = lerpColor(0x18FFFFFF, 0x55FF5555, hover);
        CrosshairGuiUtils.drawRoundedRect(graphics, bx, by, bw, bw, br, bg);
        CrosshairGuiUtils.drawRoundedRectBorder(graphics, bx, by, bw, bw, br, 1, border);

        int iconR = 10;
        int ix = bx + (bw - iconR) / 2;
        int iy = by + (bw - iconR) / 2;
        int xCol = lerpColor(0x99CCCCCC, 0xFFFFFFFF, hover);
        crosshair$drawCloseX(graphics, ix, iy, iconR, xCol);

        crosshair$popHoverScale(graphics, hover);
    }

    /** Pixel X icon. */
    @Unique private static void crosshair$drawCloseX(class_332 graphics, int cx, int cy, int size, int col) {
        // Draws both diagonals pixel by pixel. Thickness is size / 7 with a minimum of 1, so a 10
        // px glyph is 1 px thick and a 14 px glyph 2 px. Each thickness step extends the stroke
        // downward, and the break keeps it above the bottom edge.
        int thick = Math.max(1, size / 7);
        for (int d = 0; d < size; d++) {
            for (int t = 0; t < thick; t++) {
                int y = cy + d + t;
                if (y >= cy + size) break;
                // \ diagonal
                graphics.method_25294(cx + d, y, cx + d + 1, y + 1, col);
                // / diagonal (mirror)
                graphics.method_25294(cx + size - 1 - d, y, cx + size - d, y + 1, col);
            }
        }
    }

    // ── Bottom utility row: six icon buttons centred at the bottom ──

    private void renderBottomButtons(class_332 graphics, int mouseX, int mouseY, float delta, float rev) {
        // Draws six icon buttons in a row centred 12 px above the bottom edge, each with hover
        // animation, a fade-in driven by rev and a tooltip above it. botBtnX and botBtnY are
        // stored for hit tests.
        final int n = 6;
        // Six 18 px buttons with five 6 px gaps span 138 px; a width of 854 gives startX = 427 -
        // 69 = 358.
        int totalW = n * BOT_BTN_SZ + (n - 1) * BOT_BTN_GAP;
        int startX = field_22789 / 2 - totalW / 2;
        int bottomY = field_22790 - BOT_BTN_SZ - 12;
        botBtnY = bottomY;

        float speed = delta * 7f;
        for (int i = 0; i < n; i++) {
            botBtnX[i] = startX + i * (BOT_BTN_SZ + BOT_BTN_GAP);
            botHover[i] = animHover(botHover[i],
                    inside(mouseX, mouseY, botBtnX[i], bottomY, BOT_BTN_SZ, BOT_BTN_SZ),
                    speed);
        }

        int a = (int) (rev * 255);
        int slide = (int) ((1.0f - rev) * 10);
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(0f, slide);

        // labels, crosshair$botIcon and botBtnX all use the same index order.
        String[] labels = { "Discord", "Website", "Realms", "Mod Menu", "Waypoints", "Replays" };
        for (int i = 0; i < n; i++) {
            float hover = botHover[i];
            int bx = botBtnX[i], by = botBtnY;
            int bg     = scaleAlpha(lerpColor(0xAA1C1C26, 0xBB2A2A38, hover), a);
            int border = scaleAlpha(lerpColor(0x18FFFFFF, 0x38FFFFFF, hover), a);

            crosshair$pushHoverScale(graphics, bx, by, BOT_BTN_SZ, hover);
            CrosshairGuiUtils.drawRoundedRect(graphics, bx, by, BOT_BTN_SZ, BOT_BTN_SZ, BOT_BTN_R, bg);
            CrosshairGuiUtils.drawRoundedRectBorder(graphics, bx, by, BOT_BTN_SZ, BOT_BTN_SZ, BOT_BTN_R, 1, border);

            int iconR = 10;
            int ix = bx + (BOT_BTN_SZ - iconR) / 2;
            int iy = by + (BOT_BTN_SZ - iconR) / 2;
            int iconCol = scaleAlpha(lerpColor(0xBBCCCCCC, 0xFFFFFFFF, hover), a);

            class_2960 icon = crosshair$botIcon(i);
            if (icon != null) {
                TextureHelper.drawTexture(graphics, icon, ix, iy, iconR, iconR, iconCol);
            }
            crosshair$popHoverScale(graphics, hover);

            renderTooltip(graphics, bx + BOT_BTN_SZ / 2, by - 4, labels[i], false, botHover[i]);
        }

        graphics.method_51448().popMatrix();
    }

    /**
     * Maps a bottom-row index to its icon. Several indices share an icon, and an index outside
     * 0..5 returns null, which the caller skips.
     */
    @Unique private class_2960 crosshair$botIcon(int index) {
        return switch (index) {
            case 0 -> I_DISCORD;
            case 1 -> I_LINK;
            case 2 -> I_REALMS;
            case 3 -> I_SETTINGS;
            case 4 -> I_LINK;
            case 5 -> I_REALMS;
            default -> null;
        };
    }

    // ── LeafPoints balance pill — sits to the LEFT of the close (X) button ──
    // Only shown once user data has loaded.

    @Unique private void crosshair$renderLpPill(class_332 graphics, int mouseX, int mouseY, float delta, float rev) {
        // Draws the balance pill to the left of barX once CrosshairUserMe has data. Until then
        // lpPillW is 0, which crosshairClick treats as no click target.
        if (!CrosshairUserMe.hasData()) {
            lpPillW = 0; // disable click target until data loaded
            return;
        }
        long coins = CrosshairUserMe.getCoins();
        // A negative balance is shown as "..."; any other value is grouped with commas, so 1250
        // becomes "1,250".
        String text = coins < 0 ? "..." : crosshair$formatThousands(coins);

        int textW   = CrosshairFont.width(text);
        int padL    = 9;
        int padR    = 9;
        int iconSz  = 13;
        int gap     = 6;
        // The width follows the content: padding 9 + icon 13 + gap 6 + text + padding 9, so text
        // 30 px wide gives a 67 px pill.
        int pillW   = padL + iconSz + gap + textW + padR;
        int pillH   = 20;

        // Anchor: left of the close button, vertically centred on the bar
        int pillX = barX - pillW - 6;
        // Centres the 20 px pill on a BAR_H (28 px) band that starts at barY 10, which gives pillY
        // 14.
        int pillY = barY + (BAR_H - pillH) / 2;
        lpPillX = pillX; lpPillY = pillY; lpPillW = pillW; lpPillH = pillH;

        float speed = delta * 7f;
        boolean hovered = inside(mouseX, mouseY, pillX, pillY, pillW, pillH);
        lpPillHover = animHover(lpPillHover, hovered, speed);

        int a = (int) (rev * 255);
        int slide = (int) ((1.0f - rev) * -10);
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(0f, slide);

        int bg = scaleAlpha(lerpColor(0xC0151920, 0xD0202832, lpPillHover), a);
        CrosshairGuiUtils.drawRoundedRect(graphics, pillX, pillY, pillW, pillH, 10, bg);

        // Currency icon, untinted.
        int iconX = pillX + padL;
        int iconY = pillY + (pillH - iconSz) / 2;
        TextureHelper.drawTexture(graphics, I_LP_CROSSHAIR, iconX, iconY, iconSz, iconSz, scaleAlpha(0xFFFFFFFF, a));

        // Balance in green.
        int textX = iconX + iconSz + gap;
        CrosshairFont.draw(graphics, text, textX, pillY + (pillH - CrosshairFont.height()) / 2 + 1, scaleAlpha(0xFF4ADE80, a));

        graphics.method_51448().popMatrix();

        // The tooltip goes below the pill, since the pill sits near the top edge.
        if (lpPillHover > 0.05f) {
            renderTooltip(graphics, pillX + pillW / 2, pillY + pillH + 2, "LeafPoints", true, lpPillHover);
        }
    }

    // ── Drops card pill — sits ABOVE the banner when the user has an unclaimed
    // drop waiting. Hidden unless the user is Leaf+ with an unclaimed drop. ──

    @Unique private void crosshair$renderDropsCard(class_332 graphics, int mouseX, int mouseY, float delta, float rev) {
        // Shown only when the user flag and an unclaimed drop are both true. A hidden card sets
        // dropsCardW to 0, so crosshairClick cannot hit its old rectangle.
        boolean visible = CrosshairUserMe.isLeafPlus()
                && CrosshairDropsService.hasUnclaimedDrop();
        dropsCardVisible = visible;
        if (!visible) {
            dropsCardW = 0;
            return;
        }

        // The width and left edge follow the banner fields; the card is 30 px tall and sits 6 px
        // above crosshair$bannerY.
        crosshair$computeBannerLayout();
        int w = crosshair$bannerW;
        int h = 30;
        int x = crosshair$bannerX;
        int y = crosshair$bannerY - h - 6;
        dropsCardX = x; dropsCardY = y; dropsCardW = w; dropsCardH = h;

        float speed = delta * 7f;
        boolean hovered = inside(mouseX, mouseY, x, y, w, h);
        dropsCardHover = animHover(dropsCardHover, hovered, speed);

        int a = (int) (rev * 255);
        int slide = (int) ((1.0f - rev) * 12);
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(0f, slide);

        int bg     = scaleAlpha(lerpColor(0xE6151522, 0xF02A1F38, dropsCardHover), a);
        int border = scaleAlpha(lerpColor(0x66A855F7, 0xAAA855F7, dropsCardHover), a);
        CrosshairGuiUtils.drawRoundedRectRaw(graphics, x, y, w, h, 7, bg);
        CrosshairGuiUtils.drawRoundedRectBorderRaw(graphics, x, y, w, h, 7, 1, border);

        // gift icon — left, vertically centred
        int iconSz = 14;
        int iconX = x + 8;
        int iconY = y + (h - iconSz) / 2;
        class_2960 giftTex = CrosshairSmoothIconGen.giftIcon();
        if (giftTex != null) {
            TextureHelper.drawTexture(graphics, giftTex, iconX, iconY, iconSz, iconSz, scaleAlpha(0xFFA855F7, a));
        }

        // texts stacked: title, sub (muted)
        String title = "New drop available";
        int count = CrosshairDropsService.getDropCount();
        // Exactly 1 uses the singular; any other count, including 0, uses the number with the
        // plural.
        String sub = count == 1 ? "1 cosmetic" : (count + " cosmetics");
        int textX = iconX + iconSz + 6;
        CrosshairFont.draw(graphics, title, textX, y + 5, scaleAlpha(0xFFEAEEF3, a));
        CrosshairFont.drawSmall(graphics, sub,   textX, y + h - 9, scaleAlpha(0xFFA0A6B8, a));

        // chevron right — nudges right on hover
        int chevSz = 10;
        int chevX = x + w - chevSz - 8;
        int chevY = y + (h - chevSz) / 2;
        class_2960 chevTex = CrosshairSmoothIconGen.chevronRightIcon();
        if (chevTex != null) {
            // The chevron moves right by up to 3 px as hover reaches 1; the x is truncated to an
            // int after the offset is added.
            float chevOffset = dropsCardHover * 3f;
            TextureHelper.drawTexture(graphics, chevTex, (int)(chevX + chevOffset), chevY, chevSz, chevSz,
                    scaleAlpha(lerpColor(0xCCA0A6B8, 0xFFA855F7, dropsCardHover), a));
        }

        graphics.method_51448().popMatrix();
    }

    // ── Account pill (mini player head + name) — sits top-left, opens the account dropdown ──

    @Unique private void crosshair$renderAccountPill(class_332 graphics, int mouseX, int mouseY, float delta, float rev) {
        // Draws the top-left pill: a head from the local skin, the name from
        // method_1548().method_1676(), and a chevron that flips while the dropdown is open. Its
        // rectangle is saved for crosshairClick and serves as the dropdown's anchor.
        String name = field_22787.method_1548().method_1676();
        int nameW   = CrosshairFont.width(name);

        // Pill width: head · gap · name · gap · chevron — sized to fit content
        int padL  = 6, padR = 6;
        int headSz = HEAD_SZ;
        int chevSz = 10, chevGap = 6;
        int gap    = 7;
        int pillH  = 28;
        // The width grows with the name: 6 + 16 + 7 + name + 6 + 10 + 6, so a 40 px name gives a
        // 91 px pill.
        int pillW  = padL + headSz + gap + nameW + chevGap + chevSz + padR;

        int pillX = 10, pillY = 10;
        accountPillX = pillX; accountPillY = pillY; accountPillW = pillW; accountPillH = pillH;

        float speed = delta * 7f;
        boolean hovered = inside(mouseX, mouseY, pillX, pillY, pillW, pillH);
        // Stays highlighted while the dropdown is open, even when the pointer is elsewhere.
        accountPillHover = animHover(accountPillHover, hovered || accountMenuOpen, speed);

        int a = (int) (rev * 255);
        int slide = (int) ((1.0f - rev) * -10);
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(0f, slide);

        int bg     = scaleAlpha(lerpColor(0xC01A1A22, 0xD0262635, accountPillHover), a);
        int border = scaleAlpha(lerpColor(0x20FFFFFF, 0x44FFFFFF, accountPillHover), a);
        CrosshairGuiUtils.drawRoundedRect(graphics, pillX, pillY, pillW, pillH, 8, bg);
        CrosshairGuiUtils.drawRoundedRectBorder(graphics, pillX, pillY, pillW, pillH, 8, 1, border);

        // mini-player head
        int headX = pillX + padL;
        int headY = pillY + (pillH - headSz) / 2;
        class_2960 skin = CrosshairSkinCache.getLocalSkin();
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(headX, headY);
        // Scales the 8x8 face up to HEAD_SZ (factor 2 for 16 px). The two draws sample the face at
        // (8, 8) and the overlay layer at (40, 8) of the 64x64 skin, one on top of the other.
        graphics.method_51448().scale(headSz / 8f, headSz / 8f);
        TextureHelper.drawTexturePixel(graphics, skin, 0, 0, 8, 8, 8, 8, 64, 64, scaleAlpha(0xFFFFFFFF, a));
        TextureHelper.drawTexturePixel(graphics, skin, 0, 0, 40, 8, 8, 8, 64, 64, scaleAlpha(0xFFFFFFFF, a));
        graphics.method_51448().popMatrix();

        // name
        int nameX = headX + headSz + gap;
        CrosshairFont.drawShadow(graphics, name, nameX, pillY + (pillH - CrosshairFont.height()) / 2 + 2, scaleAlpha(0xFFE0E0E0, a));

        // chevron — flipped vertically when open
        int chevX = nameX + nameW + chevGap;
        int chevY = pillY + (pillH - chevSz) / 2;
        class_2960 chevTex = CrosshairSmoothIconGen.chevronDownIcon();
        if (chevTex != null) {
            // rot serves only as an open flag; the flip itself is a vertical mirror about the
            // chevron centre, not a rotation.
            float rot = accountMenuOpen ? -0.5f : 0f; // approximate flip
            if (Math.abs(rot) > 0.001f) {
                graphics.method_51448().pushMatrix();
                float fcx = chevX + chevSz * 0.5f, fcy = chevY + chevSz * 0.5f;
                graphics.method_51448().translate(fcx, fcy);
                graphics.method_51448().scale(1f, -1f);
                graphics.method_51448().translate(-fcx, -fcy);
                TextureHelper.drawTexture(graphics, chevTex, chevX, chevY, chevSz, chevSz, scaleAlpha(lerpColor(0xCCCCCCCC, 0xFFFFFFFF, accountPillHover), a));
                graphics.method_51448().popMatrix();
            } else {
                TextureHelper.drawTexture(graphics, chevTex, chevX, chevY, chevSz, chevSz, scaleAlpha(lerpColor(0xCCCCCCCC, 0xFFFFFFFF, accountPillHover), a));
            }
        }

        graphics.method_51448().popMatrix();
    }

    // ── Account dropdown (below pill, lightweight modal) ──

    @Unique private void crosshair$renderAccountMenu(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Draws the dropdown below the account pill. Each frame, accountMenuAnim covers min(1, 11
        // * delta) of the remaining distance, about 0.18 at dt 0.016. Once closed and below 0.01
        // the menu is skipped, and the Add sub-rows are collapsed for the next opening.
        float target = accountMenuOpen ? 1f : 0f;
        accountMenuAnim += (target - accountMenuAnim) * Math.min(1f, delta * 11f);
        if (accountMenuAnim < 0.01f && !accountMenuOpen) { accountMenuAddExpanded = false; return; }

        // Layout
        int rowH = 24;
        int subRowH = 22;
        int pad = 6;
        int rows = accountMenuAddExpanded ? 4 : 2;
        int menuW = 220;
        // Height in px: collapsed it is 6 + 24 + 24 + 6 = 60. Expanded, two 24 px rows, two 22 px
        // sub-rows and a 2 px spacer on each side of them give 108, which matches the row steps
        // below.
        int menuH = pad * 2 + rows * rowH - (accountMenuAddExpanded ? (rowH - subRowH) * 2 : 0) + (accountMenuAddExpanded ? 4 : 0);
        int menuX = accountPillX;
        int menuY = accountPillY + accountPillH + 4;
        accountMenuX = menuX; accountMenuY = menuY; accountMenuW = menuW; accountMenuH = menuH;

        // A cubic ease-out of the open amount drives the alpha and an upward slide of up to 8 px.
        float eased = 1f - (1f - accountMenuAnim) * (1f - accountMenuAnim) * (1f - accountMenuAnim);
        int a = (int) (eased * 255);
        int slide = (int) ((1f - eased) * -8);

        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(0f, slide);

        CrosshairGuiUtils.drawRoundedRect(graphics, menuX, menuY, menuW, menuH, 8, scaleAlpha(0xF0131319, a));
        CrosshairGuiUtils.drawRoundedRectBorder(graphics, menuX, menuY, menuW, menuH, 8, 1, scaleAlpha(0x33FFFFFF, a));

        int rowY = menuY + pad;
        float speed = delta * 7f;

        // ── Row 1: Add account ▾ ──
        int rowX = menuX + 4, rowW = menuW - 8;
        accountMenuAddX = rowX; accountMenuAddY = rowY; accountMenuAddW = rowW; accountMenuAddH = rowH;
        // Hover counts only once the menu is more than half open; crosshairClick uses a threshold
        // of 0.4 for the same rows.
        boolean addHover = inside(mouseX, mouseY, rowX, rowY, rowW, rowH) && accountMenuAnim > 0.5f;
        accountMenuAddHover = animHover(accountMenuAddHover, addHover, speed);
        crosshair$drawMenuRow(graphics, rowX, rowY, rowW, rowH, "Add account", CrosshairSmoothIconGen.userPlusIcon(), 0xFF22C55E, accountMenuAddHover, a, accountMenuAddExpanded);
        rowY += rowH;

        // Sub-rows (only visible when expanded)
        if (accountMenuAddExpanded) {
            // Sub-rows are inset further than the main rows (x + 12, width - 16) and enclosed by 2
            // px spacers.
            rowY += 2;
            int subX = menuX + 12, subW = menuW - 16;
            accountMenuMsX = subX; accountMenuMsY = rowY; accountMenuMsW = subW; accountMenuMsH = subRowH;
            boolean msHover = inside(mouseX, mouseY, subX, rowY, subW, subRowH) && accountMenuAnim > 0.5f;
            accountMenuMsHover = animHover(accountMenuMsHover, msHover, speed);
            crosshair$drawMenuSubRow(graphics, subX, rowY, subW, subRowH, "Microsoft account", accountMenuMsHover, a);
            rowY += subRowH;

            accountMenuOfflineX = subX; accountMenuOfflineY = rowY; accountMenuOfflineW = subW; accountMenuOfflineH = subRowH;
            boolean offHover = inside(mouseX, mouseY, subX, rowY, subW, subRowH) && accountMenuAnim > 0.5f;
            accountMenuOfflineHover = animHover(accountMenuOfflineHover, offHover, speed);
            crosshair$drawMenuSubRow(graphics, subX, rowY, subW, subRowH, "Offline / cracked", accountMenuOfflineHover, a);
            rowY += subRowH;
            rowY += 2;
        }

        // ── Row 2: Manage accounts ──
        accountMenuManageX = rowX; accountMenuManageY = rowY; accountMenuManageW = rowW; accountMenuManageH = rowH;
        boolean manHover = inside(mouseX, mouseY, rowX, rowY, rowW, rowH) && accountMenuAnim > 0.5f;
        accountMenuManageHover = animHover(accountMenuManageHover, manHover, speed);
        crosshair$drawMenuRow(graphics, rowX, rowY, rowW, rowH, "Manage accounts", CrosshairSmoothIconGen.gearIcon(), 0xFFA0A6B8, accountMenuManageHover, a, false);

        graphics.method_51448().popMatrix();
    }

    /**
     * Draws one dropdown row: a hover background (only above 0.01), a 12 px tinted icon, the
     * label, and a chevron on the right that points down when expanded.
     */
    @Unique private void crosshair$drawMenuRow(class_332 graphics, int x, int y, int w, int h, String label,
                                              class_2960 icon, int iconColor, float hover, int a, boolean expanded) {
        int bg = scaleAlpha(lerpColor(0x00000000, 0x442A2A38, hover), a);
        if (hover > 0.01f) CrosshairGuiUtils.drawRoundedRect(graphics, x, y, w, h, 5, bg);
        int iconSz = 12;
        int iconX = x + 8;
        int iconY = y + (h - iconSz) / 2;
        // scaleAlpha(iconColor, 0xCC) turns an alpha of 0xFF into 0xCC, so an opaque icon colour
        // starts at about 80% opacity and reaches full opacity on hover, before the menu fade a is
        // applied.
        if (icon != null) TextureHelper.drawTexture(graphics, icon, iconX, iconY, iconSz, iconSz, scaleAlpha(lerpColor(scaleAlpha(iconColor, 0xCC), iconColor, hover), a));
        CrosshairFont.draw(graphics, label, iconX + iconSz + 8, y + (h - CrosshairFont.height()) / 2 + 1, scaleAlpha(lerpColor(0xFFCCCCCC, 0xFFFFFFFF, hover), a));
        // chevron on right
        int chevSz = 8;
        int chevX = x + w - chevSz - 8;
        int chevY = y + (h - chevSz) / 2;
        class_2960 chev = expanded ? CrosshairSmoothIconGen.chevronDownIcon() : CrosshairSmoothIconGen.chevronRightIcon();
        if (chev != null) TextureHelper.drawTexture(graphics, chev, chevX, chevY, chevSz, chevSz, scaleAlpha(0xFFA0A6B8, a));
    }

    /**
     * Same hover treatment as crosshair$drawMenuRow, but with a 2x2 bullet instead of an icon; the
     * label starts 10 px right of the bullet's left edge.
     */
    @Unique private void crosshair$drawMenuSubRow(class_332 graphics, int x, int y, int w, int h, String label, float hover, int a) {
        int bg = scaleAlpha(lerpColor(0x00000000, 0x442A2A38, hover), a);
        if (hover > 0.01f) CrosshairGuiUtils.drawRoundedRect(graphics, x, y, w, h, 4, bg);
        // bullet dot
        int dotX = x + 12;
        int dotY = y + h / 2 - 1;
        graphics.method_25294(dotX, dotY, dotX + 2, dotY + 2, scaleAlpha(lerpColor(0xFFA0A6B8, 0xFFEAEEF3, hover), a));
        CrosshairFont.draw(graphics, label, dotX + 2 + 8, y + (h - CrosshairFont.height()) / 2 + 1, scaleAlpha(lerpColor(0xFFB6BCC9, 0xFFFFFFFF, hover), a));
    }

    // ── "Coming soon" centered modal ──

    @Unique private void crosshair$renderComingSoon(class_332 graphics, int mouseX, int mouseY, float delta) {
        // The title and blurb are taken from comingSoonTitle and comingSoonBlurb; the open amount
        // eases at a rate of 9 per second and the modal is skipped once closed and below 0.01.
        float target = comingSoonOpen ? 1f : 0f;
        comingSoonAnim += (target - comingSoonAnim) * Math.min(1f, delta * 9f);
        if (comingSoonAnim < 0.01f && !comingSoonOpen) return;

        // The width is capped at 380 px and shrinks to keep 30 px margins on narrow screens; the
        // height is fixed at 180 and the panel is centred.
        int w = Math.min(field_22789 - 60, 380);
        int h = 180;
        int x = (field_22789 - w) / 2;
        int y = (field_22790 - h) / 2;
        comingSoonX = x; comingSoonY = y; comingSoonW = w; comingSoonH = h;

        // dim background
        float eased = 1f - (1f - comingSoonAnim) * (1f - comingSoonAnim) * (1f - comingSoonAnim);
        // The full-screen dim reaches alpha 0xB0 (176) when fully open; it is drawn before the
        // modal scale, so it always covers the whole screen.
        int dimA = (int) (eased * 0xB0);
        graphics.method_25294(0, 0, field_22789, field_22790, (dimA << 24) | 0x000000);

        // scale + fade
        float scale = 0.94f + 0.06f * eased;
        // The panel scales from 94% to 100% about its centre as it opens. Hit boxes are stored in
        // unscaled coordinates, which equal the drawn positions once the scale reaches 1.
        int a = (int) (eased * 255);
        graphics.method_51448().pushMatrix();
        float cx = x + w * 0.5f, cy = y + h * 0.5f;
        graphics.method_51448().translate(cx, cy);
        graphics.method_51448().scale(scale, scale);
        graphics.method_51448().translate(-cx, -cy);

        CrosshairGuiUtils.drawRoundedRect(graphics, x, y, w, h, 10, scaleAlpha(0xEE131319, a));
        CrosshairGuiUtils.drawRoundedRectBorder(graphics, x, y, w, h, 10, 1, scaleAlpha(0x33FFFFFF, a));

        // "Coming soon" chip at top
        String tagText = "Coming soon";
        int tagTextW = CrosshairFont.widthSmall(tagText);
        int tagW = tagTextW + 14;
        int tagH = 14;
        int tagX = x + (w - tagW) / 2;
        int tagY = y + 16;
        CrosshairGuiUtils.drawRoundedRect(graphics, tagX, tagY, tagW, tagH, 7, scaleAlpha(0x66A855F7, a));
        CrosshairFont.drawSmall(graphics, tagText, tagX + 7, tagY + (tagH - CrosshairFont.heightSmall()) / 2 + 1, scaleAlpha(0xFFE8D9FF, a));

        // Big title centered
        int titleW = CrosshairFont.width(comingSoonTitle);
        CrosshairFont.draw(graphics, comingSoonTitle, x + (w - titleW) / 2, tagY + tagH + 10, scaleAlpha(0xFFE8EBF0, a));

        // Blurb (small, word-wrapped)
        int bxW = w - 48;
        int bx  = x + 24;
        int by  = tagY + tagH + 28;
        crosshair$drawWrappedSmall(graphics, comingSoonBlurb, bx, by, bxW, scaleAlpha(0xFFA0A6B8, a));

        // "Got it" button at bottom
        int okW = w - 36;
        int okH = 26;
        int okX = x + 18;
        int okY = y + h - okH - 14;
        comingSoonOkX = okX; comingSoonOkY = okY; comingSoonOkW = okW; comingSoonOkH = okH;
        // Hover registers only after the modal is 60% open.
        boolean okHover = inside(mouseX, mouseY, okX, okY, okW, okH) && comingSoonAnim > 0.6f;
        comingSoonOkHover = animHover(comingSoonOkHover, okHover, delta * 7f);
        float okN = comingSoonOkHover;
        CrosshairGuiUtils.drawRoundedRect(graphics, okX, okY, okW, okH, 7, scaleAlpha(lerpColor(0xCC1E1E2A, 0xDD2A2A3D, okN), a));
        CrosshairGuiUtils.drawRoundedRectBorder(graphics, okX, okY, okW, okH, 7, 1, scaleAlpha(lerpColor(0x33FFFFFF, 0x66FFFFFF, okN), a));
        String okLabel = "Got it";
        int okLabelW = CrosshairFont.width(okLabel);
        CrosshairFont.draw(graphics, okLabel, okX + (okW - okLabelW) / 2, okY + (okH - CrosshairFont.height()) / 2 + 1, scaleAlpha(lerpColor(0xFFCCCCCC, 0xFFFFFFFF, okN), a));

        // Close X
        int closeSz = 16;
        comingSoonCloseX = x + w - closeSz - 10;
        comingSoonCloseY = y + 8;
        boolean xHover = inside(mouseX, mouseY, comingSoonCloseX, comingSoonCloseY, closeSz, closeSz) && comingSoonAnim > 0.6f;
        comingSoonCloseHover = animHover(comingSoonCloseHover, xHover, delta * 7f);
        int xCol = scaleAlpha(lerpColor(0xCCCCCCCC, 0xFFFFFFFF, comingSoonCloseHover), a);
        CrosshairIcons.drawAt(graphics, 10, comingSoonCloseX + 3, comingSoonCloseY + 3, 10, xCol);

        graphics.method_51448().popMatrix();
    }

    /**
     * Greedy word wrap on single spaces: words are added to the line while its small-font width
     * fits maxW. The first word on a line is kept even when it alone is too wide, so one long word
     * overflows instead of looping. Lines are heightSmall() + 3 apart, and an empty string draws
     * nothing.
     */
    @Unique private void crosshair$drawWrappedSmall(class_332 graphics, String text, int x, int y, int maxW, int col) {
        String[] words = text.split(" ");
        StringBuilder line = new StringBuilder();
        int lineH = CrosshairFont.heightSmall() + 3;
        int cy = y;
        for (String word : words) {
            String candidate = (line.length() == 0) ? word : (line + " " + word);
            if (CrosshairFont.widthSmall(candidate) > maxW && line.length() > 0) {
                CrosshairFont.drawSmall(graphics, line.toString(), x, cy, col);
                line = new StringBuilder(word);
                cy += lineH;
            } else {
                line = new StringBuilder(candidate);
            }
        }
        if (line.length() > 0) CrosshairFont.drawSmall(graphics, line.toString(), x, cy, col);
    }

    // ── Launcher request toast ──

    @Unique private void crosshair$renderAccountIpcToast(class_332 graphics) {
        // Draws the launcher-request message centred 60 px above the bottom edge while its
        // deadline lies ahead.
        long now = System.currentTimeMillis();
        if (now >= accountIpcToastUntilMs) return;
        long left = accountIpcToastUntilMs - now;
        // Fully opaque until the last 1800 ms, then a linear fade: with 900 ms left the alpha is
        // 0.5 * 255 = 127; below alpha 5 nothing is drawn.
        float fade = left > 1800L ? 1f : Math.max(0f, Math.min(1f, (float) left / 1800f));
        int a = (int) (fade * 255);
        if (a <= 4) return;
        int w = CrosshairFont.width(accountIpcToastText) + 18;
        int h = 18;
        int x = (field_22789 - w) / 2;
        int y = field_22790 - 60;
        CrosshairGuiUtils.drawRoundedRect(graphics, x, y, w, h, 5, scaleAlpha(0xDD0D0D12, a));
        CrosshairGuiUtils.drawRoundedRectBorder(graphics, x, y, w, h, 5, 1, scaleAlpha(0x4422C55E, a));
        CrosshairFont.draw(graphics, accountIpcToastText, x + 9, y + (h - CrosshairFont.height()) / 2 + 1, scaleAlpha(0xFFE3E8F0, a));
    }

    /**
     * Replaces any toast still showing and restarts the 2400 ms lifetime, so the first 600 ms are
     * at full opacity.
     */
    @Unique private void crosshair$showAccountIpcToast(String text) {
        accountIpcToastText = text;
        accountIpcToastUntilMs = System.currentTimeMillis() + 2_400L;
    }

    /**
     * Draws the account list from CrosshairLauncherAccountsBridge and highlights the entry whose
     * id equals getActiveId(). Each row's rectangle and account id are stored so crosshairClick
     * can request a switch; the Add button and the close X are stored the same way.
     */
    @Unique private void crosshair$renderManageAccounts(class_332 graphics, int mouseX, int mouseY, float delta) {
        float target = manageOpen ? 1f : 0f;
        manageAnim += (target - manageAnim) * Math.min(1f, delta * 9f);
        if (manageAnim < 0.01f && !manageOpen) return;

        java.util.List<gg.obrovik.client.title.launcher.CrosshairLauncherAccountsBridge.SavedAccount> accounts =
                gg.obrovik.client.title.launcher.CrosshairLauncherAccountsBridge.getAccounts();
        String activeId = gg.obrovik.client.title.launcher.CrosshairLauncherAccountsBridge.getActiveId();

        // At most 8 rows are shown, matching the row arrays. With 3 accounts the list is 3 * 46 +
        // 2 * 6 = 150 px and the modal 90 + 150 + 50 = 290 px tall, limited to the screen height
        // minus 40. An empty list reserves 60 px for the placeholder.
        int count = Math.min(8, accounts.size());
        int rowH = 46, rowGap = 6;
        int listH = count == 0 ? 60 : (count * rowH + (count - 1) * rowGap);
        int w = Math.min(field_22789 - 60, 440);
        int h = Math.min(field_22790 - 40, 90 + listH + 50);
        int x = (field_22789 - w) / 2;
        int y = (field_22790 - h) / 2;
        manageX = x; manageY = y; manageW = w; manageH = h;

        float eased = 1f - (1f - manageAnim) * (1f - manageAnim) * (1f - manageAnim);
        int dimA = (int) (eased * 0xB0);
        graphics.method_25294(0, 0, field_22789, field_22790, (dimA << 24) | 0x000000);
        float scale = 0.94f + 0.06f * eased;
        int a = (int) (eased * 255);
        graphics.method_51448().pushMatrix();
        float cx = x + w * 0.5f, cy = y + h * 0.5f;
        graphics.method_51448().translate(cx, cy);
        graphics.method_51448().scale(scale, scale);
        graphics.method_51448().translate(-cx, -cy);

        CrosshairGuiUtils.drawRoundedRect(graphics, x, y, w, h, 12, scaleAlpha(0xEE131319, a));
        CrosshairGuiUtils.drawRoundedRectBorder(graphics, x, y, w, h, 12, 1, scaleAlpha(0x33FFFFFF, a));

        String title = "Manage accounts";
        int titleW = CrosshairFont.width(title);
        CrosshairFont.draw(graphics, title, x + (w - titleW) / 2, y + 14, scaleAlpha(0xFFE8EBF0, a));

        String sub = "Switch instantly to any account saved in your launcher.";
        int subW = CrosshairFont.widthSmall(sub);
        CrosshairFont.drawSmall(graphics, sub, x + (w - subW) / 2, y + 30, scaleAlpha(0xFFA0A6B8, a));

        graphics.method_25294(x + 18, y + 46, x + w - 18, y + 47, scaleAlpha(0x22FFFFFF, a));

        // ── account list ──
        int listX = x + 18, listY = y + 58, rowW = w - 36;
        // Set before the rows are drawn, so the click loop checks only rows from this frame.
        manageRowCount = count;
        float speed = delta * 7f;

        if (count == 0) {
            CrosshairGuiUtils.drawRoundedRect(graphics, listX, listY, rowW, 60, 8, scaleAlpha(0x661A1A22, a));
            String emptyTxt = "No accounts saved in the launcher yet.";
            int emptyW = CrosshairFont.width(emptyTxt);
            CrosshairFont.draw(graphics, emptyTxt, listX + (rowW - emptyW) / 2, listY + 14, scaleAlpha(0xFFEAEEF3, a));
            String hint = "Use Add account below to sign in.";
            int hintW = CrosshairFont.widthSmall(hint);
            CrosshairFont.drawSmall(graphics, hint, listX + (rowW - hintW) / 2, listY + 32, scaleAlpha(0xFFA0A6B8, a));
        } else {
            for (int i = 0; i < count; i++) {
                gg.obrovik.client.title.launcher.CrosshairLauncherAccountsBridge.SavedAccount acc = accounts.get(i);
                int ry = listY + i * (rowH + rowGap);
                manageRowX[i] = listX; manageRowY[i] = ry; manageRowW[i] = rowW; manageRowH[i] = rowH;
                // The id stored here is what crosshairClick sends to the launcher; its index
                // follows the order returned by getAccounts().
                manageRowAccountId[i] = acc.id();

                // Uses exact string equality, so a null activeId marks no row as active.
                boolean isActive = acc.id().equals(activeId);
                boolean hovered = inside(mouseX, mouseY, listX, ry, rowW, rowH) && manageAnim > 0.5f;
                manageRowHover[i] = animHover(manageRowHover[i], hovered, speed);
                float h2 = manageRowHover[i];

                // The active row gets a green tint and a 2 px border, the others a neutral tint
                // and a 1 px border; hover brightens both.
                int bg = isActive ? scaleAlpha(lerpColor(0xCC1A2A1F, 0xDD223324, h2), a)
                                  : scaleAlpha(lerpColor(0x801A1A22, 0xC02A2A38, h2), a);
                int brd = isActive ? scaleAlpha(lerpColor(0x8822C55E, 0xCC22C55E, h2), a)
                                   : scaleAlpha(lerpColor(0x22FFFFFF, 0x55FFFFFF, h2), a);
                CrosshairGuiUtils.drawRoundedRect(graphics, listX, ry, rowW, rowH, 8, bg);
                CrosshairGuiUtils.drawRoundedRectBorder(graphics, listX, ry, rowW, rowH, 8, isActive ? 2 : 1, brd);

                // Head — the local player's skin when the uuid matches, otherwise the launcher head cache.
                int headSz = 28;
                int headX = listX + 10;
                int headY = ry + (rowH - headSz) / 2;
                class_2960 head = crosshair$accountHead(acc);
                if (head != null) {
                    graphics.method_51448().pushMatrix();
                    graphics.method_51448().translate(headX, headY);
                    graphics.method_51448().scale(headSz / 8f, headSz / 8f);
                    TextureHelper.drawTexturePixel(graphics, head, 0, 0, 8, 8, 8, 8, 64, 64, scaleAlpha(0xFFFFFFFF, a));
                    TextureHelper.drawTexturePixel(graphics, head, 0, 0, 40, 8, 8, 8, 64, 64, scaleAlpha(0xFFFFFFFF, a));
                    graphics.method_51448().popMatrix();
                }

                // Username + type badge
                int nameX = headX + headSz + 12;
                CrosshairFont.draw(graphics, acc.username(), nameX, ry + 8, scaleAlpha(0xFFEAEEF3, a));
                // Any type other than "microsoft", compared case-insensitively, is labelled
                // Offline.
                String typeLabel = acc.type().equalsIgnoreCase("microsoft") ? "Microsoft" : "Offline";
                int badgeColor = acc.type().equalsIgnoreCase("microsoft") ? 0xFFA855F7 : 0xFFA0A6B8;
                int badgeW = CrosshairFont.widthSmall(typeLabel) + 10;
                int badgeH = 12;
                int badgeY = ry + 24;
                CrosshairGuiUtils.drawRoundedRect(graphics, nameX, badgeY, badgeW, badgeH, 6, scaleAlpha(scaleAlpha(badgeColor, 0x33), a));
                CrosshairFont.drawSmall(graphics, typeLabel, nameX + 5, badgeY + 2, scaleAlpha(badgeColor, a));

                // Right side: "Active" marker or switch hint on hover
                if (isActive) {
                    // The active row shows a 6 px green square that ends 4 px before the "Active"
                    // text.
                    String pillTxt = "Active";
                    int pillW = CrosshairFont.widthSmall(pillTxt);
                    int pillR = 3;
                    int pillX = listX + rowW - pillW - 14;
                    int pillY = ry + (rowH - CrosshairFont.heightSmall()) / 2;
                    graphics.method_25294(pillX - pillR * 2 - 4, pillY + 2, pillX - pillR * 2 - 4 + pillR * 2, pillY + 2 + pillR * 2, scaleAlpha(0xFF22C55E, a));
                    CrosshairFont.drawSmall(graphics, pillTxt, pillX, pillY + 1, scaleAlpha(0xFF22C55E, a));
                } else if (h2 > 0.05f) {
                    // Other rows show the switch hint only while hover is above 0.05, with its
                    // alpha following hover.
                    String swTxt = "Switch ->";
                    int swW = CrosshairFont.widthSmall(swTxt);
                    int swX = listX + rowW - swW - 12;
                    int swY = ry + (rowH - CrosshairFont.heightSmall()) / 2;
                    CrosshairFont.drawSmall(graphics, swTxt, swX, swY + 1, scaleAlpha(lerpColor(0x00FFFFFF, 0xFFFFFFFF, h2), a));
                }
            }
        }

        // ── bottom action: Add account (opens Add menu) ──
        int addH = 28;
        // The Add button is pinned 14 px above the panel bottom, so it stays in place when the
        // list grows or the panel reaches the height cap.
        int addY = y + h - addH - 14;
        int addX = x + 18;
        int addW = w - 36;
        manageAddX = addX; manageAddY = addY; manageAddW = addW; manageAddH = addH;
        boolean addHover = inside(mouseX, mouseY, addX, addY, addW, addH) && manageAnim > 0.5f;
        manageAddHover = animHover(manageAddHover, addHover, speed);
        float addN = manageAddHover;
        CrosshairGuiUtils.drawRoundedRect(graphics, addX, addY, addW, addH, 8, scaleAlpha(lerpColor(0xCC1E2A1F, 0xDD2A3A2D, addN), a));
        CrosshairGuiUtils.drawRoundedRectBorder(graphics, addX, addY, addW, addH, 8, 1, scaleAlpha(lerpColor(0x5522C55E, 0x9922C55E, addN), a));
        class_2960 plusTex = CrosshairSmoothIconGen.userPlusIcon();
        int plusSz = 12;
        int plusX = addX + 14, plusY = addY + (addH - plusSz) / 2;
        if (plusTex != null) TextureHelper.drawTexture(graphics, plusTex, plusX, plusY, plusSz, plusSz, scaleAlpha(lerpColor(0xFF22C55E, 0xFF4AE07F, addN), a));
        String addLbl = "Add account";
        int addLblW = CrosshairFont.width(addLbl);
        CrosshairFont.draw(graphics, addLbl, addX + (addW - addLblW) / 2 + 8, addY + (addH - CrosshairFont.height()) / 2 + 1, scaleAlpha(lerpColor(0xFF22C55E, 0xFF4AE07F, addN), a));

        // Close X
        int closeSz = 16;
        manageCloseX = x + w - closeSz - 10;
        manageCloseY = y + 8;
        boolean xHover = inside(mouseX, mouseY, manageCloseX, manageCloseY, closeSz, closeSz) && manageAnim > 0.5f;
        manageCloseHover = animHover(manageCloseHover, xHover, delta * 7f);
        int xCol = scaleAlpha(lerpColor(0xCCCCCCCC, 0xFFFFFFFF, manageCloseHover), a);
        CrosshairIcons.drawAt(graphics, 10, manageCloseX + 3, manageCloseY + 3, 10, xCol);

        graphics.method_51448().popMatrix();
    }

    /**
     * Picks the head texture for a saved account: the local skin when the account uuid matches the
     * session uuid (dashes and letter case ignored), otherwise the launcher head cache, and
     * failing that the local skin. A throwable raised during the uuid comparison is ignored, and
     * the cache lookup still runs.
     */
    @Unique private class_2960 crosshair$accountHead(gg.obrovik.client.title.launcher.CrosshairLauncherAccountsBridge.SavedAccount acc) {
        // If the saved account uuid matches the local player, reuse the full mod skin instead.
        try {
            // A null session uuid becomes "", which the isEmpty check treats as no match.
            String local = field_22787.method_1548().method_44717() == null
                    ? "" : field_22787.method_1548().method_44717().toString().replace("-", "");
            if (!local.isEmpty() && local.equalsIgnoreCase(acc.uuid().replace("-", ""))) {
                class_2960 self = CrosshairSkinCache.getLocalSkin();
                if (self != null) return self;
            }
        } catch (Throwable ignored) {}
        class_2960 head = gg.obrovik.client.title.launcher.CrosshairLauncherAccountHeads.get(acc.uuid(), acc.username());
        return head != null ? head : CrosshairSkinCache.getLocalSkin();
    }

    /**
     * Draws an account card for the local player with a plan line from CrosshairUserMe, plus a
     * button that asks the launcher to open its account manager. The animation and layout follow
     * the other modals, and the accountModalOpen branch of crosshairClick reads its rectangles.
     */
    @SuppressWarnings("unused")
    @Unique private void crosshair$renderAccountModal(class_332 graphics, int mouseX, int mouseY, float delta) {
        float target = accountModalOpen ? 1f : 0f;
        accountModalAnim += (target - accountModalAnim) * Math.min(1f, delta * 9f);
        if (accountModalAnim < 0.01f && !accountModalOpen) return;

        int w = Math.min(field_22789 - 60, 360);
        int h = 168;
        int x = (field_22789 - w) / 2;
        int y = (field_22790 - h) / 2;
        accountModalX = x; accountModalY = y; accountModalW = w; accountModalH = h;

        float eased = 1f - (1f - accountModalAnim) * (1f - accountModalAnim) * (1f - accountModalAnim);
        int dimA = (int) (eased * 0xB0);
        graphics.method_25294(0, 0, field_22789, field_22790, (dimA << 24) | 0x000000);
        float scale = 0.94f + 0.06f * eased;
        int a = (int) (eased * 255);
        graphics.method_51448().pushMatrix();
        float cx = x + w * 0.5f, cy = y + h * 0.5f;
        graphics.method_51448().translate(cx, cy);
        graphics.method_51448().scale(scale, scale);
        graphics.method_51448().translate(-cx, -cy);

        CrosshairGuiUtils.drawRoundedRect(graphics, x, y, w, h, 10, scaleAlpha(0xEE131319, a));
        CrosshairGuiUtils.drawRoundedRectBorder(graphics, x, y, w, h, 10, 1, scaleAlpha(0x33FFFFFF, a));

        // Header
        String title = "Account";
        int titleW = CrosshairFont.width(title);
        CrosshairFont.draw(graphics, title, x + (w - titleW) / 2, y + 12, scaleAlpha(0xFFE8EBF0, a));

        // Divider
        graphics.method_25294(x + 16, y + 30, x + w - 16, y + 31, scaleAlpha(0x22FFFFFF, a));

        // Player card
        int cardX = x + 18, cardY = y + 40, cardW = w - 36, cardH = 52;
        CrosshairGuiUtils.drawRoundedRect(graphics, cardX, cardY, cardW, cardH, 7, scaleAlpha(0xCC1E2A1F, a));
        CrosshairGuiUtils.drawRoundedRectBorder(graphics, cardX, cardY, cardW, cardH, 7, 2, scaleAlpha(0xAA22C55E, a));

        // Mini head
        class_2960 skin = CrosshairSkinCache.getLocalSkin();
        int headSz = 32;
        int headX = cardX + 10;
        int headY = cardY + (cardH - headSz) / 2;
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(headX, headY);
        graphics.method_51448().scale(headSz / 8f, headSz / 8f);
        TextureHelper.drawTexturePixel(graphics, skin, 0, 0, 8, 8, 8, 8, 64, 64, scaleAlpha(0xFFFFFFFF, a));
        TextureHelper.drawTexturePixel(graphics, skin, 0, 0, 40, 8, 8, 8, 64, 64, scaleAlpha(0xFFFFFFFF, a));
        graphics.method_51448().popMatrix();

        // Name + plan text
        String name = field_22787.method_1548().method_1676();
        CrosshairFont.draw(graphics, name, headX + headSz + 10, cardY + 12, scaleAlpha(0xFFEAEEF3, a));
        boolean isPremium = CrosshairUserMe.isLeafPlus();
        // A non-premium user sees "Active" in green; a premium user sees a prefix plus getTier(),
        // trimmed so that an empty tier leaves no trailing space.
        String planText = isPremium ? ("Leaf+ " + CrosshairUserMe.getTier()) : "Active";
        CrosshairFont.drawSmall(graphics, planText.trim(), headX + headSz + 10, cardY + 28, scaleAlpha(isPremium ? 0xFFA855F7 : 0xFF22C55E, a));

        // Status dot on right of card
        int dotR = 8;
        int dotX = cardX + cardW - dotR - 12;
        int dotY = cardY + (cardH - dotR) / 2;
        graphics.method_25294(dotX, dotY, dotX + dotR, dotY + dotR, scaleAlpha(0xFF22C55E, a));

        // Footer action — single full-width "Manage accounts in launcher" button
        int btnW = w - 36;
        int btnH = 26;
        int btnX = x + 18;
        int btnY = y + h - btnH - 14;
        accountModalManageX = btnX; accountModalManageY = btnY; accountModalManageW = btnW; accountModalManageH = btnH;
        boolean manageHover = inside(mouseX, mouseY, btnX, btnY, btnW, btnH) && accountModalAnim > 0.6f;
        accountModalManageHover = animHover(accountModalManageHover, manageHover, delta * 7f);
        float mh = accountModalManageHover;
        int bg = scaleAlpha(lerpColor(0xCC202833, 0xDD2A3346, mh), a);
        int bd = scaleAlpha(lerpColor(0x33FFFFFF, 0x66FFFFFF, mh), a);
        CrosshairGuiUtils.drawRoundedRect(graphics, btnX, btnY, btnW, btnH, 7, bg);
        CrosshairGuiUtils.drawRoundedRectBorder(graphics, btnX, btnY, btnW, btnH, 7, 1, bd);
        // small + icon
        int plusSz = 12;
        int plusX = btnX + 12, plusY = btnY + (btnH - plusSz) / 2;
        class_2960 plusTex = CrosshairSmoothIconGen.userPlusIcon();
        if (plusTex != null) TextureHelper.drawTexture(graphics, plusTex, plusX, plusY, plusSz, plusSz, scaleAlpha(lerpColor(0xCCCCCCCC, 0xFFFFFFFF, mh), a));
        String manTxt = "Manage accounts in launcher";
        int manW = CrosshairFont.width(manTxt);
        CrosshairFont.draw(graphics, manTxt, btnX + (btnW - manW) / 2 + 8, btnY + (btnH - CrosshairFont.height()) / 2 + 1, scaleAlpha(lerpColor(0xFFCCCCCC, 0xFFFFFFFF, mh), a));

        // Close X (top-right)
        int closeSz = 16;
        accountModalCloseX = x + w - closeSz - 10;
        accountModalCloseY = y + 8;
        boolean xHover = inside(mouseX, mouseY, accountModalCloseX, accountModalCloseY, closeSz, closeSz) && accountModalAnim > 0.6f;
        accountModalCloseHover = animHover(accountModalCloseHover, xHover, delta * 7f);
        int xCol = scaleAlpha(lerpColor(0xCCCCCCCC, 0xFFFFFFFF, accountModalCloseHover), a);
        CrosshairIcons.drawAt(graphics, 10, accountModalCloseX + 3, accountModalCloseY + 3, 10, xCol);

        graphics.method_51448().popMatrix();
    }

    // ── "How LeafPoints work" modal ──

    @Unique private void crosshair$renderLpModal(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Draws the points explainer: a balance card, three bulleted sections and a store button.
        // The height is estimated from the same row formulas that crosshair$drawLpSection uses,
        // then capped at the screen height minus 30.
        float target = lpModalOpen ? 1f : 0f;
        lpModalAnim += (target - lpModalAnim) * Math.min(1f, delta * 9f);
        if (lpModalAnim < 0.01f && !lpModalOpen) return;

        // Compute layout — modal is tall enough for intro card + 3 sections + CTA button.
        int headerH       = CrosshairFont.height() + 8;
        int rowH          = Math.max(22, CrosshairFont.heightSmall() + 12);
        int blockEarnH    = headerH + 6 + 3 * rowH;
        int blockSpendH   = headerH + 6 + 2 * rowH;
        int blockTipsH    = headerH + 6 + 2 * rowH;
        int gapBetween    = 16;
        int introCardH    = 58;
        int ctaBtnH       = 28;
        int footerPad     = 60;

        int w = Math.min(field_22789 - 60, 460);
        // Height budget: the intro card, a fixed 72 px, three sections of headerH + 6 + rows *
        // rowH each, two 16 px gaps and footerPad 60.
        int h = Math.min(field_22790 - 30, (introCardH + 72 + blockEarnH + gapBetween + blockSpendH + gapBetween + blockTipsH + footerPad));
        int x = (field_22789 - w) / 2;
        int y = (field_22790 - h) / 2;
        lpModalX = x; lpModalY = y; lpModalW = w; lpModalH = h;

        float eased = 1f - (1f - lpModalAnim) * (1f - lpModalAnim) * (1f - lpModalAnim);
        int dimA = (int) (eased * 0xB0);
        graphics.method_25294(0, 0, field_22789, field_22790, (dimA << 24) | 0x000000);
        float scale = 0.94f + 0.06f * eased;
        int a = (int) (eased * 255);
        graphics.method_51448().pushMatrix();
        float cx = x + w * 0.5f, cy = y + h * 0.5f;
        graphics.method_51448().translate(cx, cy);
        graphics.method_51448().scale(scale, scale);
        graphics.method_51448().translate(-cx, -cy);

        CrosshairGuiUtils.drawRoundedRect(graphics, x, y, w, h, 12, scaleAlpha(0xEE131319, a));
        CrosshairGuiUtils.drawRoundedRectBorder(graphics, x, y, w, h, 12, 1, scaleAlpha(0x33FFFFFF, a));

        String title = "How LeafPoints work";
        int titleW = CrosshairFont.width(title);
        CrosshairFont.draw(graphics, title, x + (w - titleW) / 2, y + 14, scaleAlpha(0xFFE8EBF0, a));
        String sub = "Earn while you play, spend on what you love.";
        int subW = CrosshairFont.widthSmall(sub);
        CrosshairFont.drawSmall(graphics, sub, x + (w - subW) / 2, y + 30, scaleAlpha(0xFFA0A6B8, a));
        graphics.method_25294(x + 18, y + 46, x + w - 18, y + 47, scaleAlpha(0x22FFFFFF, a));

        // ── Intro card: icon + balance ──
        int cardX = x + 18, cardY = y + 58, cardW = w - 36, cardH = introCardH - 8;
        CrosshairGuiUtils.drawRoundedRect(graphics, cardX, cardY, cardW, cardH, 8, scaleAlpha(0xCC1A2A1F, a));
        CrosshairGuiUtils.drawRoundedRectBorder(graphics, cardX, cardY, cardW, cardH, 8, 1, scaleAlpha(0x4422C55E, a));

        int iconSz = 36;
        int iconX = cardX + 10;
        int iconY = cardY + (cardH - iconSz) / 2;
        TextureHelper.drawTexture(graphics, I_LP_CROSSHAIR, iconX, iconY, iconSz, iconSz, scaleAlpha(0xFFFFFFFF, a));

        // Headline balance
        CrosshairFont.drawSmall(graphics, "Your balance", iconX + iconSz + 12, cardY + 10, scaleAlpha(0xFFA0A6B8, a));
        long coins = CrosshairUserMe.getCoins();
        String balText = coins < 0 ? "..." : (crosshair$formatThousands(coins) + " LP");
        CrosshairFont.draw(graphics, balText, iconX + iconSz + 12, cardY + 24, scaleAlpha(0xFF4AE07F, a));

        // Sections are stacked with a running cursor: each call returns the y just below its last
        // row, and the caller adds gapBetween.
        int yCursor = cardY + cardH + 16;
        int secX = x + 18;
        int secW = w - 36;

        // ── Section 1: HOW TO EARN ──
        yCursor = crosshair$drawLpSection(graphics, secX, yCursor, secW, "HOW TO EARN", 0xFF22C55E, a, new String[]{
                "50 LP per hour you play in any world",
                "Monthly cosmetic drops for Leaf+ members",
                "LP refunds on drops you already own"
        });

        yCursor += gapBetween;

        // ── Section 2: HOW TO SPEND ──
        yCursor = crosshair$drawLpSection(graphics, secX, yCursor, secW, "HOW TO SPEND", 0xFFA855F7, a, new String[]{
                "Cosmetics in the in-game store",
                "Leaf+ subscriptions (3,000 / 8,400 / 30,000 LP)"
        });

        yCursor += gapBetween;

        // ── Section 3: GOOD TO KNOW ──
        yCursor = crosshair$drawLpSection(graphics, secX, yCursor, secW, "GOOD TO KNOW", 0xFFF59E0B, a, new String[]{
                "Renewing Leaf+ extends your current period",
                "No daily cap on playtime LP"
        });

        // ── CTA: Open store button at the bottom ──
        int btnW = w - 36;
        int btnH = ctaBtnH;
        int btnX = x + 18;
        int btnY = y + h - btnH - 16;
        lpModalStoreX = btnX; lpModalStoreY = btnY; lpModalStoreW = btnW; lpModalStoreH = btnH;
        // The store button's hover counts only past 60% open; in crosshairClick, pressing it opens
        // a URI through crosshair$openUri and closes the modal.
        boolean btnHover = inside(mouseX, mouseY, btnX, btnY, btnW, btnH) && lpModalAnim > 0.6f;
        lpModalStoreHover = animHover(lpModalStoreHover, btnHover, delta * 7f);
        float bh = lpModalStoreHover;
        int btnBg = scaleAlpha(lerpColor(0xCC1E2A1F, 0xDD2A3A2D, bh), a);
        int btnBd = scaleAlpha(lerpColor(0x5522C55E, 0x9922C55E, bh), a);
        CrosshairGuiUtils.drawRoundedRect(graphics, btnX, btnY, btnW, btnH, 8, btnBg);
        CrosshairGuiUtils.drawRoundedRectBorder(graphics, btnX, btnY, btnW, btnH, 8, 1, btnBd);

        String storeTxt = "Open store";
        int storeW = CrosshairFont.width(storeTxt);
        CrosshairFont.draw(graphics, storeTxt, btnX + (btnW - storeW) / 2, btnY + (btnH - CrosshairFont.height()) / 2 + 1,
                scaleAlpha(lerpColor(0xFF22C55E, 0xFF4AE07F, bh), a));

        // Close X
        int closeSz = 16;
        lpModalCloseX = x + w - closeSz - 10;
        lpModalCloseY = y + 8;
        boolean xHover = inside(mouseX, mouseY, lpModalCloseX, lpModalCloseY, closeSz, closeSz) && lpModalAnim > 0.6f;
        lpModalCloseHover = animHover(lpModalCloseHover, xHover, delta * 7f);
        CrosshairIcons.drawAt(graphics, 10, lpModalCloseX + 3, lpModalCloseY + 3, 10, scaleAlpha(lerpColor(0xCCCCCCCC, 0xFFFFFFFF, lpModalCloseHover), a));

        graphics.method_51448().popMatrix();
    }

    /** Renders a section header (uppercase + accent bar) followed by stacked feature rows. */
    @Unique private int crosshair$drawLpSection(class_332 graphics, int x, int y, int w, String title, int accent, int a, String[] lines) {
        // Draws a coloured title, one bullet row per line at rowH spacing, and finally a 3 px
        // accent bar down the left of the block. Returns y + barH + 6 + lines.length * rowH; with
        // rowH 22, two lines return y + barH + 50.
        int yc = y;
        // Header row with accent bar
        int barH = CrosshairFont.height() + 8;
        int accentBarW = 3;
        int rowH = Math.max(22, CrosshairFont.heightSmall() + 12); // enough to fit small text without overlap
        int textX = x + accentBarW + 12;
        CrosshairFont.draw(graphics, title, textX, yc, scaleAlpha(accent, a));
        // rowH here matches the caller's estimate in crosshair$renderLpModal; changing one formula
        // without the other makes the modal's height estimate disagree with what is drawn.
        yc += barH + 6;
        // Feature rows
        for (String line : lines) {
            // Bullet dot
            int dotR = 3;
            int dotY = yc + 3;
            graphics.method_25294(textX, dotY, textX + dotR, dotY + dotR, scaleAlpha(accent, a));
            CrosshairFont.drawSmall(graphics, line, textX + dotR + 7, yc, scaleAlpha(0xFFD0D5DE, a));
            yc += rowH;
        }
        // Vertical accent side bar
        int blockH = yc - y;
        // Drawn last because its height is only known after the rows; it starts 2 px above y to
        // line up with the title.
        CrosshairGuiUtils.drawRoundedRect(graphics, x, y - 2, accentBarW, blockH + 2, 2, scaleAlpha(accent, a));
        return y + blockH; // returns next yCursor — caller adds gapBetween
    }

    /** Format a non-negative long with thousands separator (e.g. 32100 → "32,100"). */
    @Unique private static String crosshair$formatThousands(long value) {
        // Copies digits from the right and adds a comma after every third unless it is the leading
        // digit: 100 stays "100" and 1234567 becomes "1,234,567". Negative values return "0".
        if (value < 0L) return "0";
        String s = Long.toString(value);
        StringBuilder out = new StringBuilder();
        int count = 0;
        for (int i = s.length() - 1; i >= 0; i--) {
            out.append(s.charAt(i));
            count++;
            // The i != 0 test prevents a leading comma when the digit count is a multiple of
            // three, as in 100 or 100000.
            if (count == 3 && i != 0) {
                out.append(',');
                count = 0;
            }
        }
        return out.reverse().toString();
    }

    // ── Banner ──

    private void crosshair$computeBannerLayout() {
        // Banner is disabled; a zero size hides it and its click target.
        crosshair$bannerW = 0;
        crosshair$bannerH = 0;
    }

    private void renderBanner(class_332 graphics, int mouseX, int mouseY, float delta, float rev) {
        // Banner is disabled; a zero size hides it and its click target.
        crosshair$bannerW = 0;
        crosshair$bannerH = 0;
    }

    /** Render the banner image scaled to (w,h) with rounded mask via per-row scissor. */
    @Unique private void crosshair$drawBannerClippedImage(class_332 graphics, int x, int y, int w, int h, int r, float imgScale, int alpha) {
        // Clip to the inner rectangle (full rows minus rounded corner triangles)
        graphics.method_44379(x, y + r, x + w, y + h - r);
        // The middle band is drawn once, under a scissor that leaves out the top and bottom r
        // rows; the corner rows are drawn one at a time in the loop below. Each method_44379 is
        // paired with a method_44380 before the next scissor is set.
        crosshair$drawBannerScaled(graphics, x, y, w, h, imgScale, alpha);
        graphics.method_44380();

        // Round the corners by drawing horizontal bands with insets matching r
        for (int row = 0; row < r; row++) {
            // Distance from rounded corner curve at this row
            double dy = (r - row - 0.5);
            // The corner inset comes from the circle equation at the row centre. With r 9, row 0
            // (dy 8.5) gives ceil(9 - 2.96) = 7 px and row 8 (dy 0.5) gives ceil(0.014) = 1 px;
            // each top row and its mirrored bottom row share the same inset.
            int inset = (int) Math.ceil(r - Math.sqrt((double) r * r - dy * dy));
            // Top row band
            graphics.method_44379(x + inset, y + row, x + w - inset, y + row + 1);
            crosshair$drawBannerScaled(graphics, x, y, w, h, imgScale, alpha);
            graphics.method_44380();
            // Bottom row band (mirror)
            graphics.method_44379(x + inset, y + h - 1 - row, x + w - inset, y + h - row);
            crosshair$drawBannerScaled(graphics, x, y, w, h, imgScale, alpha);
            graphics.method_44380();
        }
    }

    /**
     * Draw the remote/local banner at (x,y,w,h), scaled by {@code imgScale} about its
     * center, mapping the texture's source dimensions onto the destination quad.
     */
    @Unique private void crosshair$drawBannerScaled(class_332 graphics, int x, int y, int w, int h, float imgScale, int alpha) {
        // Uses the news-cache banner with its reported source size, and falls back to the bundled
        // BANNER at 875x400 when there is no texture or either size is not positive.
        class_2960 tex = gg.obrovik.client.title.util.CrosshairNewsCache.getBannerTexture();
        int srcW, srcH;
        if (tex != null) {
            srcW = gg.obrovik.client.title.util.CrosshairNewsCache.getBannerSrcW();
            srcH = gg.obrovik.client.title.util.CrosshairNewsCache.getBannerSrcH();
            if (srcW <= 0 || srcH <= 0) { tex = BANNER; srcW = BANNER_FALLBACK_SRC_W; srcH = BANNER_FALLBACK_SRC_H; }
        } else {
            tex = BANNER;
            srcW = BANNER_FALLBACK_SRC_W;
            srcH = BANNER_FALLBACK_SRC_H;
        }
        crosshair$applySmoothFilter(tex);
        // Scale about the destination center so the zoom is symmetric.
        float cx = x + w * 0.5f;
        float cy = y + h * 0.5f;
        // Popped after the draw, so neither the zoom nor the quad mapping leaks to the caller.
        // With imgScale 1 the zoom is an identity. A source of 875x400 drawn into 160x72 is scaled
        // by 0.183 horizontally and 0.18 vertically.
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(cx, cy);
        graphics.method_51448().scale(imgScale, imgScale);
        graphics.method_51448().translate(-cx, -cy);
        graphics.method_51448().translate(x, y);
        // Map the source rect onto (0,0,w,h): scaleX = w/srcW, scaleY = h/srcH.
        graphics.method_51448().scale((float) w / srcW, (float) h / srcH);
        TextureHelper.drawTexture(graphics, tex, 0, 0, srcW, srcH, alpha);
        graphics.method_51448().popMatrix();
    }

    /**
     * Applies the same row-by-row rounded clip as crosshair$drawBannerClippedImage, but draws
     * through drawBannerTex without the centre zoom.
     */
    @SuppressWarnings("unused")
    private void renderBannerImage(class_332 graphics, int x, int y, int w, int h, int r, int alpha) {
        graphics.method_44379(x, y + r, x + w, y + h - r);
        drawBannerTex(graphics, x, y, w, h, alpha);
        graphics.method_44380();
        for (int row = 0; row < r; row++) {
            double dy = r - row - 0.5;
            int inset = (int) Math.ceil(r - Math.sqrt((double) r * r - dy * dy));
            graphics.method_44379(x + inset, y + row, x + w - inset, y + row + 1);
            drawBannerTex(graphics, x, y, w, h, alpha);
            graphics.method_44380();
            graphics.method_44379(x + inset, y + h - 1 - row, x + w - inset, y + h - row);
            drawBannerTex(graphics, x, y, w, h, alpha);
            graphics.method_44380();
        }
    }

    /**
     * Picks the texture with the same fallback as crosshair$drawBannerScaled, then maps the source
     * size directly onto (x, y, w, h) with no zoom.
     */
    @SuppressWarnings("unused")
    private void drawBannerTex(class_332 graphics, int x, int y, int w, int h, int alpha) {
        class_2960 tex = gg.obrovik.client.title.util.CrosshairNewsCache.getBannerTexture();
        int srcW, srcH;
        if (tex != null) {
            srcW = gg.obrovik.client.title.util.CrosshairNewsCache.getBannerSrcW();
            srcH = gg.obrovik.client.title.util.CrosshairNewsCache.getBannerSrcH();
            if (srcW <= 0 || srcH <= 0) { tex = BANNER; srcW = BANNER_FALLBACK_SRC_W; srcH = BANNER_FALLBACK_SRC_H; }
        } else {
            tex = BANNER;
            srcW = BANNER_FALLBACK_SRC_W;
            srcH = BANNER_FALLBACK_SRC_H;
        }
        crosshair$applySmoothFilter(tex);
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(x, y);
        graphics.method_51448().scale((float) w / srcW, (float) h / srcH);
        TextureHelper.drawTexture(graphics, tex, 0, 0, srcW, srcH, alpha);
        graphics.method_51448().popMatrix();
    }

    // ── Legal disclaimer (bottom-right corner, scaled down) ──

    private void renderDisclaimer(class_332 graphics, float rev) {
        // Draws one grey line at 65% size near the bottom-right corner, fading in with rev.
        String line1 = "Not affiliated with Mojang or Microsoft.";
        float scale = 0.65f;
        int w1 = field_22793.method_1727(line1);
        int a = (int) (rev * 255);
        int col = scaleAlpha(0xFF444444, a);
        float lineH = 9f * scale;

        graphics.method_51448().pushMatrix();
        graphics.method_51448().scale(scale, scale);
        // Coordinates are divided by the scale because they are given inside the scaled matrix.
        // For a width of 854 and text 200 px wide, x = (854 - 130) / 0.65 - 4 = 1109, which puts
        // the text's right edge about 3 px from the screen edge after scaling.
        graphics.method_51433(field_22793, line1, (int) ((field_22789 - w1 * scale) / scale) - 4, (int) ((field_22790 - lineH) / scale) - 4, col, false);
        graphics.method_51448().popMatrix();
    }

    // ── Tooltip ──

    private void renderTooltip(class_332 graphics, int cx, int labelY, String text, boolean below, float alpha) {
        // Draws a small label box with a 3 px arrow at (cx, labelY): the box is above the anchor
        // when below is false and under it when true. alpha is a hover level; at 0.05 or less
        // nothing is drawn, otherwise it is clamped to 0..1 and eased by 1 - (1 - t)^2, so 0.5
        // becomes 0.75.
        if (alpha <= 0.05f) return;
        float eased = Math.max(0f, Math.min(1f, alpha));
        eased = 1f - (1f - eased) * (1f - eased); // ease out
        int a = (int) (eased * 255);

        int padX = 8, padY = 4;
        int tw = CrosshairFont.widthSmall(text) + padX * 2;
        int th = CrosshairFont.heightSmall() + padY * 2;
        // Keeps the box 2 px inside both screen edges; the arrow is not clamped and stays at cx.
        int tx = Math.max(2, Math.min(cx - tw / 2, field_22789 - tw - 2));
        int gapY = 5;
        int slide = (int) ((1.0f - eased) * (below ? -6 : 6));
        // The box starts 6 px closer to the anchor and moves out to its final place as the ease
        // reaches 1.
        int ty = (below ? labelY + gapY : labelY - th - gapY) + slide;

        CrosshairGuiUtils.drawRoundedRect(graphics, tx, ty, tw, th, 4, scaleAlpha(0xDD0E0F15, a));
        CrosshairGuiUtils.drawRoundedRectBorder(graphics, tx, ty, tw, th, 4, 1, scaleAlpha(0x33FFFFFF, a));

        // The arrow is three 1 px rows 6, 4 and 2 px wide; the 6 px row is farthest from the box
        // and the 2 px row touches the box edge.
        int tri = 3;
        int triX = cx - tri;
        if (below) {
            for (int i = 0; i < tri; i++) {
                graphics.method_25294(triX + i, ty - (tri - i), triX + tri * 2 - i, ty - (tri - i) + 1, scaleAlpha(0xDD0E0F15, a));
            }
        } else {
            for (int i = 0; i < tri; i++) {
                graphics.method_25294(triX + i, ty + th + (tri - i) - 1, triX + tri * 2 - i, ty + th + (tri - i), scaleAlpha(0xDD0E0F15, a));
            }
        }
        int textCol = scaleAlpha(0xFFE3E8F0, a);
        // When the small font reports zero width for the text, it is drawn with field_22793
        // through method_25303 instead.
        if (CrosshairFont.widthSmall(text) > 0) {
            CrosshairFont.drawSmall(graphics, text, tx + padX, ty + (th - CrosshairFont.heightSmall()) / 2 + 1, textCol);
        } else {
            graphics.method_25303(field_22793, text, tx + padX, ty + (9 - 9) / 2 + 1, textCol);
        }
    }

    // ── Group helpers ──

    private int groupStartY() {
        // Top of the logo-and-buttons group: a 154 px block centred vertically and raised 10 px,
        // so a height of 480 gives 240 - 77 - 10 = 153. Every vertical position in the main column
        // is derived from this.
        int groupH = 154;
        return field_22790 / 2 - groupH / 2 - 10;
    }

    /**
     * Runs at the head of class_442.method_25402 and, for the displayed instance, tests the
     * rectangles stored by the last frame in a fixed priority order. A handled click sets the
     * return value to true, which cancels the target. A click that matches nothing returns without
     * a value, so the original handler still runs.
     */
    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void crosshairClick(net.minecraft.class_11909 event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
        class_310 mc = field_22787;
        if (mc == null || mc.field_1755 != (Object) this) return;
        // Recomputes the icon and close button positions from the current size, so they are
        // correct even if no frame has been drawn since a resize.
        crosshair$updateTitleButtonLayout();

        double mx = event.comp_4798();
        double my = event.comp_4799();

        // Modals capture all clicks while open (anything outside the panel closes it).
        if (manageOpen && manageAnim > 0.5f) {
            // Once more than half open, the manage modal takes every click: the close X, Add
            // (which switches to the dropdown with the Add sub-rows expanded), an account row, or
            // a click outside to dismiss it. Clicks on empty panel space are consumed and do
            // nothing.
            int closeR = 16;
            if (inside(mx, my, manageCloseX, manageCloseY, closeR, closeR)) { playClick(); manageOpen = false; cir.setReturnValue(true); return; }
            if (inside(mx, my, manageAddX, manageAddY, manageAddW, manageAddH)) {
                playClick(); manageOpen = false; accountMenuOpen = true; accountMenuAddExpanded = true; cir.setReturnValue(true); return;
            }
            for (int i = 0; i < manageRowCount; i++) {
                if (inside(mx, my, manageRowX[i], manageRowY[i], manageRowW[i], manageRowH[i])) {
                    String targetId = manageRowAccountId[i];
                    // Clicking the row that is already active, or a row with no id, is consumed
                    // without a request. Otherwise the IPC result only selects the toast text, and
                    // the modal closes either way.
                    if (targetId != null && !targetId.equals(gg.obrovik.client.title.launcher.CrosshairLauncherAccountsBridge.getActiveId())) {
                        playClick();
                        // Ask the launcher to switch to the selected account.
                        boolean sent = gg.obrovik.client.title.launcher.CrosshairLauncherIpc.requestSwitchAccount(targetId);
                        crosshair$showAccountIpcToast(sent
                            ? "Switching account..."
                            : "Could not signal launcher.");
                        manageOpen = false;
                    }
                    cir.setReturnValue(true); return;
                }
            }
            if (!inside(mx, my, manageX, manageY, manageW, manageH)) { playClick(); manageOpen = false; cir.setReturnValue(true); return; }
            cir.setReturnValue(true); return;
        }
        // The close X, the Got it button or a click outside closes the coming-soon modal; while it
        // is more than half open, every click is consumed.
        if (comingSoonOpen && comingSoonAnim > 0.5f) {
            int closeR = 16;
            if (inside(mx, my, comingSoonCloseX, comingSoonCloseY, closeR, closeR)
                    || inside(mx, my, comingSoonOkX, comingSoonOkY, comingSoonOkW, comingSoonOkH)) {
                playClick(); comingSoonOpen = false; cir.setReturnValue(true); return;
            }
            if (!inside(mx, my, comingSoonX, comingSoonY, comingSoonW, comingSoonH)) {
                playClick(); comingSoonOpen = false; cir.setReturnValue(true); return;
            }
            cir.setReturnValue(true); return;
        }

        // ── Account dropdown ──
        if (accountMenuOpen && accountMenuAnim > 0.4f) {
            // Dropdown checks run only past 40% open. The Add row toggles the sub-rows, which
            // changes the menu height on the next frame. The sub-row tests also require the
            // expanded state, because their rectangles keep their last values while hidden.
            if (inside(mx, my, accountMenuAddX, accountMenuAddY, accountMenuAddW, accountMenuAddH)) {
                playClick();
                accountMenuAddExpanded = !accountMenuAddExpanded;
                cir.setReturnValue(true); return;
            }
            if (accountMenuAddExpanded && inside(mx, my, accountMenuMsX, accountMenuMsY, accountMenuMsW, accountMenuMsH)) {
                playClick();
                // Ask the launcher to start a Microsoft login.
                boolean sent = gg.obrovik.client.title.launcher.CrosshairLauncherIpc.requestAddMicrosoft();
                crosshair$showAccountIpcToast(sent ? "Opening Microsoft login in launcher..." : "Could not signal launcher.");
                accountMenuOpen = false;
                cir.setReturnValue(true); return;
            }
            if (accountMenuAddExpanded && inside(mx, my, accountMenuOfflineX, accountMenuOfflineY, accountMenuOfflineW, accountMenuOfflineH)) {
                playClick();
                boolean sent = gg.obrovik.client.title.launcher.CrosshairLauncherIpc.requestAddOffline();
                crosshair$showAccountIpcToast(sent ? "Opening offline account in launcher..." : "Could not signal launcher.");
                accountMenuOpen = false;
                cir.setReturnValue(true); return;
            }
            // Refreshes the launcher account list before opening the manage modal, which reads it
            // on its next draw.
            if (inside(mx, my, accountMenuManageX, accountMenuManageY, accountMenuManageW, accountMenuManageH)) {
                playClick();
                // Refresh the saved account list before showing it.
                gg.obrovik.client.title.launcher.CrosshairLauncherAccountsBridge.refresh();
                manageOpen = true; accountMenuOpen = false; cir.setReturnValue(true); return;
            }
            // A click outside both the menu and the pill only closes the menu and is consumed
            // without a sound. A click on the pill falls through to the toggle below, which closes
            // the menu. A click inside the menu that hits no row is not consumed here and
            // continues down the checks.
            if (!inside(mx, my, accountMenuX, accountMenuY, accountMenuW, accountMenuH) && !inside(mx, my, accountPillX, accountPillY, accountPillW, accountPillH)) {
                accountMenuOpen = false; cir.setReturnValue(true); return;
            }
        }

        // Account pill (top-left) — toggles the account dropdown
        if (accountPillW > 0 && inside(mx, my, accountPillX, accountPillY, accountPillW, accountPillH)) {
            // The pill width always includes fixed padding, so once a frame has been drawn this
            // check is positive.
            playClick();
            accountMenuOpen = !accountMenuOpen;
            cir.setReturnValue(true); return;
        }

        // LeafPoints "How it works" modal — captures clicks while open
        if (lpModalOpen && lpModalAnim > 0.5f) {
            // The close X, the store button (which opens the store URI and closes the modal) or a
            // click outside closes the points modal; clicks inside it are consumed.
            int closeR = 16;
            if (inside(mx, my, lpModalCloseX, lpModalCloseY, closeR, closeR)) { playClick(); lpModalOpen = false; cir.setReturnValue(true); return; }
            if (inside(mx, my, lpModalStoreX, lpModalStoreY, lpModalStoreW, lpModalStoreH)) {
                playClick();
                crosshair$openUri("https://client.example/store");
                lpModalOpen = false; cir.setReturnValue(true); return;
            }
            if (!inside(mx, my, lpModalX, lpModalY, lpModalW, lpModalH)) { playClick(); lpModalOpen = false; cir.setReturnValue(true); return; }
            cir.setReturnValue(true); return;
        }

        // Account modal — captures clicks while open
        if (accountModalOpen && accountModalAnim > 0.5f) {
            // Same pattern for the account modal: its manage button sends requestManageAccounts
            // and reports the result through the toast.
            int closeR = 16;
            if (inside(mx, my, accountModalCloseX, accountModalCloseY, closeR, closeR)) { playClick(); accountModalOpen = false; cir.setReturnValue(true); return; }
            if (inside(mx, my, accountModalManageX, accountModalManageY, accountModalManageW, accountModalManageH)) {
                playClick();
                // Ask the launcher to open its account manager.
                boolean sent = gg.obrovik.client.title.launcher.CrosshairLauncherIpc.requestManageAccounts();
                crosshair$showAccountIpcToast(sent
                    ? "Opening account manager in launcher..."
                    : "Could not signal launcher.");
                accountModalOpen = false;
                cir.setReturnValue(true); return;
            }
            if (!inside(mx, my, accountModalX, accountModalY, accountModalW, accountModalH)) { playClick(); accountModalOpen = false; cir.setReturnValue(true); return; }
            cir.setReturnValue(true); return;
        }

        // LeafPoints pill — opens the "How it works" modal
        if (lpPillW > 0 && inside(mx, my, lpPillX, lpPillY, lpPillW, lpPillH)) {
            // The pill width stays 0 until user data loads, so clicks here do nothing before then.
            playClick();
            lpModalOpen = true;
            cir.setReturnValue(true); return;
        }

        // Character panel drag — start rotation
        if (charPanelW > 0 && inside(mx, my, charPanelX, charPanelY, charPanelW, charPanelH)) {
            // Only records the anchor x and the time; renderCharacterPanel then follows the
            // pointer each frame until the button is released.
            characterDragging = true;
            characterDragLastMx = mx;
            characterLastInteractMs = System.currentTimeMillis();
            cir.setReturnValue(true); return;
        }

        // Main menu buttons: Singleplayer and Multiplayer.
        for (int i = 0; i < MAIN_BTN_COUNT; i++) {
            // Uses btnX and btnY from the last frame. Slot 0 opens class_526 and slot 1 opens
            // class_500, each constructed with this screen as its argument.
            if (inside(mx, my, btnX[i], btnY[i], BTN_W, BTN_H)) {
                playClick();
                // The switch covers only slots 0 and 1, which is all MAIN_BTN_COUNT allows.
                switch (i) {
                    case 0 -> field_22787.method_1507(new class_526(this));
                    case 1 -> field_22787.method_1507(new class_500(this));
                }
                cir.setReturnValue(true); return;
            }
        }

        // Drops card opens the cosmetics screen
        if (dropsCardVisible && dropsCardW > 0 && inside(mx, my, dropsCardX, dropsCardY, dropsCardW, dropsCardH)) {
            // Opens the same CosmeticsScreen as the cosmetics icon button.
            playClick();
            field_22787.method_1507(new gg.obrovik.client.cosmet.gui.CosmeticsScreen());
            cir.setReturnValue(true); return;
        }

        // Cosmetics / Settings / Mods — custom icon buttons
        if (inside(mx, my, cosmX, iconBtnY, ICON_BTN_SZ, ICON_BTN_SZ)) {
            // Icon hit tests use the positions set by crosshair$updateTitleButtonLayout at the top
            // of this handler.
            playClick();
            field_22787.method_1507(new gg.obrovik.client.cosmet.gui.CosmeticsScreen());
            cir.setReturnValue(true); return;
        }
        if (inside(mx, my, settX, iconBtnY, ICON_BTN_SZ, ICON_BTN_SZ)) {
            playClick();
            field_22787.method_1507(new gg.obrovik.client.gui.CrosshairSettingsScreen(this));
            cir.setReturnValue(true); return;
        }
        if (inside(mx, my, modsX, iconBtnY, ICON_BTN_SZ, ICON_BTN_SZ)) {
            playClick();
            // Record the mod menu open for freeze diagnostics.
            gg.obrovik.client.debug.ModMenuFreezeDiagnostics.onRightShift("title_mods_button");
            field_22787.method_1507(new gg.obrovik.client.gui.CrosshairModMenuScreen());
            cir.setReturnValue(true); return;
        }

        // Close button
        if (inside(mx, my, closeX, closeBtnY, ICON_BTN_SZ, ICON_BTN_SZ)) {
            // Plays the click sound, then calls field_22787.method_1592().
            playClick();
            field_22787.method_1592();
            cir.setReturnValue(true); return;
        }

        // Banner — open the URL from the news cache, with a fallback when none is configured.
        // Use only the banner's actual hit-box (plus a small margin).
        crosshair$computeBannerLayout();
        // The banner hit box is its rectangle grown by 3 px on every side; a zero width turns it
        // off.
        if (crosshair$bannerW > 0
                && inside(mx, my,
                    crosshair$bannerX - 3, crosshair$bannerY - 3,
                    crosshair$bannerW + 6, crosshair$bannerH + 6)) {
            String url = gg.obrovik.client.title.util.CrosshairNewsCache.getClickUrl();
            // A blank URL is replaced by a built-in one only when the news cache reports itself
            // unconfigured; a configured cache with no URL leaves the click unhandled.
            if ((url == null || url.isBlank()) && !gg.obrovik.client.title.util.CrosshairNewsCache.isConfigured()) {
                url = "https://client.example";
            }
            if (url != null && !url.isBlank()) {
                playClick();
                crosshair$openUri(url);
                cir.setReturnValue(true); return;
            }
        }
    }

    /**
     * Opens the store URI through crosshair$openUri, which logs a failure instead of throwing.
     */
    private void openStore() {
        crosshair$openUri("https://client.example/store");
    }

    /**
     * Draws both diagonals 1 px thick and leaves out the first and last pixel of each, so a 10 px
     * box gets 8-pixel strokes.
     */
    private static void drawXIcon(class_332 graphics, int cx, int cy, int size, int col) {
        for (int d = 1; d < size - 1; d++) {
            graphics.method_25294(cx + d, cy + d, cx + d + 1, cy + d + 1, col);
            graphics.method_25294(cx + size - 1 - d, cy + d, cx + size - d, cy + d + 1, col);
        }
    }

    /**
     * Plays class_3417.field_15015, built with class_1109.method_47978 and a 1.0 argument, through
     * field_22787.method_1483().
     */
    private void playClick() {
        field_22787.method_1483().method_4873(
                class_1109.method_47978(class_3417.field_15015, 1.0f));
    }

    /**
     * Moves cur toward 1 when hovered and toward 0 otherwise by a smoothstep of min(1, 1.6 *
     * speed). With speed 7 * 0.016 = 0.112, k is 0.179 and the step factor about 0.085, so one
     * frame takes 0 to about 0.085. Values within 0.01 of 0 or 0.001 of 1 snap to the target, so
     * the animation actually ends.
     */
    private static float animHover(float cur, boolean hovered, float speed) {
        float target = hovered ? 1.0f : 0.0f;
        float k = Math.min(1.0f, speed * 1.6f);
        float eased = k * k * (3.0f - 2.0f * k);
        float next = cur + (target - cur) * eased;
        if (!hovered && next < 0.01f) next = 0f;
        if (hovered && next > 0.999f) next = 1f;
        return next;
    }

    /**
     * Half-open test: x = 10 with w = 18 covers 10 <= mx < 28, so two boxes that touch never both
     * match. Double inputs keep the click coordinates' sub-pixel precision.
     */
    private static boolean inside(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /**
     * Truncates toward zero: from 26 to 51 at t 0.5 gives 38.
     */
    private static int lerpInt(int a, int b, float t) {
        return (int)(a + (b - a) * t);
    }

    /** Multiply the alpha byte of an ARGB color by an int alpha (0..255). */
    private static int scaleAlpha(int argb, int alpha) {
        // Multiplies and then divides as integers: an alpha byte of 0xCC (204) with alpha 128
        // gives 204 * 128 / 255 = 102 (0x66), and RGB is left untouched. The result stays a valid
        // byte for alpha in 0..255.
        int a = ((argb >>> 24) & 0xFF) * alpha / 255;
        return (a << 24) | (argb & 0xFFFFFF);
    }

    /**
     * Interpolates each ARGB channel separately, with truncation: 0x1AFFFFFF to 0x33FFFFFF at 0.5
     * gives alpha 26 + 12.5, truncated to 38 (0x26), with RGB unchanged.
     */
    private static int lerpColor(int from, int to, float t) {
        int fa = (from >>> 24) & 0xFF, ta = (to >>> 24) & 0xFF;
        int fr = (from >>> 16) & 0xFF, tr = (to >>> 16) & 0xFF;
        int fg = (from >>>  8) & 0xFF, tg = (to >>>  8) & 0xFF;
        int fb =  from         & 0xFF, tb =  to         & 0xFF;
        return (lerpInt(fa, ta, t) << 24)
                | (lerpInt(fr, tr, t) << 16)
                | (lerpInt(fg, tg, t) << 8)
                | lerpInt(fb, tb, t);
    }

    /**
     * Uses java.awt.Desktop to browse the URI; any throwable, such as an unsupported desktop or a
     * malformed URI string, is caught and logged as a warning with the URL.
     */
    private static void crosshair$openUri(String url) {
        try { java.awt.Desktop.getDesktop().browse(java.net.URI.create(url)); }
        catch (Throwable ignored) { gg.obrovik.client.TeloMod.LOGGER.warn("[Crosshair] Could not open URI: {}", url); }
    }

    /**
     * Reads the left mouse-button state.
     * We primarily query GLFW via the window handle; if no handle can be found
     * we fall back to Minecraft's internal Mouse helper.
     */
    @Unique private boolean crosshair$isLeftMouseDown() {
        // Polls the button state directly instead of waiting for events, which lets the drag loop
        // notice a release that happens anywhere; with no client it reports not pressed.
        class_310 mc = field_22787;
        if (mc == null) return false;
        long handle = crosshair$glfwWindowHandle(mc);
        if (handle != 0L) {
            return GLFW.glfwGetMouseButton(handle, GLFW.GLFW_MOUSE_BUTTON_LEFT)
                    == GLFW.GLFW_PRESS;
        }
        return mc.field_1729.method_1608();
    }

    /** Toggles the OS cursor between arrow and hand while we own the screen. */
    @Unique private void crosshair$setHandCursor(boolean hand) {
        // Does nothing without a window handle. Passing 0 to glfwSetCursor restores the default
        // arrow, and the hand cursor is created once and kept in the static field.
        class_310 mc = field_22787;
        if (mc == null) return;
        long handle = crosshair$glfwWindowHandle(mc);
        if (handle == 0L) return;
        // null cursor handle = GLFW default arrow.
        if (handCursor == 0L) {
            handCursor = GLFW.glfwCreateStandardCursor(GLFW.GLFW_HAND_CURSOR);
        }
        GLFW.glfwSetCursor(handle, hand ? handCursor : 0L);
    }

    /**
     * Finds the native window handle by reflection on the object returned by method_22683(). It
     * tries each name in order and returns the first public no-argument method that returns a
     * primitive long. Absent names are skipped, and 0 means no handle was found.
     */
    @Unique private static long crosshair$glfwWindowHandle(class_310 mc) {
        if (mc == null) return 0L;
        class_1041 w = mc.method_22683();
        if (w == null) return 0L;
        for (String name : new String[] { "getWindow", "getWindowHandle", "handle", "getHandle" }) {
            try {
                Method m = w.getClass().getMethod(name);
                Class<?> ret = m.getReturnType();
                if (ret == long.class) {
                    return (Long) m.invoke(w);
                }
            } catch (ReflectiveOperationException ignored) {
                // try next accessor name
            }
        }
        return 0L;
    }
}
