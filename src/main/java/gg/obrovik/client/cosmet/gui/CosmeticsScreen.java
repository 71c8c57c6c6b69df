/*
 * Shows a draggable rounded window with a tab strip in its header and a wardrobe panel filling the
 * area below. Setup sizes the window against the screen and places it at the remembered drag
 * position or in the centre, then sets the panel bounds. Each frame it draws the overlay, the
 * window body, the header, the panel and the border, in that order. A mouse press is tried against
 * the close button, the tabs, the header drag area and the panel, in that order. Closing always
 * reverts the cosmetic preview to its committed state before returning to the parent, if there is
 * one.
 */
package gg.obrovik.client.cosmet.gui;

import gg.obrovik.client.cosmet.CosmeticStore;
import gg.obrovik.client.gui.CrosshairLeafBranding;
import gg.obrovik.client.gui.CrosshairModMenuScreen;
import gg.obrovik.client.gui.CrosshairSettingsScreen;
import gg.obrovik.client.gui.leafport.util.GuiUtils;
import gg.obrovik.client.gui.leafport.util.LeafFont;
import gg.obrovik.client.gui.leafport.util.LeafLayout;
import gg.obrovik.client.gui.leafport.util.WindowDrag;
import gg.obrovik.client.title.screen.CrosshairWaypointsScreen;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * The Wardrobe — a rounded window with a tab strip in its header. Only the
 * Wardrobe tab has content here; the other tabs switch to their own screens.
 * Closing returns to {@code parent} when one is provided.
 */
public final class CosmeticsScreen extends class_437 {
    /**
     * Upper bounds for the window; the real size is chosen by LeafLayout.fit from the screen size,
     * with 380 by 220 as the lower bounds.
     */
    private static final int WIN_W_MAX = 540, WIN_H_MAX = 320;
    private int winW = WIN_W_MAX, winH = WIN_H_MAX;
    private static final int CONTENT_PAD = 12;

    private static final int C_ACCENT = 0xFF8B5CF6;

    /**
     * The order of this array must match the TAB_* indices, because the header drawing and the
     * click hit-testing both walk it by index.
     */
    private static final String[] TABS = {"MODS", "COSMETICS", "SETTINGS", "WAYPOINTS", "WARDROBE"};
    private static final int TAB_MODS = 0;
    private static final int TAB_COSMETICS = 1;
    private static final int TAB_SETTINGS = 2;
    private static final int TAB_WAYPOINTS = 3;
    private static final int TAB_WARDROBE = 4;

    private int wx, wy;
    private final class_437 parent;

    private final WindowDrag drag = new WindowDrag();
    private final CrosshairWardrobePanel wardrobe = new CrosshairWardrobePanel();

    /**
     * Index of the highlighted tab. A click only ever sets it to COSMETICS or WARDROBE; the other
     * tabs open their own screens instead.
     */
    private int activeTab = TAB_WARDROBE;

    public CosmeticsScreen() {
        this(null, TAB_WARDROBE);
    }

    public CosmeticsScreen(class_437 parent) {
        this(parent, TAB_WARDROBE);
    }

    /**
     * tab picks the highlighted header entry; TAB_COSMETICS also switches the panel to its capes
     * tab during setup.
     */
    public CosmeticsScreen(class_437 parent, int tab) {
        super(class_2561.method_43470("Wardrobe"));
        this.parent = parent;
        this.activeTab = tab;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        winW = LeafLayout.fit(this.field_22789, WIN_W_MAX, 380);
        winH = LeafLayout.fit(this.field_22790, WIN_H_MAX, 220);
        // The remembered position is clamped so the whole window stays on screen, e.g. screen
        // width 800, winW 540, lastWx 700 gives wx = min(260, 700) = 260.
        if (WindowDrag.hasRemembered()) {
            wx = Math.max(0, Math.min(this.field_22789 - winW, WindowDrag.lastWx));
            wy = Math.max(0, Math.min(this.field_22790 - winH, WindowDrag.lastWy));
        } else {
            // Centred, e.g. (800 - 540) / 2 = 130.
            wx = (this.field_22789 - winW) / 2;
            wy = (this.field_22790 - winH) / 2;
        }
        layoutWardrobe();
        // The panel's cancel action goes through the close path, so the preview is reverted there
        // too.
        wardrobe.setOnCancel(this::method_25419);
        if (activeTab == TAB_COSMETICS) {
            wardrobe.setTab(CrosshairWardrobePanel.Tab.CAPES);
        }
    }

