/*
 * Shows a cosmetics panel inside a host screen: a column of category icons, a scrolling grid of
 * the cosmetics the player owns in the chosen category, a live player preview and an Apply/Cancel
 * footer. Clicking a card only changes the preview loadout held by CosmeticStore. Apply asks the
 * store to save that preview and runs the host's apply callback once the save succeeds. Cancel
 * reverts the preview to the committed loadout before running the host's cancel callback. The host
 * must call setBounds before clicks or rendering, because every hit-test and draw position is
 * derived from those bounds.
 */
package gg.obrovik.client.cosmet.gui;

import gg.obrovik.client.cosmet.CosmeticCatalog;
import gg.obrovik.client.cosmet.CosmeticStore;
import gg.obrovik.client.cosmet.CosmeticTextures;
import gg.obrovik.client.cosmet.EquippedCosmetics;
import gg.obrovik.client.gui.leafport.util.GuiUtils;
import gg.obrovik.client.gui.leafport.util.LeafFont;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Cosmetic panel: icon sidebar (left), scrolling thumbnail grid,
 * live 3D preview (right), Apply / Cancel (bottom). Owns its own state
 * (active tab, scroll, fade alpha) and draws into a host screen.
 */
public final class CrosshairWardrobePanel {

    // ── Theme (ARGB) ─────────────────────────────────────────────────────────
    private static final int C_ACCENT        = 0xFF8B5CF6;
    private static final int C_ACCENT_DIM    = 0x668B5CF6;
    private static final int C_CARD          = 0xB0242430;
    private static final int C_CARD_HOVER    = 0xC02E2E3A;
    private static final int C_CARD_TOP      = 0x122E2E3A;
    private static final int C_CARD_BORDER   = 0x10FFFFFF;
    private static final int C_CARD_BORDER_H = 0x1FFFFFFF;
    private static final int C_TEXT_DIM      = 0xFF9A9AA8;

    // ── Layout ───────────────────────────────────────────────────────────────
    private static final int ICON_SLOT   = 26;  // sidebar icon cell size
    private static final int ICON_GAP    = 5;
    private static final int SIDEBAR_PAD = 2;
    private static final int CARD_W      = 52;
    private static final int CARD_H      = 74;
    private static final int CARD_GAP    = 6;
    private static final int CARD_CORNER = 8;
    private static final int THUMB_PAD   = 4;   // gap inside a card before the thumbnail
    private static final int LABEL_H     = 11;  // tight bottom strip for the caption
    private static final int FOOTER_H    = 32;  // apply / cancel band
    private static final int GRID_PAD_TOP  = 4;
    private static final int GRID_PAD_LEFT = 2;
    /** Right-edge width for the live 3D preview. */
    private static final int PREVIEW_W   = 72;

    // ── Sidebar icons (real vanilla items) ────────────────────────────────────
    private static final class_1799 ICON_CAPES   = new class_1799(class_1802.field_8539);
    private static final class_1799 ICON_WINGS   = new class_1799(class_1802.field_8833);
    private static final class_1799 ICON_BANDANAS = new class_1799(class_1802.field_8267);
    private static final class_1799 ICON_TAILS   = new class_1799(class_1802.field_8073);
    private static final class_1799 ICON_PETS    = new class_1799(class_1802.field_8606);

    /**
     * Declaration order sets the sidebar order, because TABS indexes into values() and iconTopY
     * places icon i at row i.
     */
    public enum Tab { CAPES, WINGS, BANDANAS, TAILS, PETS }
    private static final Tab[] TABS = Tab.values();

    // ── State ────────────────────────────────────────────────────────────────
    private int x, y, w, h;
    /**
     * Fade multiplier from 0 to 255 that applyAlpha folds into every themed color, so 255 draws
     * the theme as defined.
     */
    private int alpha = 255;
    private Tab tab = Tab.CAPES;
    private int scrollY;
    private int maxScroll;
    /**
     * Both callbacks default to no-ops, and the setters swap null for a no-op, so run() can be
     * called without a null check.
     */
    private Runnable onCancel = () -> {};
    private Runnable onApply = () -> {};

    /**
     * Rebuilds maxScroll and clamps scrollY, because both the viewport height and the column count
     * depend on the new bounds.
     */
    public void setBounds(int x, int y, int w, int h) {
        this.x = x; this.y = y; this.w = w; this.h = h;
        recalcScroll();
    }

