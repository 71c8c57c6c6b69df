/*
 * Shows a confirmation dialog built from the title and message strings held by SmartDisconnectMod.
 * method_25426 centres the window and stamps openTime. On every frame, method_25394 derives an
 * eased open progress from openTime and uses it for both a fade (alpha) and a downward slide.
 * method_25402 recomputes the same button geometry so clicks land where the buttons were drawn.
 * The left button runs doDisconnect, while the right one, like method_25419, switches back to the
 * parent screen given to the constructor.
 */
package gg.obrovik.client.core.screen;

import gg.obrovik.client.core.modules.SmartDisconnectMod;
import gg.obrovik.client.gui.leafport.util.GuiUtils;
import gg.obrovik.client.gui.leafport.util.LeafFont;
import gg.obrovik.client.gui.leafport.util.ScreenBlur;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_634;
import net.minecraft.class_642;

/**
 * Styled "are you sure you want to disconnect?" dialog. Fades and slides in
 * on open, and both buttons respond to hover.
 */
public class SmartDisconnectConfirmScreen extends class_437 {
    /**
     * Sizes in GUI pixels; method_25394 and method_25402 both derive the button rectangles from
     * these, so draw and hit boxes stay in step only while both use them.
     */
    private static final int WIN_W = 340;
    private static final int WIN_H = 180;
    private static final int BTN_W = 130;
    private static final int BTN_H = 26;

    private final class_433 gameMenuParent;
    private final SmartDisconnectMod mod;

    /**
     * Wall-clock milliseconds of the last method_25426 call; the 200 ms open animation and the
     * click lockout are both measured from it.
     */
    private long openTime;
    /**
     * Window top-left before the slide offset is added, centred on the current screen size.
     */
    private int wx, wy;

    public SmartDisconnectConfirmScreen(class_433 parent, SmartDisconnectMod mod) {
        super(class_2561.method_43470(mod.confirmTitle));
        this.gameMenuParent = parent;
        this.mod = mod;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Integer centring: on a 427 px wide screen, wx = (427 - 340) / 2 = 43.
        wx = (field_22789 - WIN_W) / 2;
        wy = (field_22790 - WIN_H) / 2;
        // Restamping here restarts the fade and slide from zero each time this method runs.
        openTime = System.currentTimeMillis();
    }

    /**
     * Does nothing without a client reference; when field_1687 is null it only returns to the
     * parent via method_25419, otherwise it calls method_8525 with class_2561.method_43473() and
     * then passes a new class_442 to method_76795.
     */
    private void doDisconnect() {
        class_310 mc = this.field_22787;
        if (mc == null) return;
        if (mc.field_1687 == null) {
            method_25419();
            return;
        }
        mc.field_1687.method_8525(class_2561.method_43473());
        mc.method_76795(new class_442(), false);
    }

    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        // ScreenBlur runs after the inherited background pass and receives the same frame delta.
        super.method_25420(ctx, mouseX, mouseY, delta);
        ScreenBlur.apply(this, delta);
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Linear progress runs 0 to 1 over 200 ms before easing; at 100 ms, t = 0.5 eases to 1 -
        // 0.125 = 0.875, giving alpha 223 and a slide offset of (int)(0.125 * 16) = 2 px.
        float openProg = ease(Math.min(1f, (System.currentTimeMillis() - openTime) / 200f));
        int alpha = (int) (255 * openProg);
        int slideOffset = (int) ((1f - openProg) * 16f);

        // Dim the background so the dialog reads as "on top of the pause menu".
        ctx.method_25294(0, 0, field_22789, field_22790, ((int) (64f * openProg)) << 24);

        int py = wy + slideOffset;
        // Body and border first, then a 12 px rounded cap plus a square strip from py + 6 to py +
        // 38, which together make a 38 px header band with rounded top corners; the 1 px line at
        // py + 37, inset 12 px, separates it from the body.
        GuiUtils.drawRoundedRect(ctx, wx, py, WIN_W, WIN_H, 10, applyAlpha(0xE0141418, alpha));
        GuiUtils.drawRoundedRectBorder(ctx, wx, py, WIN_W, WIN_H, 10, 1, applyAlpha(0x35FFFFFF, alpha));
        GuiUtils.drawRoundedRect(ctx, wx, py, WIN_W, 12, 10, applyAlpha(0xE01A1A20, alpha));
        ctx.method_25294(wx, py + 6, wx + WIN_W, py + 12 + 26, applyAlpha(0xE01A1A20, alpha));
        ctx.method_25294(wx + 12, py + 12 + 25, wx + WIN_W - 12, py + 12 + 26, applyAlpha(0x22FFFFFF, alpha));

        // Badge and bold title are centred as one group: for a 100 px title, groupWidth = 16 + 10
        // + 100 = 126 and groupX = wx + 107.
        String headerText = this.field_22785.getString();
        int headerWidth = LeafFont.widthBold(headerText);
        int badgeSize = 16;
        int badgeGap = 10;
        int groupWidth = badgeSize + badgeGap + headerWidth;
        int groupX = wx + (WIN_W - groupWidth) / 2;
        int headerY = py + 12 + 26;
        // The badge is centred in the 38 px header band, (38 - 16) / 2 = 11 px below py, and the
        // title text is centred on the badge and nudged down 1 px.
        int badgeY = py + (38 - badgeSize) / 2;
        GuiUtils.drawRoundedRect(ctx, groupX, badgeY, badgeSize, badgeSize, badgeSize / 2, applyAlpha(0xFFCF4F5F, alpha));
        int textY = badgeY + (badgeSize - LeafFont.height()) / 2 + 1;
        LeafFont.drawBold(ctx, headerText, groupX + badgeSize + badgeGap, textY, applyAlpha(0xFFEAEEF3, alpha));