    private void layoutWardrobe() {
        int x = wx + CONTENT_PAD;
        // The panel starts below the 44-pixel header plus a 6-pixel gap. Its height removes the
        // header and one pad, so it ends at wy + winH - 6, e.g. winH 320 gives y = wy + 50 and h =
        // 264.
        int y = wy + 44 + 6;
        int w = winW - CONTENT_PAD * 2;
        int h = winH - 44 - CONTENT_PAD;
        wardrobe.setBounds(x, y, w, h);
        wardrobe.setAlpha(255);
    }

    @Override
    public void method_25410(int width, int height) {
        super.method_25410(width, height);
        winW = LeafLayout.fit(width, WIN_W_MAX, 380);
        winH = LeafLayout.fit(height, WIN_H_MAX, 220);
        // Unlike setup, a resize ignores the remembered drag position and recentres.
        wx = (width - winW) / 2;
        wy = (height - winH) / 2;
        layoutWardrobe();
    }

    /** Plain dim overlay instead of the default background. */
    @Override
    public void method_25420(class_332 g, int mouseX, int mouseY, float partialTick) {
        g.method_25294(0, 0, field_22789, field_22790, 0xC0000000);
    }

    /** No menu background; the window draws its own. */
    protected void method_57734(class_332 g) {}

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        // The border is drawn after the panel so the panel cannot cover the outline; the
        // superclass render comes last.
        method_25420(g, mouseX, mouseY, partialTick);

        GuiUtils.drawRoundedRect(g, wx, wy, winW, winH, 10, 0xA0000000);

        renderHeader(g, mouseX, mouseY, 255);
        wardrobe.render(g, this, mouseX, mouseY, partialTick);

        GuiUtils.drawRoundedRectBorder(g, wx, wy, winW, winH, 10, 1, 0x55FFFFFF);