    public void setAlpha(int alpha) { this.alpha = alpha; }

    public void setOnCancel(Runnable onCancel) { this.onCancel = onCancel != null ? onCancel : () -> {}; }

    public void setOnApply(Runnable onApply) { this.onApply = onApply != null ? onApply : () -> {}; }

    public Tab getTab() { return tab; }

    /**
     * Null is ignored; a real change resets scroll to the top, since the new category can have a
     * different number of rows.
     */
    public void setTab(Tab t) {
        if (t == null) return;
        this.tab = t;
        this.scrollY = 0;
        recalcScroll();
    }

    /**
     * Scales the color's own alpha by the panel alpha and keeps RGB as is. An alpha byte of 0
     * counts as fully opaque. Example: C_ACCENT_DIM has alpha 0x66 = 102; at panel alpha 128 this
     * gives 102 * 128 / 255 = 51.
     */
    private int applyAlpha(int color) {
        int a = (color >>> 24) & 0xFF;
        if (a == 0) a = 0xFF;
        int scaled = (a * alpha) / 0xFF;
        return (scaled << 24) | (color & 0x00FFFFFF);
    }

    // ── Geometry helpers ─────────────────────────────────────────────────────

    private int sidebarLeft() { return x + SIDEBAR_PAD; }
    /**
     * The grid starts 6 px to the right of the 26 px icon column.
     */
    private int bodyLeft()    { return sidebarLeft() + ICON_SLOT + 6; }
    private int bodyTop()     { return y + 8; }
    /**
     * Keeps PREVIEW_W plus 4 px free on the right for the player preview.
     */
    private int bodyRight()   { return x + w - PREVIEW_W - 4; }
    private int bodyBottom()  { return y + h - FOOTER_H; }
    private int gridWidth()   { return Math.max(40, bodyRight() - bodyLeft()); }
    /**
     * Takes as many 52 px cards with 6 px gaps as fit, but never fewer than 2. Example: a grid
     * width of 230 gives (230 + 6) / 58 = 4 columns.
     */
    private int gridCols()    { return Math.max(2, (gridWidth() + CARD_GAP) / (CARD_W + CARD_GAP)); }

    /**
     * Rounds the row count up and measures content height against the body height. Example: 12
     * slots in 4 columns make 3 rows, so 3 * 80 + 4 = 244 px; with h = 200 the viewport is 200 -
     * 32 - 8 = 160, so maxScroll = 84. The final clamp keeps scrollY valid after the content
     * shrinks.
     */
    private void recalcScroll() {
        // slotCount rebuilds the slot list on each call, which means ownership and asset lookups
        // run every time this executes.
        int rows = (slotCount() + gridCols() - 1) / gridCols();
        int total = rows * (CARD_H + CARD_GAP) + GRID_PAD_TOP;
        int viewport = bodyBottom() - bodyTop();
        maxScroll = Math.max(0, total - viewport);
        scrollY = Math.min(scrollY, maxScroll);
    }

    private int slotCount() { return slotsForTab(tab).size(); }

    // ── Slot model (resolved from wardrobe ∩ local assets, "Off" first) ───────

    private List<Slot> slotsForTab(Tab t) {
        List<Slot> out = new ArrayList<>();
        out.add(Slot.off());
        switch (t) {
            case CAPES -> {
                for (int i = 1; i <= 10; i++) {
                    String id = CosmeticCatalog.capeNormalShopId(i);
                    if (CosmeticStore.wardrobeOwns(id) && hasCapeAsset(i))
                        out.add(Slot.cape(i));
                }
            }
            case WINGS -> {
                for (int i = 0; i < 10; i++) {
                    String id = CosmeticCatalog.wingShopId(i);
                    if (CosmeticStore.wardrobeOwns(id) && hasWingAsset(i))
                        out.add(Slot.wing(i));
                }
            }
            case BANDANAS -> {
                for (int i = 1; i <= 21; i++) {
                    String id = CosmeticCatalog.bandanaShopId(i);
                    if (CosmeticStore.wardrobeOwns(id) && hasBandanaAsset(i))
                        out.add(Slot.bandana(i));
                }
            }
            case TAILS -> {
                for (int i = 1; i <= 7; i++) {
                    String id = CosmeticCatalog.tailShopId(i);
                    if (CosmeticStore.wardrobeOwns(id) && hasTailAsset(i))
                        out.add(Slot.tail(i));
                }
            }
            case PETS -> {
                for (int pid = 0; pid <= 1; pid++) {
                    String id = CosmeticCatalog.shopIdForPetIndex(pid);
                    if (CosmeticStore.wardrobeOwns(id) && hasPetAsset(pid))
                        out.add(Slot.pet(pid));
                }
            }
        }
        return out;
    }

