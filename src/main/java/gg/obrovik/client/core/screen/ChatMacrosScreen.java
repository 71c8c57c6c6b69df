/*
 * A draggable window for editing the chat macros held by ChatMacrosMod, with a scrolling name list
 * on the left, an editor for the selected macro on the right, and add and done buttons in the
 * footer. Setup resolves the mod, places the window and builds one text field per editable
 * property of the selection. The draw pass records hover flags and panel positions, and the click
 * handler repeats the same layout arithmetic to hit-test. Typed text goes into CustomTextField
 * buffers, and commitCurrentFields copies them back to the macro and saves. The selected index,
 * the focused field and the key-capture flag decide how each event is routed.
 */
package gg.obrovik.client.core.screen;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.macro.ChatMacro;
import gg.obrovik.client.core.modules.ChatMacrosMod;
import gg.obrovik.client.gui.leafport.util.GuiUtils;
import gg.obrovik.client.gui.leafport.util.LeafFont;
import gg.obrovik.client.gui.leafport.util.LeafIcons;
import gg.obrovik.client.gui.leafport.util.ScreenBlur;
import gg.obrovik.client.gui.leafport.util.WindowDrag;

import java.util.List;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * Holds no macro data of its own: every read and write goes through mod.getMacros(), so indexes
 * into that list are re-checked against its current size before each use.
 */
public class ChatMacrosScreen extends class_437 {

    // ── Layout ────────────────────────────────────────────────────────────────
    private static final int HEADER_H = 38;
    /**
     * The header and footer heights are shared by drawing and hit-testing, so changing one moves
     * both the visuals and the clickable areas.
     */
    private static final int FOOTER_H = 32;
    private static final int ROW_H    = 22;
    private static final int FIELD_H  = 18;
    private static final int RADIUS   = 5;

    /**
     * Fixed window size in pixels; every clamp on wx and wy subtracts it so the whole window stays
     * inside the screen.
     */
    private static final int WW = 460;
    private static final int WH = 280;

    /**
     * Length of the open animation in milliseconds; animProgress divides elapsed time by it.
     */
    private static final float ANIM_DURATION = 180f;

    // ── Parent screen ─────────────────────────────────────────────────────────
    private final class_437 parent;

    // ── Mod reference ─────────────────────────────────────────────────────────
    private ChatMacrosMod mod;

    // ── Window position ───────────────────────────────────────────────────────
    private int wx, wy;
    /**
     * Holds the anchor of an active header drag; it is started on mouse down, read on drag and
     * stopped on release.
     */
    private final WindowDrag drag = new WindowDrag();

    // ── Computed panel geometry (recalculated on init / drag) ─────────────────
    private int listX, listY, listW, listH;
    /**
     * Both panels are derived from wx and wy, so recalcPanels must run whenever the window moves
     * or the hit tests and drawing drift apart.
     */
    private int editX, editY, editW, editH;

    // ── Selection state ───────────────────────────────────────────────────────
    private int  selectedIndex = -1;
    /**
     * Pixel offset of the list content, kept between 0 and the overflow height by both the draw
     * pass and the scroll handler.
     */
    private int  listScroll    = 0;
    /**
     * When true, the next key press becomes the selected macro's binding instead of going to a
     * text field.
     */
    private boolean awaitingKey = false;

    // ── Custom text fields (edit panel) ──────────────────────────────────────
    private CustomTextField nameField;
    /**
     * The three fields are null whenever no macro is selected; rebuildFields keeps them in step
     * with selectedIndex.
     */
    private CustomTextField messageField;
    private CustomTextField delayField;

    // ── Focused field: 0=name, 1=message, 2=delay, -1=none ───────────────────
    private int focusedField = -1;

    // ── Hover state ───────────────────────────────────────────────────────────
    private int     hoverListRow  = -1;
    /**
     * Hover flags are rewritten by each draw pass and only affect button colours.
     */
    private boolean hoverAdd      = false;
    private boolean hoverDone     = false;
    private boolean hoverClose    = false;
    private boolean hoverBack     = false;
    private boolean hoverKey      = false;
    private boolean hoverRepeat   = false;
    private boolean hoverDelete   = false;

    // ── Animation ─────────────────────────────────────────────────────────────
    private long openTimeMs;

    // ─────────────────────────────────────────────────────────────────────────
    public ChatMacrosScreen(class_437 parent) {
        // Passes the literal title "Chat Macros" to the superclass.
        super(class_2561.method_43470("Chat Macros"));
        this.parent = parent;
    }

    // ── Init ──────────────────────────────────────────────────────────────────