        super.method_25394(g, mouseX, mouseY, partialTick);
    }

    private void renderHeader(class_332 g, int mouseX, int mouseY, int alpha) {
        int x = wx, y = wy, w = winW, h = 44;

        // One-pixel divider along the bottom edge of the header, inset 12 pixels on each side.
        g.method_25294(x + 12, y + h - 1, x + w - 12, y + h, applyAlpha(0x55FFFFFF, alpha));

        int logoH = 30;
        int logoX = x + 12;
        int logoY = y + (h - logoH) / 2;
        CrosshairLeafBranding.drawLogo(g, logoX, logoY, logoH);

        int txH = 13;
        // Keeps the 339:48 aspect of the brand text at 13 pixels high: round(13 * 339 / 48) =
        // round(91.81) = 92.
        int txW = Math.round(txH * 339f / 48f);
        int txY = y + (h - txH) / 2;
        CrosshairLeafBranding.drawText(g, logoX + logoH - 17, txY, txW, txH, alpha);

        int tabH = 24;
        int tabPadX = 10;
        int totalW = 0;
        int[] tabW = new int[TABS.length];
        for (int i = 0; i < TABS.length; i++) {
            // Each tab is its bold label width plus 10 pixels on each side; the whole strip is
            // centred in the header.
            tabW[i] = LeafFont.widthBold(TABS[i]) + tabPadX * 2;
            totalW += tabW[i];
        }
        int tx = x + (w - totalW) / 2;
        int ty = y + (h - tabH) / 2;

        GuiUtils.drawRoundedRect(g, tx, ty, totalW, tabH, 8, applyAlpha(0x80222228, alpha));
        GuiUtils.drawRoundedRectBorder(g, tx, ty, totalW, tabH, 8, 1, applyAlpha(0x55FFFFFF, alpha));

        int cx = tx;
        for (int i = 0; i < TABS.length; i++) {
            boolean sel = i == activeTab;
            // The bounds are inclusive, so the pixel column shared by two neighbouring tabs counts
            // as hovering both.
            boolean hov = mouseX >= cx && mouseX <= cx + tabW[i] && mouseY >= ty && mouseY <= ty + tabH;
            if (sel) GuiUtils.drawRoundedRect(g, cx + 2, ty + 2, tabW[i] - 4, tabH - 4, 6, applyAlpha(C_ACCENT, alpha));
            int textColor = sel ? applyAlpha(0xFFFFFFFF, alpha)
                    : hov ? applyAlpha(0xFFE8E8EC, alpha)
                    : applyAlpha(0xFF8A8A94, alpha);
            LeafFont.drawCenteredBold(g, TABS[i], cx + tabW[i] / 2, ty + (tabH - LeafFont.height()) / 2 + 1, textColor);
            cx += tabW[i];
        }

        // A 24-pixel close button, 12 pixels in from the right edge; method_25402 must use the
        // same box for its hit test.
        int cs = 24, cxBtn = x + w - cs - CONTENT_PAD, cyBtn = y + (h - cs) / 2;
        boolean hov = mouseX >= cxBtn && mouseX <= cxBtn + cs && mouseY >= cyBtn && mouseY <= cyBtn + cs;
        GuiUtils.drawRoundedRect(g, cxBtn, cyBtn, cs, cs, 5, hov ? applyAlpha(0xFFEB4444, alpha) : applyAlpha(0x80222228, alpha));
        GuiUtils.drawRoundedRectBorder(g, cxBtn, cyBtn, cs, cs, 5, 1, applyAlpha(0x55FFFFFF, alpha));
        LeafFont.drawCenteredBold(g, "x", cxBtn + cs / 2, cyBtn + 7, applyAlpha(0xFFFFFFFF, alpha));
    }

    /** Scales the color's alpha by {@code alpha}/255; a zero alpha counts as fully opaque. */
    private static int applyAlpha(int color, int alpha) {
        int a = color >>> 24 & 0xFF;
        if (a == 0) {
            a = 255;
        }
        int scaled = a * alpha / 255;
        return scaled << 24 | color & 0xFFFFFF;
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        double mx = event.comp_4798(), my = event.comp_4799();

        int closeSize = 24;
        int closeX = wx + winW - closeSize - CONTENT_PAD;
        int closeY = wy + (44 - closeSize) / 2;
        // The close button is tested first, so a press on it never starts a header drag.
        if (mx >= closeX && mx <= closeX + closeSize && my >= closeY && my <= closeY + closeSize) {
            method_25419();
            return true;
        }

        // This recomputes the same tab layout as renderHeader; the two must change together or
        // clicks will miss the drawn tabs.
        int tabH = 24;
        int tabPadX = 10;
        int totalW = 0;
        int[] tabW = new int[TABS.length];
        for (int i = 0; i < TABS.length; i++) {
            tabW[i] = LeafFont.widthBold(TABS[i]) + tabPadX * 2;
            totalW += tabW[i];
        }
        int tx = wx + (winW - totalW) / 2;
        int ty = wy + (44 - tabH) / 2;
        int cx = tx;
        for (int i = 0; i < TABS.length; i++) {
            if (mx >= cx && mx <= cx + tabW[i] && my >= ty && my <= ty + tabH) {
                // MODS opens a screen without a reference back to this one. SETTINGS and WAYPOINTS
                // receive this screen.
                if (i == TAB_MODS) { field_22787.method_1507(new CrosshairModMenuScreen(0)); return true; }
                if (i == TAB_SETTINGS) { field_22787.method_1507(new CrosshairSettingsScreen(this)); return true; }
                if (i == TAB_WAYPOINTS) { field_22787.method_1507(new CrosshairWaypointsScreen(this)); return true; }
                // Reached only for COSMETICS and WARDROBE, which just move the highlight.
                activeTab = i;
                return true;
            }
            cx += tabW[i];
        }

        // Any other press in the 44-pixel header band starts a drag, anchored at the current mouse
        // and window positions.
        if (mx >= wx && mx <= wx + winW && my >= wy && my <= wy + 44) {
            drag.start(mx, my, wx, wy);
            return true;
        }

        // The panel sees a press only when the close button, the tabs and the header have all
        // missed it.
        if (wardrobe.mouseClicked(mx, my, event.comp_4800().comp_4801())) return true;

        return super.method_25402(event, doubleClick);
    }

    @Override
    public boolean method_25403(class_11909 event, double dx, double dy) {
        if (drag.active) {
            // Anchor plus mouse travel since the press, clamped on screen and remembered for the next
            // opening; the panel bounds follow the window.
            int nx = drag.anchorWinX + (int) (event.comp_4798() - drag.anchorMouseX);
            int ny = drag.anchorWinY + (int) (event.comp_4799() - drag.anchorMouseY);
            wx = Math.max(0, Math.min(this.field_22789 - winW, nx));
            wy = Math.max(0, Math.min(this.field_22790 - winH, ny));
            WindowDrag.remember(wx, wy);
            layoutWardrobe();
            return true;
        }
        return super.method_25403(event, dx, dy);
    }

    @Override
    public boolean method_25406(class_11909 event) {
        // Releasing the button ends a drag and consumes the event, so the panel does not also
        // receive it.
        if (drag.active) { drag.stop(); return true; }
        return super.method_25406(event);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Scrolling goes to the panel first; only an unhandled scroll reaches the superclass.
        if (wardrobe.mouseScrolled(mouseX, mouseY, scrollY)) return true;
        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void method_25419() {
        // Discard any try-on state that was not accepted before leaving.
        CosmeticStore.revertPreviewToCommitted();
        // Without a parent, the default close behaviour runs.
        if (parent != null) {
            field_22787.method_1507(parent);
        } else {
            super.method_25419();
        }
    }

    public boolean method_25421() { return false; }
}