    /**
     * A cape counts as available if either its preview texture or the helper's normal-cape texture
     * is not the placeholder. textureFor and drawSlotThumb use the same two-step order.
     */
    private boolean hasCapeAsset(int index1) {
        class_2960 preview = CosmeticTextures.capeNormalPreview(index1);
        if (!CosmeticTextures.PLACEHOLDER.equals(preview)) return true;
        return !CosmeticTextures.PLACEHOLDER.equals(CapeGuiDrawHelper.textureForNormalCape(index1));
    }

    private boolean hasWingAsset(int index0) {
        return !CosmeticTextures.PLACEHOLDER.equals(CosmeticTextures.wingPreview(index0));
    }

    private boolean hasBandanaAsset(int index1) {
        return !CosmeticTextures.PLACEHOLDER.equals(CosmeticTextures.bandanaPreview(index1));
    }

    private boolean hasTailAsset(int index1) {
        return !CosmeticTextures.PLACEHOLDER.equals(CosmeticTextures.tail(index1));
    }

    private boolean hasPetAsset(int petId) {
        return !CosmeticTextures.PLACEHOLDER.equals(CosmeticTextures.pet(petId));
    }

    // ── Hit-testing ──────────────────────────────────────────────────────────

    private int iconTopY(int tabIndex) {
        return bodyTop() + tabIndex * (ICON_SLOT + ICON_GAP);
    }

    /** Sidebar tab icon under the cursor, or null. */
    private Tab tabAt(double mx, double my) {
        int left = sidebarLeft();
        for (int i = 0; i < TABS.length; i++) {
            int sy = iconTopY(i);
            if (mx >= left && mx < left + ICON_SLOT && my >= sy && my < sy + ICON_SLOT)
                return TABS[i];
        }
        return null;
    }

    /**
     * Maps a point to a grid index in three steps: reject points outside the body, turn the
     * scroll-adjusted offset into a column and row, then check the point against that card's own
     * rectangle. Example: relX = 60 gives column 60 / 58 = 1 and lands 2 px inside that card. relX
     * = 55 gives column 0 but is 3 px past the card's right edge, so it counts as a gap and
     * returns -1.
     */
    private int slotAt(double mx, double my) {
        if (mx < bodyLeft() || mx >= bodyRight() || my < bodyTop() || my >= bodyBottom())
            return -1;
        int cols = gridCols();
        // Points in the 2 px left padding give relX of -1 or -2, which integer division truncates
        // to column 0; the rectangle check further down rejects them.
        int relX = (int) mx - bodyLeft() - GRID_PAD_LEFT;
        int relY = (int) my - bodyTop() - GRID_PAD_TOP + scrollY;
        int col = relX / (CARD_W + CARD_GAP);
        int row = relY / (CARD_H + CARD_GAP);
        if (col < 0 || col >= cols) return -1;
        int idx = row * cols + col;
        if (idx < 0 || idx >= slotCount()) return -1;
        // Also require the click to land inside the card rect (not in a gap)
        int cardX = bodyLeft() + GRID_PAD_LEFT + col * (CARD_W + CARD_GAP);
        int cardY = bodyTop() + GRID_PAD_TOP + row * (CARD_H + CARD_GAP) - scrollY;
        if (mx < cardX || mx >= cardX + CARD_W || my < cardY || my >= cardY + CARD_H) return -1;
        return idx;
    }