    @Override
    protected void method_25426() {
        // The mod is looked up each time setup runs; if it is missing the screen backs out at
        // once, so the rest of the class never runs with a null mod after setup.
        mod = CrosshairClient.modManager.getMod(ChatMacrosMod.class);
        if (mod == null) { this.method_25419(); return; }

        // A remembered position from an earlier drag is clamped to the current bounds, so the
        // window stays fully visible even if the screen got smaller.
        if (WindowDrag.hasRememberedOptions()) {
            wx = Math.max(0, Math.min(this.field_22789 - WW, WindowDrag.lastOptionsWx));
            wy = Math.max(0, Math.min(this.field_22790 - WH, WindowDrag.lastOptionsWy));
        } else {
            // Centres the window when nothing is remembered, e.g. a width of 854 gives wx = (854 -
            // 460) / 2 = 197.
            wx = (this.field_22789 - WW) / 2;
            wy = (this.field_22790 - WH) / 2;
        }

        // Starting the animation clock here restarts the fade and slide each time setup runs.
        openTimeMs = System.currentTimeMillis();
        // Panels must be computed before the fields are built and before any draw or click uses
        // listX or editX.
        recalcPanels();
        rebuildFields();
    }

    /**
     * With WW 460 and WH 280, the list gets 166 px width and 280 - 38 - 32 - 16 = 194 px height;
     * the editor starts at wx + 182 and is 460 - 166 - 24 = 270 px wide, leaving 8 px margins on
     * each side.
     */
    private void recalcPanels() {
        // Left list panel
        listX = wx + 8;
        listY = wy + HEADER_H + 8;
        listW = 166;
        listH = WH - HEADER_H - FOOTER_H - 16;

        // Right edit panel (remaining width)
        editX = wx + listW + 16;
        // The editor top is aligned with the list top and shares its height.
        editY = wy + HEADER_H + 8;
        editW = WW - listW - 24;
        editH = listH;
    }

    /**
     * Discards any unsaved buffer contents, so callers that switch selection call
     * commitCurrentFields first.
     */
    private void rebuildFields() {
        nameField    = null;
        messageField = null;
        delayField   = null;
        focusedField = -1;
        // An out-of-range index (such as -1 after the last macro is deleted) leaves all fields
        // null and the editor shows its hint instead.
        if (selectedIndex >= 0 && selectedIndex < mod.getMacros().size()) {
            ChatMacro m = mod.getMacros().get(selectedIndex);
            // Length caps are 32 characters for the name, 256 for the message and 8 digits for the
            // delay, which keeps any parsed delay below the int range.
            nameField    = new CustomTextField(m.getName(),    32, false);
            messageField = new CustomTextField(m.getMessage(), 256, false);
            delayField   = new CustomTextField(String.valueOf(m.getDelayMs()), 8, true);
        }
    }

    // ── Animation helpers ─────────────────────────────────────────────────────

    private float animProgress() {
        // Clamped to 1 once ANIM_DURATION has passed; at 90 ms the progress is 0.5.
        return Math.min(1f, (System.currentTimeMillis() - openTimeMs) / ANIM_DURATION);
    }

    /**
     * Ease-out curve: fast at first and slowing near the end, e.g. t = 0.5 gives 1 - 0.25 = 0.75.
     */
    private float ease(float t) {
        return 1f - (1f - t) * (1f - t);
    }

    /**
     * Scales the colour's own alpha byte by alpha/255 and keeps the RGB bits, e.g. a source alpha
     * of 200 with alpha 128 gives 200 * 128 / 255 = 100.
     */
    private static int applyAlpha(int color, int alpha) {
        // The unsigned shift keeps the top byte from sign-extending before the mask.
        int a = (color >>> 24 & 0xFF) * alpha / 255;
        return (a << 24) | (color & 0x00FFFFFF);
    }