        int messageY = headerY + 18;
        LeafFont.drawCentered(ctx, mod.confirmMessage, wx + WIN_W / 2, messageY, applyAlpha(0xFFB8BDC8, alpha));

        // The pill appears only when the mod enables it and getServerName returns a name; it sits
        // 8 px below the message line and is 16 px wider than the bold name.
        if (mod.showServerName && this.field_22787 != null) {
            String name = getServerName();
            if (name != null) {
                int pillWidth = LeafFont.widthBold(name) + 16;
                int pillX = wx + (WIN_W - pillWidth) / 2;
                int pillY = messageY + LeafFont.height() + 8;
                GuiUtils.drawRoundedRect(ctx, pillX, pillY, pillWidth, 16, 4, applyAlpha(0x40242430, alpha));
                LeafFont.drawCenteredBold(ctx, name, wx + WIN_W / 2, pillY + 4, applyAlpha(0xFFEAEEF3, alpha));
            }
        }

        // Buttons sit 16 px above the window bottom: two 130 px buttons with a 12 px gap are
        // centred, so disconnectX = wx + (340 - 272) / 2 = wx + 34 and cancelX = wx + 176.
        int buttonY = py + WIN_H - BTN_H - 16;
        int disconnectX = wx + (WIN_W - BTN_W * 2 - 12) / 2;
        int cancelX = disconnectX + BTN_W + 12;

        // Hover tests include the right and bottom edges, matching the click tests in
        // method_25402.
        boolean disconnectHovered = mouseX >= disconnectX && mouseX <= disconnectX + BTN_W
                && mouseY >= buttonY && mouseY <= buttonY + BTN_H;
        boolean cancelHovered = mouseX >= cancelX && mouseX <= cancelX + BTN_W
                && mouseY >= buttonY && mouseY <= buttonY + BTN_H;

        GuiUtils.drawRoundedRect(ctx, disconnectX, buttonY, BTN_W, BTN_H, 6, applyAlpha(disconnectHovered ? 0xFFC95060 : 0xFFB04050, alpha));
        GuiUtils.drawRoundedRect(ctx, cancelX, buttonY, BTN_W, BTN_H, 6, applyAlpha(cancelHovered ? 0xFF3CB371 : 0xFF2E8B57, alpha));

        LeafFont.drawCenteredBold(ctx, "Disconnect", disconnectX + BTN_W / 2, buttonY + 8, applyAlpha(0xFFFFFFFF, alpha));
        LeafFont.drawCenteredBold(ctx, "Stay", cancelX + BTN_W / 2, buttonY + 8, applyAlpha(0xFFFFFFFF, alpha));
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Clicks are left unhandled until eased progress reaches 0.9, which needs linear t of
        // about 0.54, roughly 108 ms after opening.
        if (ease(Math.min(1f, (System.currentTimeMillis() - openTime) / 200f)) < 0.9f) return false;

        int mx = (int) click.comp_4798();
        int my = (int) click.comp_4799();
        // Geometry is recomputed with the current slide offset so hit boxes match the last drawn
        // frame; past the lockout the offset is at most (int)(0.1 * 16) = 1 px.
        float openProg = ease(Math.min(1f, (System.currentTimeMillis() - openTime) / 200f));
        int slideOffset = (int) ((1f - openProg) * 16f);
        int py = wy + slideOffset;
        int buttonY = py + WIN_H - BTN_H - 16;
        int disconnectX = wx + (WIN_W - BTN_W * 2 - 12) / 2;
        int cancelX = disconnectX + BTN_W + 12;

        if (mx >= disconnectX && mx <= disconnectX + BTN_W && my >= buttonY && my <= buttonY + BTN_H) {
            doDisconnect();
            return true;
        }
        if (mx >= cancelX && mx <= cancelX + BTN_W && my >= buttonY && my <= buttonY + BTN_H) {
            method_25419();
            return true;
        }
        // Clicks that miss both buttons go to the inherited handler.
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25421() {
        return true;
    }

    @Override
    public void method_25419() {
        // Switches back to the stored parent screen instead of the inherited behaviour; the Stay
        // button and doDisconnect's null-world path both end here.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(gameMenuParent);
        }
    }

    /**
     * Returns the name field of method_1558's entry when present, falls back to "Single Player"
     * when method_1542 is true, and returns null otherwise or when the client or method_1562's
     * result is missing, which hides the pill.
     */
    private String getServerName() {
        if (this.field_22787 == null) return null;
        class_634 net = this.field_22787.method_1562();
        if (net == null) return null;
        class_642 info = this.field_22787.method_1558();
        if (info != null) return info.field_3752;
        if (this.field_22787.method_1542()) return "Single Player";
        return null;
    }

    /**
     * Cubic ease-out that starts fast and settles slowly; t = 0 gives 0 and t = 1 gives 1.
     */
    private float ease(float t) {
        return 1f - (1f - t) * (1f - t) * (1f - t);
    }

    /**
     * Scales the colour's own alpha by a / 255 and keeps its RGB: 0xE0 (224) at a = 128 becomes
     * 224 * 128 / 255 = 112 (0x70).
     */
    private static int applyAlpha(int argb, int a) {
        int origA = (argb >>> 24) & 0xFF;
        return (((origA * a / 255) << 24) | (argb & 0x00FFFFFF));
    }
}