    /**
     * Only the left button is handled. Footer buttons are tested first, then sidebar icons, then
     * grid cards, and the first hit consumes the click. Apply is asynchronous: the result is
     * handled back on the client through execute, a chat message is posted only when field_1724 is
     * present, and onApply runs only on success, so a failed save leaves the panel open with the
     * preview unchanged.
     */
    public boolean mouseClicked(double mx, double my, int button) {
        if (button != 0) return false;
        if (hitApply(mx, my)) {
            class_310 mc = class_310.method_1551();
            CosmeticStore.applyPreviewToFirestore(mc).thenAccept(ok -> mc.execute(() -> {
                if (mc.field_1724 != null) {
                    if (Boolean.TRUE.equals(ok)) {
                        mc.field_1724.method_7353(class_2561.method_43470("Cosmetics saved."), false);
                    } else {
                        mc.field_1724.method_7353(
                                class_2561.method_43470("Could not save cosmetics (offline, blocked, or not owned)."),
                                false);
                    }
                }
                if (Boolean.TRUE.equals(ok)) {
                    onApply.run();
                }
            }));
            return true;
        }
        if (hitCancel(mx, my)) {
            // The preview is reverted before the host callback runs, so the host already sees the
            // committed loadout when it handles cancel.
            CosmeticStore.revertPreviewToCommitted();
            onCancel.run();
            return true;
        }
        Tab hitTab = tabAt(mx, my);
        if (hitTab != null) {
            setTab(hitTab);
            return true;
        }
        int slot = slotAt(mx, my);
        if (slot >= 0) {
            selectSlot(slotsForTab(tab).get(slot));
            return true;
        }
        return false;
    }

    /**
     * Scrolling only works with the cursor over the grid body. Each wheel unit moves 18 px, and
     * positive values scroll up: with scrollY 40 and scroll 1 the result is 22. The clamp uses the
     * maxScroll computed by the last recalcScroll.
     */
    public boolean mouseScrolled(double mx, double my, double scroll) {
        if (mx < bodyLeft() || mx >= bodyRight() || my < bodyTop() || my >= bodyBottom())
            return false;
        scrollY = (int) Math.max(0, Math.min(maxScroll, scrollY - scroll * 18));
        return true;
    }

    private boolean hitApply(double mx, double my) {
        int[] r = applyBtn();
        return mx >= r[0] && mx < r[0] + r[2] && my >= r[1] && my < r[1] + r[3];
    }

    private boolean hitCancel(double mx, double my) {
        int[] r = cancelBtn();
        return mx >= r[0] && mx < r[0] + r[2] && my >= r[1] && my < r[1] + r[3];
    }

    /** Footer button rect {x,y,w,h}. */
    private int[] applyBtn() {
        int bw = 88, bh = 20;
        int cx = x + w / 2;
        int by = y + h - FOOTER_H / 2 - bh / 2 + 2;
        return new int[]{cx - bw - 6, by, bw, bh};
    }

    private int[] cancelBtn() {
        int bw = 88, bh = 20;
        int cx = x + w / 2;
        int by = y + h - FOOTER_H / 2 - bh / 2 + 2;
        return new int[]{cx + 6, by, bw, bh};
    }

    // ── Selection / equipped-state ───────────────────────────────────────────

    private void drawSlotCard(class_332 g, int x, int y, boolean hover, boolean equipped) {
        int bg = hover ? applyAlpha(C_CARD_HOVER) : applyAlpha(C_CARD);
        GuiUtils.drawRoundedRect(g, x, y, CARD_W, CARD_H, CARD_CORNER, bg);
        GuiUtils.drawRoundedRect(g, x, y, CARD_W, CARD_H / 2, CARD_CORNER, applyAlpha(C_CARD_TOP));
        int border = equipped ? applyAlpha(C_ACCENT) : hover ? applyAlpha(C_CARD_BORDER_H) : applyAlpha(C_CARD_BORDER);
        GuiUtils.drawRoundedRectBorder(g, x, y, CARD_W, CARD_H, CARD_CORNER, 1, border);
    }

