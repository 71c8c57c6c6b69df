/*
 * Lets the user move and resize HUD elements over a live preview of the HUD. Drawing clears
 * HudRenderer.renderedBounds except the scoreboard entry, renders the HUD with editorPreviewMode
 * on, then adds frames, an info pill, snap guides and a centered toolbar. A left press is tried on
 * the toolbar first, then on resize handles, then on element bodies. Later drags scale or move the
 * chosen entry, with optional snapping to other elements and to the screen center. Release
 * persists that entry and calls flushHudSave, which closing and removal also call.
 */
package gg.obrovik.client.core.screen;

import gg.obrovik.client.core.ui.HudRegistry;
import gg.obrovik.client.core.ui.HudRenderer;
import gg.obrovik.client.core.ui.VanillaHudDefaults;
import gg.obrovik.client.gui.leafport.util.GuiUtils;
import gg.obrovik.client.gui.leafport.util.LeafFont;
import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public class HudEditorScreen extends class_437 {

    /**
     * Colors are ARGB; applyAlpha scales their top byte, so the DIM, SOFT and GUIDE variants
     * already carry reduced alpha before that scaling.
     */
    private static final int C_BRAND          = 0xFF22C55E;
    private static final int C_BRAND_DIM      = 0x9922C55E;
    private static final int C_BRAND_SOFT     = 0x4422C55E;
    private static final int C_GUIDE          = 0xB322C55E;
    private static final int C_BG_DIM         = 0x55000000;
    private static final int C_BG_TOOLBAR     = 0xC81A1F28;
    private static final int C_TEXT           = 0xFFE8EBF0;
    private static final int C_TEXT_DIM       = 0xFF8A8F9A;

    private final class_437 parent;
    private final HudRenderer hudRenderer;

    /**
     * A press sets at most one of draggingEntry and resizingEntry, and release clears both.
     * hoveredEntry is recomputed on every draw and stays null while either is set.
     */
    private HudRegistry.HudEntry draggingEntry;
    private HudRegistry.HudEntry resizingEntry;
    private HudRegistry.HudEntry hoveredEntry;
    /**
     * Cursor position minus the entry's top-left at press time, so the element keeps the same grab
     * point while it moves.
     */
    private int dragOffsetX, dragOffsetY;

    /**
     * Snapshot taken when a resize starts. initialWidth is the on-screen width divided by the
     * scale at that moment, e.g. 60 px at 1.5x gives 40. initialBX is the left edge that later
     * widths are measured from.
     */
    private float initialScale = 1.0f;
    private float initialWidth;
    private int initialOffX, initialOffY;
    private int initialBX, initialBY;

    private float initialRectMinusAnchorX;
    private float initialRectMinusAnchorY;

    /**
     * Screen coordinate of the vertical and horizontal guide lines, or null when nothing snapped
     * on that axis; recomputed on every drag event and cleared on release.
     */
    private Integer activeGuideX;
    private Integer activeGuideY;

    /**
     * Set in method_25426 and read by animProgress for the toolbar's opening slide.
     */
    private long openTimeMs;

    public HudEditorScreen(class_437 parent) {
        super(class_2561.method_43470("HUD Editor"));
        this.parent = parent;
        this.hudRenderer = new HudRenderer(class_310.method_1551());
    }

    @Override
    protected void method_25426() {
        this.openTimeMs = System.currentTimeMillis();
    }

    /**
     * Entries failing this are never framed, hovered, hit-tested as handle or body, or used as
     * snap targets.
     */
    private static boolean isEditableEntry(HudRegistry.HudEntry e) {
        return e != null && e.isEnabled() && !e.isVanilla();
    }

    private float animProgress() {
        // Linear 0 to 1 over 220 ms since opening, clamped at 1; e.g. 110 ms gives 0.5.
        return Math.min(1f, (System.currentTimeMillis() - openTimeMs) / 220f);
    }

    private float ease(float t) {
        // Quadratic ease-out: t = 0.5 gives 0.75, so motion is fastest at the start and slows into
        // place.
        return 1f - (1f - t) * (1f - t);
    }

    private static int applyAlpha(int argb, int alpha) {
        // Multiplies the color's own alpha by alpha/255 rather than replacing it, and keeps the
        // RGB bits; e.g. 0x99 (153) with alpha 150 gives 153*150/255 = 90.
        int a = (argb >>> 24) & 0xFF;
        a = (a * alpha) / 255;
        return (a << 24) | (argb & 0xFFFFFF);
    }

    /**
     * Left empty; the only backdrop is the translucent fill at the start of method_25394.
     */
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, C_BG_DIM);

        if (CrosshairModSettingsFileManager.isShowHudGrid()) {
            drawDotGrid(graphics);
        }

        // Keep the scoreboard bounds across the reset so it stays draggable
        int[] sbBounds = HudRenderer.renderedBounds.get("SCOREBOARDS");
        HudRenderer.renderedBounds.clear();
        if (sbBounds != null) {
            HudRenderer.renderedBounds.put("SCOREBOARDS", sbBounds);
        }

        // editorPreviewMode is static and is turned off straight after this call, so it is true
        // only while the preview renders.
        HudRenderer.editorPreviewMode = true;
        hudRenderer.render(graphics);
        HudRenderer.editorPreviewMode = false;

        // Hover goes to the first editable entry in HudRegistry.all() order whose bounds {x, y,
        // width, height} hold the mouse, edges inclusive. No hover is picked during a drag or
        // resize.
        hoveredEntry = null;
        for (HudRegistry.HudEntry entry : HudRegistry.all()) {
            if (!isEditableEntry(entry)) continue;
            int[] b = entry.bounds();
            if (b == null) continue;
            boolean hit = mouseX >= b[0] && mouseX <= b[0] + b[2] && mouseY >= b[1] && mouseY <= b[1] + b[3];
            if (hit && hoveredEntry == null && draggingEntry == null && resizingEntry == null) hoveredEntry = entry;
        }

        // Frames are drawn after the hover pass so each one uses this draw's hover result.
        for (HudRegistry.HudEntry entry : HudRegistry.all()) {
            if (!isEditableEntry(entry)) continue;
            int[] b = entry.bounds();
            if (b == null) continue;
            boolean active = entry == draggingEntry || entry == resizingEntry;
            boolean hover = entry == hoveredEntry;
            renderHudFrame(graphics, b, active, hover, entry);
        }

        if (hoveredEntry != null || draggingEntry != null || resizingEntry != null) {
            // The pill follows the dragged entry first, then the resized one, then the hovered
            // one.
            HudRegistry.HudEntry info = draggingEntry != null ? draggingEntry
                    : (resizingEntry != null ? resizingEntry : hoveredEntry);
            int[] b = info.bounds();
            if (b != null) renderInfoPill(graphics, info, b);
        }

        // Each guide is a 1 px line spanning the whole screen at the snapped coordinate.
        if (activeGuideX != null) graphics.method_25294(activeGuideX, 0, activeGuideX + 1, this.field_22790, C_GUIDE);
        if (activeGuideY != null) graphics.method_25294(0, activeGuideY, this.field_22789, activeGuideY + 1, C_GUIDE);

        // Drawn after frames, pill and guides, so the toolbar sits above them.
        renderToolbar(graphics, mouseX, mouseY);

        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    private void drawDotGrid(class_332 graphics) {
        // Dots every 20 px from the top-left corner; snapping does not use this grid, only the
        // configured snap range.
        int step = 20;
        int dot = 0x33000000;
        for (int x = 0; x < this.field_22789; x += step) {
            for (int y = 0; y < this.field_22790; y += step) {
                graphics.method_25294(x, y, x + 1, y + 1, dot);
            }
        }
    }

    private void renderHudFrame(class_332 graphics, int[] b, boolean active, boolean hover, HudRegistry.HudEntry entry) {
        int x = b[0], y = b[1], w = b[2], h = b[3];
        // Alpha is 255 while the entry is dragged or resized, 230 when hovered and 150 otherwise,
        // applied on top of each color's own alpha.
        int alpha = active ? 255 : (hover ? 230 : 150);
        int border = applyAlpha(active ? C_BRAND : (hover ? C_BRAND_DIM : C_BRAND_SOFT), alpha);

        if (entry != null && entry.isVanilla()) {
            GuiUtils.drawRoundedRect(graphics, x, y, w, h, 4, 0x55000000);
            String label = entry.displayName();
            int lw = LeafFont.widthSmall(label);
            if (lw < w - 8 && h > LeafFont.heightSmall() + 6) {
                LeafFont.drawSmall(graphics, label,
                        x + (w - lw) / 2, y + (h - LeafFont.heightSmall()) / 2,
                        0xAA000000);
            }
        }

        GuiUtils.drawRoundedRectBorder(graphics, x, y, w, h, 4, 1, border);

        // Active entries get a second border 1 px outside the first.
        if (active) {
            GuiUtils.drawRoundedRectBorder(graphics, x - 1, y - 1, w + 2, h + 2, 5, 1, applyAlpha(C_BRAND, 130));
        }

        // Resize handle in the bottom-right corner
        int handle = 8;
        // The drawn handle is an 8 px square inside the bottom-right corner; findHandleAt accepts
        // a larger zone that reaches 4 px outside the bounds.
        int hx = x + w - handle;
        int hy = y + h - handle;
        int handleColor = applyAlpha(active ? 0xFF16A34A : C_BRAND, alpha);
        GuiUtils.drawRoundedRect(graphics, hx, hy, handle, handle, 2, handleColor);
        int white = applyAlpha(0xFFFFFFFF, 200);
        // Two white bars, 5 and 3 px long and 2 px apart vertically, both ending 1 px from the
        // handle's right side, mark the grip.
        graphics.method_25294(hx + 2, hy + handle - 2, hx + handle - 1, hy + handle - 1, white);
        graphics.method_25294(hx + 4, hy + handle - 4, hx + handle - 1, hy + handle - 3, white);
    }

    private void renderInfoPill(class_332 graphics, HudRegistry.HudEntry entry, int[] b) {
        // Shows the rendered top-left from the bounds, not the stored position, and the scale to
        // two decimals; Locale.ROOT keeps a dot as the decimal separator.
        String text = entry.displayName()
                + "   X " + b[0]
                + "   Y " + b[1]
                + "   " + String.format(Locale.ROOT, "%.2f", entry.getScale()) + "x";
        int tw = LeafFont.widthSmall(text);
        int pw = tw + 14;
        int ph = 14;

        // Centered over the element and 4 px above it, then kept 4 px inside the left and right
        // screen edges. If it would rise above y = 4 it moves 4 px below the element; e.g. an
        // element at y = 10 gives py = 10 - 14 - 4 = -8, so the pill goes to y = 10 + height + 4.
        int px = b[0] + (b[2] - pw) / 2;
        int py = b[1] - ph - 4;
        if (px < 4) px = 4;
        if (px + pw > this.field_22789 - 4) px = this.field_22789 - 4 - pw;
        if (py < 4) py = b[1] + b[3] + 4;

        GuiUtils.drawRoundedRect(graphics, px, py, pw, ph, 4, applyAlpha(C_BG_TOOLBAR, 240));
        GuiUtils.drawRoundedRectBorder(graphics, px, py, pw, ph, 4, 1, applyAlpha(C_BRAND_SOFT, 200));
        LeafFont.drawSmall(graphics, text, px + 7, py + (ph - LeafFont.heightSmall()) / 2 + 1, C_TEXT);
    }

    private void renderToolbar(class_332 graphics, int mouseX, int mouseY) {
        float anim = ease(animProgress());
        // slide falls from 16 px to 0 and alpha rises from 0 to 255 as eased progress reaches 1,
        // so the bar fades in while moving down into place.
        int slide = (int) ((1f - anim) * 16);
        int alpha = (int) (255 * anim);

        boolean snap = CrosshairModSettingsFileManager.isHudSnappingEnabled();
        boolean grid = CrosshairModSettingsFileManager.isShowHudGrid();

        String[] labels = { grid ? "Grid: ON" : "Grid: OFF", snap ? "Snap: ON" : "Snap: OFF" };
        int[] toggled = { grid ? 1 : 0, snap ? 1 : 0 };

        int pad = 8;
        int btnH = 22;
        int gap = 6;
        int doneW = 64;
        int[] btnW = new int[labels.length];
        int total = 0;
        for (int i = 0; i < labels.length; i++) {
            // Each toggle is its bold label width plus 22 px, so the bar width changes when a
            // label flips between ON and OFF.
            btnW[i] = LeafFont.widthBold(labels[i]) + 22;
            total += btnW[i];
        }
        total += gap * (labels.length - 1);
        // 8 px padding on each side, the toggles with 6 px gaps, one more gap, then the 64 px DONE
        // button; e.g. toggles of 70 and 72 px give 16 + 148 + 6 + 64 = 234.
        int barW = pad * 2 + total + gap + doneW;
        int barH = btnH + pad * 2;
        int bx = (this.field_22789 - barW) / 2;
        // Centered on screen in both axes, raised by slide during the opening animation.
        int by = (this.field_22790 - barH) / 2 - slide;

        GuiUtils.drawRoundedRect(graphics, bx, by, barW, barH, 8, applyAlpha(C_BG_TOOLBAR, alpha));
        GuiUtils.drawRoundedRectBorder(graphics, bx, by, barW, barH, 8, 1, applyAlpha(0x19000000, alpha));

        int cx = bx + pad;
        int cy = by + pad;
        for (int i = 0; i < labels.length; i++) {
            int w = btnW[i];
            boolean on = toggled[i] == 1;
            boolean hover = mouseX >= cx && mouseX <= cx + w && mouseY >= cy && mouseY <= cy + btnH;
            int fill = on
                    ? applyAlpha(hover ? 0xFF188A4F : 0xFF1F9D5C, alpha)
                    : applyAlpha(hover ? 0xC02E2E3A : 0x80222230, alpha);
            GuiUtils.drawRoundedRect(graphics, cx, cy, w, btnH, 5, fill);
            GuiUtils.drawRoundedRectBorder(graphics, cx, cy, w, btnH, 5, 1, applyAlpha(0x36000000, alpha));
            LeafFont.drawCenteredBold(graphics, labels[i], cx + w / 2, cy + (btnH - LeafFont.height()) / 2 + 1,
                    applyAlpha(on ? 0xFFFFFFFF : C_TEXT_DIM, alpha));
            cx += w + gap;
        }

        // After the loop cx lies one gap past the last toggle, which is where DONE starts.
        boolean doneHover = mouseX >= cx && mouseX <= cx + doneW && mouseY >= cy && mouseY <= cy + btnH;
        GuiUtils.drawRoundedRect(graphics, cx, cy, doneW, btnH, 5,
                applyAlpha(doneHover ? 0xFF188A4F : 0xFF1F9D5C, alpha));
        LeafFont.drawCenteredBold(graphics, "DONE", cx + doneW / 2, cy + (btnH - LeafFont.height()) / 2 + 1,
                applyAlpha(0xFFFFFFFF, alpha));
    }

    /**
     * Recomputes the layout of renderToolbar so hit areas match the drawn buttons, but without the
     * slide offset, which is zero once the 220 ms opening animation has ended.
     */
    private boolean clickToolbar(double mx, double my) {
        boolean snap = CrosshairModSettingsFileManager.isHudSnappingEnabled();
        boolean grid = CrosshairModSettingsFileManager.isShowHudGrid();
        String[] labels = { grid ? "Grid: ON" : "Grid: OFF", snap ? "Snap: ON" : "Snap: OFF" };

        int pad = 8;
        int btnH = 22;
        int gap = 6;
        int doneW = 64;
        int[] btnW = new int[labels.length];
        int total = 0;
        for (int i = 0; i < labels.length; i++) {
            btnW[i] = LeafFont.widthBold(labels[i]) + 22;
            total += btnW[i];
        }
        total += gap * (labels.length - 1);
        int barW = pad * 2 + total + gap + doneW;
        int barH = btnH + pad * 2;
        int bx = (this.field_22789 - barW) / 2;
        int by = (this.field_22790 - barH) / 2;
        // Presses outside the bar's vertical band return false at once so they can reach HUD
        // elements; presses inside the band but off every button also return false.
        if (my < by || my > by + barH) return false;

        int cx = bx + pad;
        int cy = by + pad;
        for (int i = 0; i < labels.length; i++) {
            int w = btnW[i];
            if (mx >= cx && mx <= cx + w && my >= cy && my <= cy + btnH) {
                // Labels were built from the grid and snap values read above, so index 0 flips the
                // grid and index 1 flips snapping, and the change is saved at once.
                if (i == 0) CrosshairModSettingsFileManager.setShowHudGrid(!grid);
                else CrosshairModSettingsFileManager.setHudSnappingEnabled(!snap);
                CrosshairModSettingsFileManager.save();
                return true;
            }
            cx += w + gap;
        }

        if (mx >= cx && mx <= cx + doneW && my >= cy && my <= cy + btnH) {
            // Goes through method_25419, so HUD settings are flushed before the parent screen
            // returns.
            method_25419();
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mx = click.comp_4798(), my = click.comp_4799();
        int button = click.comp_4800().comp_4801();
        // Only the left button starts a toolbar action, drag or resize; other buttons go straight
        // to super.
        if (button != GLFW.GLFW_MOUSE_BUTTON_LEFT) return super.method_25402(click, doubled);

        // Order sets priority: toolbar, then handles, then bodies, so a handle wins over another
        // element's body under the same point.
        if (clickToolbar(mx, my)) return true;

        HudRegistry.HudEntry handle = findHandleAt(mx, my);
        if (handle != null) {
            resizingEntry = handle;
            initialScale = handle.getScale();
            int[] b = handle.bounds();
            if (b != null) {
                // Stores the unscaled width, guarding against a zero scale. With null bounds these
                // fields keep their values from the previous resize.
                initialWidth = b[2] / Math.max(0.0001f, initialScale);
                initialBX = b[0];
                initialBY = b[1];
            }
            if (handle.isVanilla()) {
                int[] pos = handle.getPosition();
                initialOffX = pos[0];
                initialOffY = pos[1];
                int[] rect = VanillaHudDefaults.computeRect(handle.key());
                int[] anchor = VanillaHudDefaults.anchor(handle.key());
                if (rect != null && anchor != null) {
                    initialRectMinusAnchorX = rect[0] - anchor[0];
                    initialRectMinusAnchorY = rect[1] - anchor[1];
                } else {
                    initialRectMinusAnchorX = 0f;
                    initialRectMinusAnchorY = 0f;
                }
            }
            return true;
        }

        HudRegistry.HudEntry body = findBodyAt(mx, my);
        if (body != null) {
            draggingEntry = body;
            int[] b = body.bounds();
            if (b != null) {
                // With null bounds the offsets keep earlier values, but method_25403 stops early
                // for null bounds anyway.
                dragOffsetX = (int) mx - b[0];
                dragOffsetY = (int) my - b[1];
            }
            return true;
        }
        return super.method_25402(click, doubled);
    }

    /**
     * Returns the first editable entry in registry order whose handle zone holds the point, from 8
     * px inside the bottom-right corner to 4 px outside it; e.g. bounds {100, 50, 40, 20} accept x
     * 132 to 144 and y 62 to 74.
     */
    private HudRegistry.HudEntry findHandleAt(double mx, double my) {
        for (HudRegistry.HudEntry e : HudRegistry.all()) {
            if (!isEditableEntry(e)) continue;
            int[] b = e.bounds();
            if (b == null) continue;
            int handle = 8;
            if (mx >= b[0] + b[2] - handle && mx <= b[0] + b[2] + 4 && my >= b[1] + b[3] - handle && my <= b[1] + b[3] + 4) return e;
        }
        return null;
    }

    /**
     * Same order, with bounds grown by 2 px on every side; e.g. {100, 50, 40, 20} accepts x 98 to
     * 142 and y 48 to 72.
     */
    private HudRegistry.HudEntry findBodyAt(double mx, double my) {
        for (HudRegistry.HudEntry e : HudRegistry.all()) {
            if (!isEditableEntry(e)) continue;
            int[] b = e.bounds();
            if (b == null) continue;
            if (mx >= b[0] - 2 && mx <= b[0] + b[2] + 2 && my >= b[1] - 2 && my <= b[1] + b[3] + 2) return e;
        }
        return null;
    }

    @Override
    public boolean method_25403(class_11909 click, double dragX, double dragY) {
        double mx = click.comp_4798();
        double my = click.comp_4799();

        if (resizingEntry != null) {
            // The new width is the cursor's distance from the left edge captured at press, at
            // least 10 px. Scale is that width over the unscaled width, clamped to the entry's
            // range; e.g. unscaled 40 with the cursor 80 px right of the edge gives 2.0.
            float newWidth = (float) (mx - initialBX);
            if (newWidth < 10) newWidth = 10;
            float scale = newWidth / Math.max(0.0001f, initialWidth);
            scale = Math.max(resizingEntry.minScale(), Math.min(resizingEntry.maxScale(), scale));
            if (resizingEntry.isVanilla()) {
                // Shift the offset so the element scales around its anchor
                float delta = initialScale - scale;
                resizingEntry.setScale(scale);
                int nx = initialOffX + Math.round(initialRectMinusAnchorX * delta);
                int ny = initialOffY + Math.round(initialRectMinusAnchorY * delta);
                resizingEntry.setPosition(nx, ny);
            } else {
                resizingEntry.setScale(scale);
            }
            return true;
        }

        if (draggingEntry != null) {
            int[] b = draggingEntry.bounds();
            // Without bounds the drag is consumed but nothing moves.
            if (b == null) return true;

            int nx = (int) mx - dragOffsetX;
            int ny = (int) my - dragOffsetY;

            // Guides are recomputed from scratch on every drag event, so a guide disappears once
            // the element leaves snap range.
            activeGuideX = null;
            activeGuideY = null;

            if (CrosshairModSettingsFileManager.isHudSnappingEnabled()) {
                int snap = CrosshairModSettingsFileManager.getHudSnapRange();
                // Snap targets are the other editable entries that have bounds; the dragged entry
                // never snaps to itself.
                List<int[]> others = new ArrayList<>();
                for (HudRegistry.HudEntry ot : HudRegistry.all()) {
                    if (ot == draggingEntry || !isEditableEntry(ot)) continue;
                    int[] ob = ot.bounds();
                    if (ob != null) others.add(ob);
                }
                // Snap edges to the edges of other elements
                for (int[] ob : others) {
                    // On each axis the first matching element in registry order wins, and later
                    // ones are skipped for that axis. Tests run left to left, left to right edge,
                    // right to left edge, then right to right, and the guide marks the edge
                    // touched; e.g. range 5, nx = 103 and another element at x 100 give nx = 100
                    // and a guide at 100.
                    if (activeGuideX == null) {
                        if (Math.abs(nx - ob[0]) <= snap) { nx = ob[0]; activeGuideX = ob[0]; }
                        else if (Math.abs(nx - (ob[0] + ob[2])) <= snap) { nx = ob[0] + ob[2]; activeGuideX = ob[0] + ob[2]; }
                        else if (Math.abs(nx + b[2] - ob[0]) <= snap) { nx = ob[0] - b[2]; activeGuideX = ob[0]; }
                        else if (Math.abs(nx + b[2] - (ob[0] + ob[2])) <= snap) { nx = ob[0] + ob[2] - b[2]; activeGuideX = ob[0] + ob[2]; }
                    }
                    // The same four tests apply to top and bottom edges.
                    if (activeGuideY == null) {
                        if (Math.abs(ny - ob[1]) <= snap) { ny = ob[1]; activeGuideY = ob[1]; }
                        else if (Math.abs(ny - (ob[1] + ob[3])) <= snap) { ny = ob[1] + ob[3]; activeGuideY = ob[1] + ob[3]; }
                        else if (Math.abs(ny + b[3] - ob[1]) <= snap) { ny = ob[1] - b[3]; activeGuideY = ob[1]; }
                        else if (Math.abs(ny + b[3] - (ob[1] + ob[3])) <= snap) { ny = ob[1] + ob[3] - b[3]; activeGuideY = ob[1] + ob[3]; }
                    }
                }

                // Snap the element's center to the screen center
                int midX = this.field_22789 / 2;
                int midY = this.field_22790 / 2;
                // Center snap is tried only on an axis no edge snap took; e.g. screen width 640
                // and element width 100 give midX 320, and a snap sets nx to 270.
                if (activeGuideX == null && Math.abs((nx + b[2] / 2) - midX) <= snap) { nx = midX - b[2] / 2; activeGuideX = midX; }
                if (activeGuideY == null && Math.abs((ny + b[3] / 2) - midY) <= snap) { ny = midY - b[3] / 2; activeGuideY = midY; }
            }

            if (draggingEntry.isVanilla()) {
                int[] pos = draggingEntry.getPosition();
                int ox = nx - (b[0] - pos[0]);
                int oy = ny - (b[1] - pos[1]);
                draggingEntry.setPosition(ox, oy);
            } else if ("SCOREBOARDS".equals(draggingEntry.key())) {
                // The scoreboard's rendered top-left can differ from its stored position, so the
                // stored position moves by the same amount as the bounds; e.g. bounds x 300,
                // stored 10 and target 280 give 280 - (300 - 10) = -10.
                int[] pos = draggingEntry.getPosition();
                int ox = nx - (b[0] - pos[0]);
                int oy = ny - (b[1] - pos[1]);
                draggingEntry.setPosition(ox, oy);
            } else {
                // Other entries store the snapped top-left directly.
                draggingEntry.setPosition(nx, ny);
            }
            return true;
        }

        return super.method_25403(click, dragX, dragY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Only the entry that was moved or resized is persisted; this runs for a release of any
        // button, and flushHudSave is called even when nothing changed.
        if (draggingEntry != null) draggingEntry.persist();
        if (resizingEntry != null) resizingEntry.persist();
        draggingEntry = null;
        resizingEntry = null;
        activeGuideX = null;
        activeGuideY = null;
        CrosshairModSettingsFileManager.flushHudSave();
        return super.method_25406(click);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Escape closes through method_25419, so the flush and the return to the parent screen
        // happen as for DONE.
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            this.method_25419();
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public void method_25419() {
        CrosshairModSettingsFileManager.flushHudSave();
        // Without a client reference the screen is not switched, but the flush has already run.
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }

    @Override
    public void method_25432() {
        // Flushing here as well covers removal that does not pass through method_25419.
        CrosshairModSettingsFileManager.flushHudSave();
        super.method_25432();
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