    // ── Render ────────────────────────────────────────────────────────────────

    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Draws the superclass background first, then applies ScreenBlur on top of it.
        super.method_25420(ctx, mouseX, mouseY, delta);
        ScreenBlur.apply(this, delta);
    }

    /**
     * Fades the whole window in and slides it up from 14 px below its final spot during the open
     * animation.
     */
    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // At full progress t = 1 gives alpha 255 and yOff 0; at t = 0 alpha is 0 and the window
        // sits 14 px lower.
        float t     = ease(animProgress());
        int   alpha = (int)(t * 255);
        int   yOff  = (int)((1f - t) * 14f);

        // Everything drawn between the push and the pop is shifted by yOff, so the matrix must be
        // popped before returning.
        ctx.method_51448().pushMatrix();
        ctx.method_51448().translate(0, yOff);

        // Background
        GuiUtils.drawRoundedRect(ctx, wx, wy, WW, WH, RADIUS,
                applyAlpha(0xA01A1F28, alpha));
        GuiUtils.drawRoundedRectBorder(ctx, wx, wy, WW, WH, RADIUS, 1,
                applyAlpha(0x14FFFFFF, alpha));

        // The mouse y is reduced by yOff so hover tests line up with the shifted drawing.
        renderHeader(ctx, mouseX, mouseY - yOff, alpha);

        // Footer separator
        ctx.method_25294(wx + 8, wy + WH - FOOTER_H, wx + WW - 8, wy + WH - FOOTER_H + 1,
                applyAlpha(0x14FFFFFF, alpha));

        // Only the background and header fade with alpha; the panels and footer draw at full
        // opacity.
        renderListPanel(ctx, mouseX, mouseY - yOff);
        renderEditPanel(ctx, mouseX, mouseY - yOff, delta);
        renderFooter(ctx, wx, wy, WW, WH, mouseX, mouseY - yOff);

        ctx.method_51448().popMatrix();
    }

    // ── Header ────────────────────────────────────────────────────────────────

    private void renderHeader(class_332 ctx, int mouseX, int mouseY, int alpha) {
        // Title separator
        ctx.method_25294(wx + 12, wy + HEADER_H - 1, wx + WW - 12, wy + HEADER_H,
                applyAlpha(0x14FFFFFF, alpha));

        // Back button (←)
        int btnSz = 24, btnX = wx + 10, btnY = wy + (HEADER_H - btnSz) / 2;
        // Inclusive bounds, the same ones used by the close and back checks in the click handler.
        hoverBack = mouseX >= btnX && mouseX <= btnX + btnSz && mouseY >= btnY && mouseY <= btnY + btnSz;
        int backBg = hoverBack ? applyAlpha(0xB02A2A32, alpha) : applyAlpha(0x80222230, alpha);
        GuiUtils.drawRoundedRect(ctx, btnX, btnY, btnSz, btnSz, RADIUS, backBg);
        GuiUtils.drawRoundedRectBorder(ctx, btnX, btnY, btnSz, btnSz, RADIUS, 1, applyAlpha(0x35FFFFFF, alpha));
        // Centres the 10 px icon in the 24 px button: (24 - 10) / 2 = 7 px padding.
        int iPad = (btnSz - 10) / 2;
        LeafIcons.drawAt(ctx, 17, btnX + iPad, btnY + iPad, 10, applyAlpha(0xFFE0E0E0, alpha));

        // Title
        String title = "Chat Macros";
        // Centres the large title vertically in the header, with a one-pixel downward nudge.
        int titleY = wy + (HEADER_H - LeafFont.heightLarge()) / 2 + 1;
        LeafFont.drawBoldLarge(ctx, title, wx + btnSz + 18, titleY, applyAlpha(0xFFE0E0E0, alpha));

        // Close button (✕)
        int closeX = wx + WW - btnSz - 10;
        hoverClose = mouseX >= closeX && mouseX <= closeX + btnSz && mouseY >= btnY && mouseY <= btnY + btnSz;
        int closeBg = hoverClose ? applyAlpha(0xFFCF4F5F, alpha) : applyAlpha(0x80222230, alpha);
        GuiUtils.drawRoundedRect(ctx, closeX, btnY, btnSz, btnSz, RADIUS, closeBg);
        GuiUtils.drawRoundedRectBorder(ctx, closeX, btnY, btnSz, btnSz, RADIUS, 1, applyAlpha(0x35FFFFFF, alpha));
        LeafIcons.drawAt(ctx, 10, closeX + iPad, btnY + iPad, 10, applyAlpha(0xFFE0E0E0, alpha));
    }

    // ── List panel (left) ─────────────────────────────────────────────────────

    private void renderListPanel(class_332 ctx, int mouseX, int mouseY) {
        // Draws the list background, then clamps the scroll, clips to the panel and draws only the
        // rows that show.
        GuiUtils.drawRoundedRect(ctx, listX, listY, listW, listH, RADIUS, 0xB0222228);

        List<ChatMacro> macros = mod.getMacros();
        // Example: 12 macros take 264 px, so maxScroll is 264 - 194 = 70; with 8 macros it stays
        // 0.
        int totalH = macros.size() * ROW_H;
        int maxScroll = Math.max(0, totalH - listH);
        // Re-clamping here covers a list that shrank since the last scroll, e.g. after a delete.
        listScroll = Math.max(0, Math.min(listScroll, maxScroll));

        // Clips drawing to the list rectangle so partly scrolled rows are cut at its edges; it
        // must be undone with the matching call after the loop.
        ctx.method_44379(listX, listY, listX + listW, listY + listH);

        hoverListRow = -1;
        for (int i = 0; i < macros.size(); i++) {
            // Rows sit every ROW_H pixels, shifted up by the scroll offset.
            int rowY = listY + i * ROW_H - listScroll;
            // Skips rows wholly above or below the panel; rows that overlap an edge are still
            // drawn and then clipped.
            if (rowY + ROW_H < listY || rowY > listY + listH) continue;

            boolean selected = (i == selectedIndex);
            boolean hovered  = mouseX >= listX && mouseX < listX + listW &&
                               mouseY >= rowY  && mouseY < rowY + ROW_H;
            if (hovered) hoverListRow = i;

            if (selected)
                GuiUtils.drawRoundedRect(ctx, listX + 2, rowY + 1, listW - 4, ROW_H - 2, 3, 0xFF1F9D5C);
            else if (hovered)
                GuiUtils.drawRoundedRect(ctx, listX + 2, rowY + 1, listW - 4, ROW_H - 2, 3, 0xB02A2A32);

            String name = macros.get(i).getName();
            int   maxW  = listW - 16;
            // Drops trailing characters until the name fits in listW - 16 = 150 px, always keeping
            // at least one character.
            while (name.length() > 1 && LeafFont.width(name) > maxW)
                name = name.substring(0, name.length() - 1);
            // Comparing with the full name tells whether anything was cut, and only then is ".."
            // added.
            if (!macros.get(i).getName().equals(name)) name = name + "..";
            int nameColor = selected ? 0xFFFFFFFF : hovered ? 0xFFE0E0E0 : 0xFF808090;
            LeafFont.draw(ctx, name, listX + 8, rowY + (ROW_H - LeafFont.height()) / 2, nameColor);

            // Enabled dot
            if (!selected) {
                // The enabled dot is left off the selected row.
                int dotC = macros.get(i).isEnabled() ? 0xFF3CB371 : 0xFFCF4F5F;
                int ds = 6; int dx = listX + listW - 12; int dy = rowY + (ROW_H - ds) / 2;
                GuiUtils.drawRoundedRect(ctx, dx, dy, ds, ds, 3, dotC);
            }
        }

        // Ends the clip started before the loop.
        ctx.method_44380();
    }

    // ── Edit panel (right) ────────────────────────────────────────────────────

    private void renderEditPanel(class_332 ctx, int mouseX, int mouseY, float delta) {
        // The layout offsets here are repeated in the click handler, so any change to a row height
        // or gap must be made in both places.
        GuiUtils.drawRoundedRect(ctx, editX, editY, editW, editH, RADIUS, 0xB0222228);

        // With no valid selection only a centred hint is drawn and the fields are not touched.
        if (selectedIndex < 0 || selectedIndex >= mod.getMacros().size()) {
            String hint = "Select a macro";
            LeafFont.draw(ctx, hint,
                    editX + (editW - LeafFont.width(hint)) / 2,
                    editY + (editH - LeafFont.height()) / 2,
                    0xFF808090);
            return;
        }

        // Each row is a label line followed by a control, with the y position advanced by label
        // height + 3 and then by FIELD_H + 7.
        ChatMacro m  = mod.getMacros().get(selectedIndex);
        int fpad     = 8;
        int fx       = editX + fpad;
        int fw       = editW - fpad * 2;
        int lh       = LeafFont.height();
        int fy       = editY + 8;

        // ── Name ──────────────────────────────────────────────────────────────
        LeafFont.draw(ctx, "Name", fx, fy, 0xFF808090); fy += lh + 3;
        renderField(ctx, nameField, fx, fy, fw, FIELD_H, focusedField == 0, delta);
        fy += FIELD_H + 7;

        // ── Message ───────────────────────────────────────────────────────────
        LeafFont.draw(ctx, "Message", fx, fy, 0xFF808090); fy += lh + 3;
        renderField(ctx, messageField, fx, fy, fw, FIELD_H, focusedField == 1, delta);
        fy += FIELD_H + 7;

        // ── Key bind ──────────────────────────────────────────────────────────
        LeafFont.draw(ctx, "Key Bind", fx, fy, 0xFF808090); fy += lh + 3;
        // While waiting for a key the button shows a prompt instead of the current binding.
        String keyLabel = awaitingKey ? "Press a key..." : getKeyName(m.getKey());
        // Hover bounds here are half-open, unlike the inclusive header buttons.
        hoverKey = mouseX >= fx && mouseX < fx + fw && mouseY >= fy && mouseY < fy + FIELD_H;
        int keyBg = hoverKey ? 0xB02A2A32 : 0xB0151518;
        GuiUtils.drawRoundedRect(ctx, fx, fy, fw, FIELD_H, 3, keyBg);
        GuiUtils.drawRoundedRectBorder(ctx, fx, fy, fw, FIELD_H, 3, 1,
                awaitingKey ? 0xFF1F9D5C : 0x30FFFFFF);
        LeafFont.draw(ctx, keyLabel, fx + 8, fy + (FIELD_H - lh) / 2,
                awaitingKey ? 0xFF1F9D5C : 0xFFE0E0E0);
        fy += FIELD_H + 7;

        // ── Delay + Repeat row ────────────────────────────────────────────────
        int halfW = (fw - 8) / 2;

        // Delay field (left)
        LeafFont.draw(ctx, "Delay (ms)", fx, fy, 0xFF808090);
        // The delay and repeat controls share one row, each (fw - 8) / 2 wide with an 8 px gap.
        LeafFont.draw(ctx, "Repeat", fx + halfW + 8, fy, 0xFF808090);
        fy += lh + 3;
        renderField(ctx, delayField, fx, fy, halfW, FIELD_H, focusedField == 2, delta);

        // Repeat toggle (right)
        boolean repeat = m.isAllowRepeat();
        // The right half begins after the left half plus the gap; the click handler uses the same
        // x.
        int rx2 = fx + halfW + 8;
        // Colour depends on both hover and the repeat state, giving four shades.
        hoverRepeat = mouseX >= rx2 && mouseX < rx2 + halfW && mouseY >= fy && mouseY < fy + FIELD_H;
        int rBg = hoverRepeat
                ? (repeat ? 0xFF188A4F : 0xB02A2A32)
                : (repeat ? 0xFF1F9D5C : 0xB0151518);
        GuiUtils.drawRoundedRect(ctx, rx2, fy, halfW, FIELD_H, 3, rBg);
        LeafFont.drawCenteredBold(ctx, repeat ? "ON" : "OFF",
                rx2 + halfW / 2, fy + (FIELD_H - lh) / 2 + 1, 0xFFFFFFFF);
        // The delete button sits 10 px below, not 7, and the click handler uses the same larger
        // gap.
        fy += FIELD_H + 10;

        // ── Delete button ─────────────────────────────────────────────────────
        hoverDelete = mouseX >= fx && mouseX < fx + fw && mouseY >= fy && mouseY < fy + FIELD_H;
        GuiUtils.drawRoundedRect(ctx, fx, fy, fw, FIELD_H, 3,
                hoverDelete ? 0xFFDF607A : 0xFFCF4F5F);
        LeafFont.drawCenteredBold(ctx, "DELETE MACRO",
                fx + fw / 2, fy + (FIELD_H - lh) / 2 + 1, 0xFFFFFFFF);
    }

    /**
     * Returns without drawing when the field is null, which happens when no macro is selected.
     */
    private void renderField(class_332 ctx, CustomTextField field,
                             int fx, int fy, int fw, int fh, boolean focused, float delta) {
        // Draws the box, then the text trimmed from the left to fit, then a blinking cursor after
        // the visible text.
        if (field == null) return;
        int bg = focused ? 0xB01E1E26 : 0xB0151518;
        GuiUtils.drawRoundedRect(ctx, fx, fy, fw, fh, 3, bg);
        GuiUtils.drawRoundedRectBorder(ctx, fx, fy, fw, fh, 3, 1,
                focused ? 0xFF1F9D5C : 0x30FFFFFF);

        // Text gets 8 px padding on each side, so the usable width is fw - 16.
        int pad = 8;
        int textY = fy + (fh - LeafFont.height()) / 2;
        int available = fw - pad * 2;
        // Leading characters are dropped until the text fits, so the end stays visible; 6 px more
        // is kept free while focused for the cursor.
        String text = field.getText();
        // Scroll if wider than field
        while (text.length() > 0 && LeafFont.width(text) > available - (focused ? 6 : 0))
            text = text.substring(1);
        // The trimmed text is drawn, but the buffer itself is unchanged.
        LeafFont.draw(ctx, text, fx + pad, textY, 0xFFE0E0E0);

        // Cursor
        if (focused && (System.currentTimeMillis() / 530) % 2 == 0) {
            // The cursor is always at the end of the visible text, since the buffer only edits at
            // its end; it shows during every other 530 ms period.
            int cx = fx + pad + LeafFont.width(text);
            ctx.method_25294(cx, textY, cx + 1, textY + LeafFont.height(), 0xFFE0E0E0);
        }
    }

    // ── Footer ────────────────────────────────────────────────────────────────

    private void renderFooter(class_332 ctx, int wx, int wy, int ww, int wh,
                               int mouseX, int mouseY) {
        // The add and done boxes are vertically centred in the footer and are hit-tested with the
        // same numbers in the click handler.
        int footerY = wy + wh - FOOTER_H;

        // "+ Add Macro" (left)
        int addW = 100, addH = FIELD_H;
        // The add button is 100 px wide at the left margin; done is 60 px wide at the right
        // margin.
        int addX = wx + 8, addY = footerY + (FOOTER_H - addH) / 2;
        hoverAdd = mouseX >= addX && mouseX < addX + addW &&
                   mouseY >= addY && mouseY < addY + addH;
        GuiUtils.drawRoundedRect(ctx, addX, addY, addW, addH, 3,
                hoverAdd ? 0xFF188A4F : 0xFF1F9D5C);
        LeafFont.drawCenteredBold(ctx, "+ ADD MACRO",
                addX + addW / 2, addY + (addH - LeafFont.height()) / 2 + 1, 0xFFFFFFFF);

        // "Done" (right)
        int doneW = 60, doneH = FIELD_H;
        // Right-aligned: 8 px margin plus the button width from the right edge.
        int doneX = wx + ww - 8 - doneW, doneY = footerY + (FOOTER_H - doneH) / 2;
        hoverDone = mouseX >= doneX && mouseX < doneX + doneW &&
                    mouseY >= doneY && mouseY < doneY + doneH;
        GuiUtils.drawRoundedRect(ctx, doneX, doneY, doneW, doneH, 3,
                hoverDone ? 0xFF188A4F : 0xFF1F9D5C);
        LeafFont.drawCenteredBold(ctx, "DONE",
                doneX + doneW / 2, doneY + (doneH - LeafFont.height()) / 2 + 1, 0xFFFFFFFF);
    }

    // ── Input events ──────────────────────────────────────────────────────────

    @Override
    public boolean method_25402(class_11909 event, boolean doubled) {
        // Only the left button is handled; other buttons return false so the event is not consumed
        // here.
        if (event.comp_4800().comp_4801() != GLFW.GLFW_MOUSE_BUTTON_LEFT) return false;
        // Clicks are ignored until 90% of the animation; at that point ease gives 0.99 and yOff
        // rounds to (int)(0.01 * 14) = 0, so the raw mouse y below matches the drawn layout.
        if (animProgress() < 0.9f) return false;

        // Tests run in order and the first hit returns, so the buttons inside the header win over
        // the header drag area.
        int mx = (int) event.comp_4798();
        int my = (int) event.comp_4799();

        // Close button
        int btnSz = 24, closeX = wx + WW - btnSz - 10, btnY = wy + (HEADER_H - btnSz) / 2;
        // Close and back both go back to the parent screen without committing the text fields.
        if (mx >= closeX && mx <= closeX + btnSz && my >= btnY && my <= btnY + btnSz) {
            this.method_25419(); return true;
        }

        // Back button
        int backX = wx + 10;
        // Same size and row as the close button, placed at the left edge.
        if (mx >= backX && mx <= backX + btnSz && my >= btnY && my <= btnY + btnSz) {
            this.method_25419(); return true;
        }

        // Header drag
        if (mx >= wx && mx <= wx + WW && my >= wy && my <= wy + HEADER_H) {
            // Any other header press starts a drag anchored to the current window position.
            drag.start(event.comp_4798(), event.comp_4799(), wx, wy); return true;
        }

        // Footer
        int footerY = wy + WH - FOOTER_H;

        // Add macro
        int addW = 100, addH = FIELD_H;
        // Same geometry as the draw pass in renderFooter.
        int addX = wx + 8, addY = footerY + (FOOTER_H - addH) / 2;
        if (mx >= addX && mx < addX + addW && my >= addY && my < addY + addH) {
            // Saves edits of the old selection before the new macro takes over the fields.
            commitCurrentFields();
            // New macros start with fixed defaults, bound to the H key.
            mod.addMacro(new ChatMacro("New Macro", "Hello!", GLFW.GLFW_KEY_H, true, false, 0));
            // Selects the new macro, assuming addMacro appended it to the end of the list.
            selectedIndex = mod.getMacros().size() - 1;
            rebuildFields();
            awaitingKey = false;
            return true;
        }

        // Done
        int doneW = 60, doneH = FIELD_H;
        int doneX = wx + WW - 8 - doneW, doneY = footerY + (FOOTER_H - doneH) / 2;
        if (mx >= doneX && mx < doneX + doneW && my >= doneY && my < doneY + doneH) {
            commitCurrentFields();
            this.method_25419(); return true;
        }

        // List selection
        if (mx >= listX && mx < listX + listW && my >= listY && my < listY + listH) {
            // Converts the click to a row in content space, e.g. 30 px below the top with 22 px
            // scrolled gives (30 + 22) / 22 = row 2.
            int row = (my - listY + listScroll) / ROW_H;
            // Clicks below the last row are consumed but change nothing.
            if (row >= 0 && row < mod.getMacros().size()) {
                commitCurrentFields();
                selectedIndex = row;
                rebuildFields();
                awaitingKey = false;
            }
            return true;
        }

        // Edit panel click
        if (selectedIndex >= 0 && selectedIndex < mod.getMacros().size()) {
            // The steps below repeat renderEditPanel's y offsets to find which control was
            // clicked.
            ChatMacro m  = mod.getMacros().get(selectedIndex);
            int fpad     = 8;
            int fx       = editX + fpad;
            int fw       = editW - fpad * 2;
            int lh       = LeafFont.height();
            // Each label line is skipped before testing the control under it.
            int fy       = editY + 8;

            // Name field
            fy += lh + 3;
            if (mx >= fx && mx < fx + fw && my >= fy && my < fy + FIELD_H) {
                focusedField = 0; return true;
            }
            fy += FIELD_H + 7;

            // Message field
            fy += lh + 3;
            if (mx >= fx && mx < fx + fw && my >= fy && my < fy + FIELD_H) {
                focusedField = 1; return true;
            }
            fy += FIELD_H + 7;

            // Key bind button
            fy += lh + 3;
            if (mx >= fx && mx < fx + fw && my >= fy && my < fy + FIELD_H) {
                awaitingKey = true; focusedField = -1; return true;
            }
            fy += FIELD_H + 7;

            // Delay + Repeat
            int halfW = (fw - 8) / 2;
            fy += lh + 3;
            // The left half of the row focuses the delay field.
            if (mx >= fx && mx < fx + halfW && my >= fy && my < fy + FIELD_H) {
                focusedField = 2; return true;
            }
            int rx2 = fx + halfW + 8;
            // The right half flips repeat and saves at once, without committing the text fields.
            if (mx >= rx2 && mx < rx2 + halfW && my >= fy && my < fy + FIELD_H) {
                m.setAllowRepeat(!m.isAllowRepeat());
                mod.saveMacros(); return true;
            }
            // The 10 px gap matches the space drawn before the delete button.
            fy += FIELD_H + 10;

            // Delete
            if (mx >= fx && mx < fx + fw && my >= fy && my < fy + FIELD_H) {
                commitCurrentFields();
                mod.removeMacro(m);
                // Keeps the selection on the same index, or moves it to the new last row; an
                // emptied list gives -1 and no selection.
                selectedIndex = Math.min(selectedIndex, mod.getMacros().size() - 1);
                rebuildFields();
                awaitingKey = false;
                return true;
            }
        }

        // Any click that hits nothing clears text focus and is reported as not handled.
        focusedField = -1;
        return false;
    }

    /**
     * While dragging, the new position is the anchored window position plus the mouse movement
     * since the press, clamped to the screen.
     */
    @Override
    public boolean method_25403(class_11909 event, double dragX, double dragY) {
        if (drag.active) {
            // Example: an anchor at 100 with the mouse 30 px right of its start gives 130.
            int nwx = drag.anchorWinX + (int)(event.comp_4798() - drag.anchorMouseX);
            int nwy = drag.anchorWinY + (int)(event.comp_4799() - drag.anchorMouseY);
            // Clamped to 0 .. field_22789 - WW across and 0 .. field_22790 - WH down.
            wx = Math.max(0, Math.min(this.field_22789 - WW, nwx));
            wy = Math.max(0, Math.min(this.field_22790 - WH, nwy));
            // Stores the position so the next setup of a screen can reuse it.
            WindowDrag.rememberOptions(wx, wy);
            // The panels must follow the window or drawing and hit tests fall out of place.
            recalcPanels();
            return true;
        }
        return super.method_25403(event, dragX, dragY);
    }

    /**
     * Ends a drag on release; other releases go to the superclass.
     */
    @Override
    public boolean method_25406(class_11909 event) {
        if (drag.active) { drag.stop(); return true; }
        return super.method_25406(event);
    }

    /**
     * Key order: binding capture comes first, then Escape, then the focused field; with no focus
     * the key goes to the superclass.
     */
    @Override
    public boolean method_25404(class_11908 event) {
        int keyCode = event.comp_4795();

        // In capture mode any key except Escape becomes the binding, including Enter or Tab, and
        // capture always ends after one key.
        if (awaitingKey) {
            // Escape cancels capture and leaves the old binding.
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                awaitingKey = false; return true;
            }
            // The selection is re-checked since it may be gone; the key is then stored and saved.
            if (selectedIndex >= 0 && selectedIndex < mod.getMacros().size()) {
                mod.getMacros().get(selectedIndex).setKey(keyCode);
                mod.saveMacros();
            }
            awaitingKey = false; return true;
        }

        // Escape first clears text focus; a second Escape with nothing focused commits and closes.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            if (focusedField >= 0) {
                commitCurrentFields(); focusedField = -1; return true;
            }
            commitCurrentFields();
            this.method_25419(); return true;
        }

        // Non-Escape keys only reach the superclass when no field is focused.
        if (focusedField < 0) return super.method_25404(event);

        CustomTextField field = getField(focusedField);
        if (field == null) return true;

        // Every backspace is committed at once, so the macro always matches the buffers.
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE) { field.backspace(); commitCurrentFields(); return true; }
        if (keyCode == GLFW.GLFW_KEY_TAB) {
            commitCurrentFields();
            // Tab moves focus name → message → delay → name.
            focusedField = (focusedField + 1) % 3;
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            commitCurrentFields(); focusedField = -1; return true;
        }
        // Other keys are consumed while a field has focus, so they do not reach the superclass.
        return true;
    }

    /**
     * Typed characters go to the focused field; nothing is typed while a key is being captured.
     */
    @Override
    public boolean method_25400(class_11905 event) {
        if (awaitingKey) return false;
        if (focusedField >= 0) {
            CustomTextField field = getField(focusedField);
            // Commits only when append accepted the character.
            if (field != null && field.append((char) event.comp_4793())) commitCurrentFields();
            return true;
        }
        return false;
    }

    /**
     * Scrolls the list by one row (22 px) per scroll unit, clamped to the same range the draw pass
     * uses.
     */
    @Override
    public boolean method_25401(double mx, double my, double scrollX, double scrollY) {
        if (mx >= listX && mx < listX + listW && my >= listY && my < listY + listH) {
            // Positive scrollY lowers the offset and moves the content back toward the top.
            listScroll -= (int)(scrollY * ROW_H);
            int maxScroll = Math.max(0, mod.getMacros().size() * ROW_H - listH);
            listScroll = Math.max(0, Math.min(listScroll, maxScroll));
        }
        // Returns true even when the pointer is outside the list.
        return true;
    }

    // ── Field helpers ─────────────────────────────────────────────────────────

    private CustomTextField getField(int idx) {
        // Maps the focus index to a field; indexes outside 0–2 give null.
        return switch (idx) {
            case 0 -> nameField;
            case 1 -> messageField;
            case 2 -> delayField;
            default -> null;
        };
    }

    /**
     * Copies the three buffers into the selected macro and saves; a call with no selection or no
     * fields does nothing.
     */
    private void commitCurrentFields() {
        // The null check on nameField stands for all three, since rebuildFields sets or clears
        // them together.
        if (selectedIndex < 0 || selectedIndex >= mod.getMacros().size() || nameField == null) return;
        ChatMacro m = mod.getMacros().get(selectedIndex);
        String newName = nameField.getText().trim();
        // A blank name after trimming keeps the old name, while the message is copied as typed,
        // blank or not.
        if (!newName.isEmpty()) m.setName(newName);
        m.setMessage(messageField.getText());
        // An empty or unparsable delay keeps the old value; parsed values below 0 become 0.
        try { m.setDelayMs(Math.max(0, Integer.parseInt(delayField.getText().trim()))); }
        catch (NumberFormatException ignored) {}
        mod.saveMacros();
    }

    /**
     * Turns a stored key code into a label, with -1 meaning no binding.
     */
    private static String getKeyName(int keyCode) {
        // -1 is the only value shown as "None".
        if (keyCode == -1) return "None";
        // GLFW's own name (with scancode 0) is used when it has one, upper-cased; otherwise the
        // switch supplies a fixed label.
        String name = GLFW.glfwGetKeyName(keyCode, 0);
        if (name != null) return name.toUpperCase();
        return switch (keyCode) {
            case GLFW.GLFW_KEY_SPACE     -> "SPACE";
            case GLFW.GLFW_KEY_ENTER     -> "ENTER";
            case GLFW.GLFW_KEY_BACKSPACE -> "BACKSPACE";
            case GLFW.GLFW_KEY_TAB       -> "TAB";
            case GLFW.GLFW_KEY_LEFT_SHIFT   -> "LSHIFT";
            case GLFW.GLFW_KEY_RIGHT_SHIFT  -> "RSHIFT";
            case GLFW.GLFW_KEY_LEFT_CONTROL -> "LCTRL";
            case GLFW.GLFW_KEY_RIGHT_CONTROL -> "RCTRL";
            case GLFW.GLFW_KEY_LEFT_ALT  -> "LALT";
            case GLFW.GLFW_KEY_RIGHT_ALT -> "RALT";
            // Keys with no name fall back to the raw code, e.g. "KEY_" followed by the number.
            default -> "KEY_" + keyCode;
        };
    }

    // ── Close ─────────────────────────────────────────────────────────────────

    @Override
    public void method_25419() {
        // Hands parent to field_22787.method_1507, and does nothing when field_22787 is null.
        if (field_22787 != null) field_22787.method_1507(parent);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Custom text field (no Minecraft TextFieldWidget dependency)
    // ─────────────────────────────────────────────────────────────────────────
    private static final class CustomTextField {
        /**
         * Edits only ever happen at the end of the buffer; there is no cursor position or
         * selection.
         */
        private final StringBuilder buf;
        private final int maxLen;
        /**
         * When set, only digits are accepted, which keeps the delay text parseable unless it is
         * empty.
         */
        private final boolean numericOnly;

        /**
         * A null initial value gives an empty buffer.
         */
        CustomTextField(String initial, int maxLen, boolean numericOnly) {
            // The initial text is copied into the buffer as is; maxLen only limits later appends.
            this.buf          = new StringBuilder(initial == null ? "" : initial);
            this.maxLen       = maxLen;
            this.numericOnly  = numericOnly;
        }

        String getText() { return buf.toString(); }

        /**
         * Returns true only when the character was added, and the caller commits only then.
         */
        boolean append(char c) {
            // The numeric check comes before the length cap, so a non-digit is rejected even in a
            // full field.
            if (numericOnly && !Character.isDigit(c)) return false;
            if (buf.length() >= maxLen) return false;
            // Only printable ASCII from space to tilde is kept, so control characters and
            // non-ASCII input are dropped.
            if (c >= 0x20 && c <= 0x7E) { buf.append(c); return true; }
            return false;
        }

        /**
         * Backspace on an empty buffer does nothing.
         */
        void backspace() { if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1); }
    }
}