    /**
     * Checks ownership again at click time, because the grid can be stale against the wardrobe. It
     * then derives the next loadout from the current preview and stores it as the new preview; the
     * committed loadout is left alone until Apply.
     */
    private void selectSlot(Slot slot) {
        if (!slot.isOff() && !effectiveOwns(slot)) return;
        EquippedCosmetics base = CosmeticStore.preview();
        // The tab decides which catalog operation runs. Non-Off slots in the grid are always of
        // the current tab's type, so the index accessor used here returns the real index and not
        // its 0 default.
        EquippedCosmetics next = switch (tab) {
            case CAPES -> slot.isOff() ? CosmeticCatalog.removeCape(base)
                    : CosmeticCatalog.withNormalCape(base, slot.capeIndex1());
            case WINGS -> slot.isOff() ? CosmeticCatalog.removeWings(base)
                    : CosmeticCatalog.withWing(base, slot.wingIndex0());
            case BANDANAS -> slot.isOff() ? CosmeticCatalog.removeBandana(base)
                    : CosmeticCatalog.withBandana(base, slot.bandanaIndex1());
            case TAILS -> slot.isOff() ? CosmeticCatalog.removeTail(base)
                    : CosmeticCatalog.withTail(base, slot.tailIndex1());
            case PETS -> slot.isOff() ? CosmeticCatalog.removePet(base)
                    : CosmeticCatalog.withPet(base, slot.petId());
        };
        CosmeticStore.setPreview(next);
    }

    /**
     * Off needs no ownership; it returns before shopId is looked up.
     */
    private boolean effectiveOwns(Slot slot) {
        if (slot.isOff())
            return true;
        return CosmeticStore.wardrobeOwns(slot.shopId());
    }

    /**
     * Off counts as equipped when the category is hidden. A cape matches only when capeType is 0
     * and the ids match. A wing is compared by turning wingsId into its 0-based index.
     */
    private boolean isEquipped(Slot slot, EquippedCosmetics eq) {
        if (slot.isOff())
            return switch (tab) {
                case CAPES -> !eq.showCapes();
                case WINGS -> !eq.showWings();
                case BANDANAS -> !eq.showBandana();
                case TAILS -> !eq.showTails();
                case PETS -> !eq.showPet();
            };
        return switch (tab) {
            case CAPES -> eq.showCapes() && eq.capeType() == 0 && eq.capeId() == slot.capeIndex1();
            case WINGS -> eq.showWings()
                    && CosmeticCatalog.wingIndex0FromWingsId(eq.wingsId()) == slot.wingIndex0();
            case BANDANAS -> eq.showBandana() && eq.bandanaId() == slot.bandanaIndex1();
            case TAILS -> eq.showTails() && eq.tailsId() == slot.tailIndex1();
            case PETS -> eq.showPet() && eq.petId() == slot.petId();
        };
    }

    // ── Rendering ────────────────────────────────────────────────────────────

    public void render(class_332 g, class_437 screen, int mouseX, int mouseY, float partialTick) {
        class_327 font = screen.method_64506();
        recalcScroll();

        renderSidebar(g, font, mouseX, mouseY);
        renderGrid(g, font, mouseX, mouseY);
        renderPreview(g, screen, mouseX, mouseY, partialTick);
        renderFooter(g, font, mouseX, mouseY);
    }

    private void renderSidebar(class_332 g, class_327 font, int mouseX, int mouseY) {
        int sx = sidebarLeft();
        // The dark backing runs from 4 px above the first icon to 4 px below the last one and
        // extends 3 px to each side.
        int top = iconTopY(0) - 4;
        int bottom = iconTopY(TABS.length - 1) + ICON_SLOT + 4;
        g.method_25294(sx - 3, top, sx + ICON_SLOT + 3, bottom, applyAlpha(0x66080810));

        for (int i = 0; i < TABS.length; i++) {
            Tab t = TABS[i];
            int cy = iconTopY(i);
            boolean sel = t == tab;
            boolean hover = tabAt(mouseX, mouseY) == t;
            int bg = sel ? applyAlpha(C_ACCENT_DIM) : hover ? applyAlpha(0x44FFFFFF) : applyAlpha(0x33000000);
            g.method_25294(sx, cy, sx + ICON_SLOT, cy + ICON_SLOT, bg);
            // left accent bar for selected
            g.method_25294(sx, cy, sx + 2, cy + ICON_SLOT, sel ? applyAlpha(C_ACCENT) : 0);

            // Centers a 16 px item in the 26 px cell with a 5 px offset on each axis.
            int ix = sx + (ICON_SLOT - 16) / 2;
            int iy = cy + (ICON_SLOT - 16) / 2;
            g.method_51445(iconFor(t), ix, iy);
        }
        // Tooltip for hovered icon.
        Tab hovered = tabAt(mouseX, mouseY);
        // The tooltip is drawn after all icons in the loop so they cannot cover it.
        if (hovered != null) {
            g.method_51438(font, class_2561.method_43470(tabTitle(hovered)), mouseX, mouseY);
        }
    }

    private void renderGrid(class_332 g, class_327 font, int mouseX, int mouseY) {
        int gx = bodyLeft();
        int gy = bodyTop();
        int gr = bodyRight();
        int gb = bodyBottom();
        // Nothing is drawn when the bounds leave the body with no width or height.
        if (gr <= gx || gb <= gy)
            return;

        EquippedCosmetics eq = CosmeticStore.preview();
        List<Slot> slots = slotsForTab(tab);
        int cols = gridCols();
        // The hovered index is found once per frame and compared with each card's index in the
        // loop.
        int hovered = slotAt(mouseX, mouseY);

        // Clips to the grid body so that scrolled cards are cut at its edges. The finally block
        // closes the clip region even if a draw throws.
        g.method_44379(gx, gy, gr, gb);
        try {
            for (int idx = 0; idx < slots.size(); idx++) {
                Slot slot = slots.get(idx);
                int col = idx % cols;
                int row = idx / cols;
                int cx = gx + GRID_PAD_LEFT + col * (CARD_W + CARD_GAP);
                int cy = gy + GRID_PAD_TOP + row * (CARD_H + CARD_GAP) - scrollY;
                // Cards that lie completely above or below the body are skipped.
                if (cy + CARD_H < gy || cy > gb) continue; // off-screen

                boolean equipped = isEquipped(slot, eq);
                boolean hover = hovered == idx;
                drawSlotCard(g, cx, cy, hover, equipped);

                if (slot.isOff()) {
                    g.method_25300(font, "Off", cx + CARD_W / 2, cy + CARD_H / 2 - 4,
                            applyAlpha(C_TEXT_DIM));
                } else {
                    int thumbX = cx + THUMB_PAD;
                    int thumbY = cy + THUMB_PAD;
                    int thumbW = CARD_W - THUMB_PAD * 2;
                    // For the 52x74 card the thumbnail box is 44 x 55: 4 px padding on each side,
                    // with the 11 px caption strip taken off the bottom.
                    int thumbH = CARD_H - THUMB_PAD * 2 - LABEL_H;
                    class_2960 tex = textureFor(slot);
                    // A nested clip keeps oversized thumbnails out of the caption strip, and
                    // finally closes it before the outer clip.
                    g.method_44379(thumbX, thumbY, thumbX + thumbW, thumbY + thumbH);
                    try {
                        drawSlotThumb(g, slot, tex, thumbX, thumbY, thumbW, thumbH);
                    } finally {
                        g.method_44380();
                    }

                    g.method_25300(font, slot.label(), cx + CARD_W / 2, cy + CARD_H - LABEL_H,
                            applyAlpha(C_TEXT_DIM));
                }
            }
        } finally {
            g.method_44380();
        }

        // Empty-state hint when only "Off" exists.
        if (slots.size() <= 1) {
            // Shown when Off is the only slot, meaning no owned item in this category has a
            // texture.
            String empty = switch (tab) {
                case CAPES -> "No capes in your wardrobe";
                case WINGS -> "No wings in your wardrobe";
                case BANDANAS -> "No bandanas in your wardrobe";
                case TAILS -> "No tails in your wardrobe";
                case PETS -> "No pets in your wardrobe";
            };
            LeafFont.drawCentered(g, empty, gx + (gr - gx) / 2, gy + (gb - gy) / 2 - 4,
                    applyAlpha(C_TEXT_DIM));
        }

        // Scroll indicator (thin track on the right edge of the grid).
        if (maxScroll > 0) {
            // The thumb height is proportional to the visible share of the content, with a minimum
            // of 12 px. Example: sbH 160 and maxScroll 84 give th = 25600 / 244 = 104 and travel
            // 56, so scrollY 42 puts the thumb 28 px down.
            int sbX = gr - 3;
            int sbH = gb - gy;
            g.method_25294(sbX, gy, sbX + 2, gb, applyAlpha(0x33FFFFFF));
            int th = Math.max(12, sbH * sbH / (sbH + maxScroll));
            int maxTravel = Math.max(1, sbH - th);
            int ty = gy + (maxTravel * scrollY) / maxScroll;
            g.method_25294(sbX, ty, sbX + 2, ty + th, applyAlpha(C_ACCENT_DIM));
        }
    }

    /**
     * Draws a slot thumbnail: wing preview for wings, a contained blit for other cosmetics,
     * and for capes the preview texture, falling back to the legacy-aware cape blit.
     */
    private void drawSlotThumb(class_332 g, Slot slot, class_2960 cosmeticTex,
            int innerX, int innerY, int innerW, int innerH) {
        // Wings use the wing-preview blit, and bandanas, tails and pets use a contained blit at
        // 0.92. Capes use their preview texture if it exists; otherwise cosmeticTex, which
        // textureFor then resolved through textureForNormalCape, goes through the legacy-aware
        // blit.
        if (slot.type == Slot.Type.WING) {
            CapeGuiDrawHelper.blitWingPreviewInBox(g, cosmeticTex, innerX, innerY, innerW, innerH);
            return;
        }
        if (slot.type != Slot.Type.CAPE) {
            CapeGuiDrawHelper.blitCapeContainedInBox(g, cosmeticTex, innerX, innerY, innerW, innerH, 0.92f);
            return;
        }
        class_2960 preview = CosmeticTextures.capeNormalPreview(slot.index);
        if (!CosmeticTextures.PLACEHOLDER.equals(preview)) {
            CapeGuiDrawHelper.blitCapeContainedInBox(g, preview, innerX, innerY, innerW, innerH, 0.92f);
            return;
        }
        CapeGuiDrawHelper.blitCapeContainedInBoxLegacyAware(g, cosmeticTex, innerX, innerY, innerW, innerH,
                0.92f, true, false);
    }

    /**
     * Skipped while either field_1724 or field_1687 of the client is null. The right-hand box
     * spans from py - 20 to py + 60, with py at the midpoint of the area above the footer plus 8
     * px.
     */
    private void renderPreview(class_332 g, class_437 screen, int mouseX, int mouseY, float partialTick) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null)
            return;
        int px = x + w - PREVIEW_W;
        int py = y + (h - FOOTER_H) / 2 + 8;
        // Capes and wings are shown from the back.
        boolean backFacing = tab == Tab.CAPES || tab == Tab.WINGS;
        // Scissor the preview to its panel so what falls outside it is not visible.
        g.method_44379(x, y, x + w, y + h);
        try {
            WardrobeEntityPreview.render(g, px, py - 20, px + PREVIEW_W, py + 60, 28, 0.0625f,
                    mouseX, mouseY, mc.field_1724, backFacing);
        } finally {
            g.method_44380();
        }
    }

    /**
     * Both buttons get a fill and a border. Hover swaps each fill to its alternate color and
     * brightens its border, and labels sit 6 px below each button's top.
     */
    private void renderFooter(class_332 g, class_327 font, int mouseX, int mouseY) {
        int[] apply = applyBtn();
        int[] cancel = cancelBtn();
        boolean applyHover = hitApply(mouseX, mouseY);
        boolean cancelHover = hitCancel(mouseX, mouseY);

        GuiUtils.drawRoundedRect(g, apply[0], apply[1], apply[2], apply[3], 5,
                applyHover ? applyAlpha(0xFF7C3AED) : applyAlpha(C_ACCENT));
        GuiUtils.drawRoundedRect(g, cancel[0], cancel[1], cancel[2], cancel[3], 5,
                cancelHover ? applyAlpha(0xFF3A3A44) : applyAlpha(0x88222228));
        GuiUtils.drawRoundedRectBorder(g, apply[0], apply[1], apply[2], apply[3], 5, 1,
                applyHover ? applyAlpha(C_CARD_BORDER_H) : applyAlpha(C_CARD_BORDER));
        GuiUtils.drawRoundedRectBorder(g, cancel[0], cancel[1], cancel[2], cancel[3], 5, 1,
                cancelHover ? applyAlpha(C_CARD_BORDER_H) : applyAlpha(C_CARD_BORDER));

        LeafFont.drawCenteredBold(g, "Apply", apply[0] + apply[2] / 2, apply[1] + 6,
                applyAlpha(0xFFFFFFFF));
        LeafFont.drawCentered(g, "Cancel", cancel[0] + cancel[2] / 2, cancel[1] + 6,
                applyAlpha(0xFFE8E8EC));
    }

    // ── Icons + assets ───────────────────────────────────────────────────────

    private static class_1799 iconFor(Tab t) {
        return switch (t) {
            case CAPES    -> ICON_CAPES;
            case WINGS    -> ICON_WINGS;
            case BANDANAS -> ICON_BANDANAS;
            case TAILS    -> ICON_TAILS;
            case PETS     -> ICON_PETS;
        };
    }

    private static String tabTitle(Tab t) {
        return switch (t) {
            case CAPES    -> "Capes";
            case WINGS    -> "Wings";
            case BANDANAS -> "Bandanas";
            case TAILS    -> "Tails";
            case PETS     -> "Pets";
        };
    }

    /**
     * Capes use the same preview-then-helper fallback as hasCapeAsset. Off has no texture and
     * falls through to the placeholder.
     */
    private class_2960 textureFor(Slot slot) {
        return switch (slot.type) {
            case CAPE -> {
                class_2960 prev = CosmeticTextures.capeNormalPreview(slot.index);
                if (!CosmeticTextures.PLACEHOLDER.equals(prev)) yield prev;
                yield CapeGuiDrawHelper.textureForNormalCape(slot.index);
            }
            case WING    -> CosmeticTextures.wingPreview(slot.index);
            case BANDANA -> CosmeticTextures.bandanaPreview(slot.index);
            case TAIL    -> CosmeticTextures.tail(slot.index);
            case PET     -> CosmeticTextures.pet(slot.index);
            default      -> CosmeticTextures.PLACEHOLDER;
        };
    }

    // ── Slot value type ──────────────────────────────────────────────────────

    private record Slot(Type type, int index) {
        /**
         * What index means depends on the type: 1-based for cape, bandana and tail, 0-based for
         * wing, a pet id for pet, and always 0 for Off.
         */
        enum Type { OFF, CAPE, WING, BANDANA, TAIL, PET }

        static Slot off() { return new Slot(Type.OFF, 0); }

        static Slot cape(int index1) { return new Slot(Type.CAPE, index1); }

        static Slot wing(int index0) { return new Slot(Type.WING, index0); }

        static Slot bandana(int index1) { return new Slot(Type.BANDANA, index1); }

        static Slot tail(int index1) { return new Slot(Type.TAIL, index1); }

        static Slot pet(int petId) { return new Slot(Type.PET, petId); }

        boolean isOff() { return type == Type.OFF; }

        /**
         * Maps a slot back to the catalog id used for ownership checks. Off is filtered out in
         * effectiveOwns before this is called.
         */
        String shopId() {
            return switch (type) {
                case OFF     -> "";
                case CAPE    -> CosmeticCatalog.capeNormalShopId(index);
                case WING    -> CosmeticCatalog.wingShopId(index);
                case BANDANA -> CosmeticCatalog.bandanaShopId(index);
                case TAIL    -> CosmeticCatalog.tailShopId(index);
                case PET     -> CosmeticCatalog.shopIdForPetIndex(index);
            };
        }

        /**
         * Wings are shown 1-based, so index 0 displays as "#1". For pets, index 1 gets one name
         * and every other id gets the other.
         */
        String label() {
            return switch (type) {
                case OFF     -> "Off";
                case CAPE    -> "#" + index;
                case WING    -> "#" + (index + 1);
                case BANDANA -> "#" + index;
                case TAIL    -> "#" + index;
                case PET     -> index == 1 ? "Felix" : "Tom";
            };
        }

        /**
         * Each accessor returns 0 when the slot is of another type, so callers must pick the
         * accessor that matches the current tab.
         */
        int capeIndex1()     { return type == Type.CAPE    ? index : 0; }
        int wingIndex0()     { return type == Type.WING    ? index : 0; }
        int bandanaIndex1()  { return type == Type.BANDANA ? index : 0; }
        int tailIndex1()     { return type == Type.TAIL    ? index : 0; }
        int petId()          { return type == Type.PET     ? index : 0; }
    }
}
