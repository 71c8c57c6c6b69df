/*
 * Shows one mod's settings in a rounded, draggable window and routes mouse, wheel, character and
 * key input to them. The settings list is read once from ModSettingsRegistry, and both the draw
 * pass and the click handler walk it in the same order, giving each entry ROW_H pixels with
 * matching control geometry, so what is drawn lines up with what is hit. Input handlers set the
 * shared state (scroll, the dragged slider index, the open color picker, the text field buffer,
 * the keybind being captured) and the draw pass reads it. Color picker changes go to the setting's
 * setter on every move, while text edits stay in a buffer until committed. The window position is
 * saved through WindowDrag and restored on the next open.
 */
package gg.obrovik.client.core.screen;

import gg.obrovik.client.core.modules.ILeafMod;
import gg.obrovik.client.gui.CrosshairModMenuScreen;
import gg.obrovik.client.gui.leafport.util.GuiUtils;
import gg.obrovik.client.gui.leafport.util.LeafFont;
import gg.obrovik.client.gui.leafport.util.LeafIcons;
import gg.obrovik.client.gui.leafport.util.LeafLayout;
import gg.obrovik.client.gui.leafport.util.ScreenBlur;
import gg.obrovik.client.gui.leafport.util.WindowDrag;

import java.util.List;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public class ModOptionsScreen extends class_437 {
    /**
     * Upper bounds for the window size. The real winW/winH come from LeafLayout.fit, which gets
     * these values together with 320 and 220.
     */
    private static final int WIN_W_MAX = 420, WIN_H_MAX = 300, HEADER_H = 38, ROW_H = 26, SLIDER_W = 170;
    /**
     * These start at the maximum and are replaced whenever method_25426 or method_25410 runs.
     */
    private int winW = WIN_W_MAX, winH = WIN_H_MAX;

    private static final int C_BG = 0xA01A1F28, C_BG_TOP = 0x14FFFFFF, C_GLASS_HI = 0x40FFFFFF;
    private static final int C_HEADER = 0x88141418, C_BG2 = 0xB0242430, C_BG3 = 0xC02E2E3A;
    private static final int C_PILL_BG = 0x80222230, C_PILL_BD = 0x35FFFFFF;
    private static final int C_ACCENT = 0xFF3B82F6, C_GREEN = 0xFF22C55E, C_GREEN_H = 0xFF16A34A;
    private static final int C_RED = 0xFFEF4444, C_RED_H = 0xFFDC2626;
    private static final int C_TEXT = 0xFFE8EBF0, C_TEXT2 = 0xFF8A8F9A, C_TEXT3 = 0xFF5F636E;
    private static final int C_DIVIDER = 0x30FFFFFF;

    /**
     * The popup has a fixed size and is centred on the screen, not on the window. HUE_BAR_H and
     * SV_BOX_H are used in both drawing and hit testing, so changing one changes both.
     */
    private static final int PICKER_W = 220, PICKER_H = 200;
    private static final int HUE_BAR_H = 12, SV_BOX_W = 196, SV_BOX_H = 120;

    private final class_437 parent;
    private final ILeafMod mod;
    private final List<ModSettingsRegistry.Setting> settings;
    /**
     * Top-left corner of the window before the opening slide offset is added. It is clamped to the
     * screen wherever it is set from remembered or dragged values.
     */
    private int wx, wy;
    private final WindowDrag drag = new WindowDrag();
    /**
     * The wheel moves scrollTarget, clamped to [0, maxScroll], and scrollCurrent eases toward it
     * each frame. Rows are drawn and hit-tested at scrollCurrent.
     */
    private float scrollTarget = 0f, scrollCurrent = 0f;
    /**
     * draggingIndex is -1 when no slider is being dragged; otherwise it is that slider's index in
     * settings.
     */
    private int maxScroll = 0, draggingIndex = -1;
    private long openTimeMs;
    private static final float ANIM_DURATION = 180f;

    // Color picker popup state
    private ModSettingsRegistry.ColorSetting activeColorPicker = null;
    /**
     * Hue, saturation and value of the open picker, each kept in [0, 1] by the update methods.
     */
    private float pickerHue = 0f, pickerSat = 1f, pickerVal = 1f;
    private boolean draggingHue = false, draggingSV = false;
    private int pickerX, pickerY;

    // Text field editing state
    private ModSettingsRegistry.TextFieldSetting activeTextField = null;
    /**
     * Holds the text being typed. The setting only sees it when commitTextField runs.
     */
    private final StringBuilder textFieldBuffer = new StringBuilder();
    /**
     * Start time of the blink cycle, reset when a field becomes active so the cursor shows at
     * once.
     */
    private long textFieldCursorBlink = 0;

    // Keybind listening state
    private ModSettingsRegistry.KeybindSetting listeningKeybind = null;

    /**
     * The settings list is fetched once here. Layout and scroll limits are worked out from it
     * later in method_25426.
     */
    public ModOptionsScreen(class_437 parent, ILeafMod mod) {
        super(class_2561.method_43470(mod.getName()));
        this.parent = parent; this.mod = mod; this.settings = ModSettingsRegistry.getSettings(mod);
    }

    /**
     * Sizes the window and places it. A remembered position is clamped so the window stays fully
     * on screen; for example, with width 800 and winW 420, a remembered wx of 500 becomes min(380,
     * 500) = 380. With no remembered position the window is centred.
     */
    @Override protected void method_25426() {
        super.method_25426();
        winW = LeafLayout.fit(this.field_22789, WIN_W_MAX, 320);
        winH = LeafLayout.fit(this.field_22790, WIN_H_MAX, 220);
        if (WindowDrag.hasRememberedOptions()) {
            this.wx = Math.max(0, Math.min(this.field_22789 - winW, WindowDrag.lastOptionsWx));
            this.wy = Math.max(0, Math.min(this.field_22790 - winH, WindowDrag.lastOptionsWy));
        } else {
            this.wx = (this.field_22789 - winW) / 2;
            this.wy = (this.field_22790 - winH) / 2;
        }
        this.openTimeMs = System.currentTimeMillis();
        // This must follow the winH assignment because the visible height depends on it.
        recalcScroll();
        this.pickerX = (this.field_22789 - PICKER_W) / 2;
        this.pickerY = (this.field_22790 - PICKER_H) / 2;
    }

    /**
     * Recomputes the size from the new dimensions and always recentres, so any remembered or
     * dragged position is dropped.
     */
    @Override public void method_25410(int fbW, int fbH) {
        super.method_25410(fbW, fbH);
        winW = LeafLayout.fit(fbW, WIN_W_MAX, 320);
        winH = LeafLayout.fit(fbH, WIN_H_MAX, 220);
        this.wx = (fbW - winW) / 2;
        this.wy = (fbH - winH) / 2;
    }

    /**
     * Linear progress from 0 at open to 1 after 180 ms; at 90 ms it is 0.5.
     */
    private float animProgress() { return Math.min(1f, (System.currentTimeMillis() - openTimeMs) / ANIM_DURATION); }
    /**
     * Quadratic ease-out: t = 0.5 gives 1 - 0.25 = 0.75, so motion is fast at first and slows near
     * the end.
     */
    private float ease(float t) { return 1f - (1f-t)*(1f-t); }

    @Override public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        ScreenBlur.apply(this, delta);
    }

    /**
     * Runs every frame: it eases the scroll, derives the slide offset and fade alpha from the
     * animation, then draws the window, header and rows, with the picker last so it sits on top.
     */
    @Override public void method_25394(class_332 ctx, int mx, int my, float d) {
        float p = ease(animProgress());
        // Smooth scroll interpolation
        scrollCurrent += (scrollTarget - scrollCurrent) * 0.35f;
        if (Math.abs(scrollTarget - scrollCurrent) < 0.5f) scrollCurrent = scrollTarget;
        // The window slides up from 14 px below its place and fades in. At eased p = 0.75, slideY
        // = (int)3.5 = 3 and alpha = 191.
        int slideY = (int)((1f-p) * 14f);
        int wy2 = wy + slideY;
        int alpha = (int)(255 * p);
        // Window background and border
        GuiUtils.drawRoundedRect(ctx, wx, wy2, winW, winH, 10, applyAlpha(C_BG, alpha));
        GuiUtils.drawRoundedRectBorder(ctx, wx, wy2, winW, winH, 10, 1, applyAlpha(C_BG_TOP, alpha));
        // Header
        renderHeader(ctx, mx, my, wy2, alpha);
        // Settings rows with clipping
        renderSettings(ctx, mx, my, wy2, alpha);
        // Color picker popup
        if (activeColorPicker != null) renderColorPicker(ctx, mx, my, alpha);
    }

    /**
     * Draws the divider, the back and close buttons, the title and the optional description.
     * method_25402 recomputes the same button boxes with the same numbers, so sizes must change in
     * both places.
     */
    private void renderHeader(class_332 ctx, int mx, int my, int wy2, int alpha) {
        ctx.method_25294(wx+12, wy2+HEADER_H-1, wx+winW-12, wy2+HEADER_H, applyAlpha(C_BG_TOP, alpha));
        // Back button
        int backSize=24, backX=wx+10, backY=wy2+(HEADER_H-backSize)/2;
        boolean backHover=mx>=backX&&mx<=backX+backSize&&my>=backY&&my<=backY+backSize;
        int backBg=backHover?applyAlpha(C_BG3,alpha):applyAlpha(C_PILL_BG,alpha);
        GuiUtils.drawRoundedRect(ctx,backX,backY,backSize,backSize,5,backBg);
        GuiUtils.drawRoundedRectBorder(ctx,backX,backY,backSize,backSize,5,1,applyAlpha(C_PILL_BD,alpha));
        int iconSize=10;
        LeafIcons.drawAt(ctx,17,backX+(backSize-iconSize)/2,backY+(backSize-iconSize)/2,iconSize,applyAlpha(C_TEXT,alpha));
        // Title
        String title = CrosshairModMenuScreen.getDisplayName(mod);
        int titleY=wy2+(HEADER_H-LeafFont.heightLarge())/2+1;
        LeafFont.drawBoldLarge(ctx,title,wx+backSize+18,titleY,applyAlpha(C_TEXT,alpha));
        // Close button
        int closeSize=24, closeX=wx+winW-closeSize-10, closeY=wy2+(HEADER_H-closeSize)/2;
        boolean closeHover=mx>=closeX&&mx<=closeX+closeSize&&my>=closeY&&my<=closeY+closeSize;
        int closeBg=closeHover?applyAlpha(C_RED,alpha):applyAlpha(C_PILL_BG,alpha);
        GuiUtils.drawRoundedRect(ctx,closeX,closeY,closeSize,closeSize,5,closeBg);
        GuiUtils.drawRoundedRectBorder(ctx,closeX,closeY,closeSize,closeSize,5,1,applyAlpha(C_PILL_BD,alpha));
        int cIconSize=10;
        LeafIcons.drawAt(ctx,10,closeX+(closeSize-cIconSize)/2,closeY+(closeSize-cIconSize)/2,cIconSize,applyAlpha(C_TEXT,alpha));
        // Description
        String desc = ModSettingsRegistry.getDescription(mod);
        // When a description exists, the rows start 18 px below the header instead of 6 so there
        // is room for this line.
        if (!desc.isEmpty()) LeafFont.draw(ctx, desc, wx+14, wy2+HEADER_H+6, applyAlpha(C_TEXT2,alpha));
    }

    /**
     * Draws each row type into a clipped viewport and then the scrollbar. With winH 300 and no
     * description, viewH = 300 - 38 - 6 - 6 = 250.
     */
    private void renderSettings(class_332 ctx, int mx, int my, int wy2, int alpha) {
        int startY = wy2+HEADER_H + (ModSettingsRegistry.getDescription(mod).isEmpty()?6:18);
        int viewH = winH - HEADER_H - (ModSettingsRegistry.getDescription(mod).isEmpty()?6:18) - 6;
        // Enable scissor clipping
        ctx.method_44379(wx, startY, wx+winW, startY+viewH);
        // Rows begin 6 px inside the viewport and move up by the current scroll offset.
        int y = startY + 6 - (int)scrollCurrent;
        // The controls column is right-aligned. With winW 420 it starts 420 - 170 - 24 = 226 px
        // from the window's left edge.
        int sx = wx+winW-SLIDER_W-24;
        if (settings.isEmpty()) LeafFont.drawShadow(ctx, "No configurable settings.", wx+12, y+8, applyAlpha(C_TEXT2,alpha));
        for (int i=0; i<settings.size(); i++) {
            ModSettingsRegistry.Setting s = settings.get(i);
            // Culls with a 20 px margin: drawing stops once a row is well below the view, and rows
            // well above are skipped but still advance y so later rows keep their positions.
            if (y > startY+viewH+20) break;
            if (y+ROW_H < startY-20) { y+=ROW_H; continue; }
            if (s instanceof ModSettingsRegistry.SectionHeader) {
                // Section header - draw divider + bold label
                ctx.method_25294(wx+12, y+ROW_H-3, wx+winW-12, y+ROW_H-2, applyAlpha(C_DIVIDER,alpha));
                // Section headers use the screen's own text renderer with a bold style instead of
                // LeafFont.
                ctx.method_27535(this.field_22793, class_2561.method_43470(s.label).method_27694(st -> st.method_10982(true)), wx+12, y+6, applyAlpha(C_TEXT2,alpha));
            } else if (s instanceof ModSettingsRegistry.ToggleSetting t) {
                boolean on = t.getter.get();
                LeafFont.drawShadow(ctx, s.label, wx+12, y+6, applyAlpha(C_TEXT,alpha));
                int tw=36,th=14,tx=sx+SLIDER_W-tw,ty=y+4;
                boolean hover=mx>=tx&&mx<=tx+tw&&my>=ty&&my<=ty+th;
                int bg=on?applyAlpha(C_GREEN,alpha):applyAlpha(C_RED,alpha);
                // Darker variants of green or red while hovered.
                if(hover)bg=on?applyAlpha(0xFF2EA060,alpha):applyAlpha(0xFFB8404F,alpha);
                GuiUtils.drawRoundedRect(ctx,tx,ty,tw,th,7,bg);
                int knobSize=10;
                // The knob sits at the right when on and at the left when off; the ON/OFF label
                // goes on the opposite side.
                int knobX=on?tx+tw-knobSize-2:tx+2;
                int knobY=ty+2;
                GuiUtils.drawRoundedRect(ctx,knobX,knobY,knobSize,knobSize,5,applyAlpha(C_TEXT,alpha));
                String txtToggle=on?"ON":"OFF";
                int txX=on?tx+4:tx+tw-LeafFont.width(txtToggle)-4;
                LeafFont.drawShadow(ctx,txtToggle,txX,ty+3,applyAlpha(0xFFFFFFFF,alpha));

            } else if (s instanceof ModSettingsRegistry.SliderSetting sl) {
                float val = sl.getter.get();
                // Position of the value within the range. With min 0, max 10 and value 2.5, frac
                // is 0.25 and the fill is (int)(170 * 0.25) = 42 px.
                float frac = (val - sl.min) / (sl.max - sl.min);
                String valTxt = String.format(sl.fmt, val);
                LeafFont.drawShadow(ctx, s.label, wx+12, y+6, applyAlpha(C_TEXT,alpha));
                LeafFont.drawShadow(ctx, valTxt, wx+12+LeafFont.width(s.label)+6, y+6, applyAlpha(C_ACCENT,alpha));
                int barY=y+9, barH=3;
                GuiUtils.drawRoundedRect(ctx,sx,barY,SLIDER_W,barH,1,applyAlpha(C_BG3,alpha));
                int fillW=(int)(SLIDER_W*frac);
                if(fillW>0) GuiUtils.drawRoundedRect(ctx,sx,barY,fillW,barH,1,applyAlpha(C_ACCENT,alpha));
                // The 6 px knob is centred on the end of the fill.
                int knobX=sx+fillW-3;
                GuiUtils.drawRoundedRect(ctx,knobX,barY-3,6,9,3,applyAlpha(C_ACCENT,alpha));

            } else if (s instanceof ModSettingsRegistry.ColorSetting cs) {
                int col = cs.getter.get();
                LeafFont.drawShadow(ctx, s.label, wx+12, y+6, applyAlpha(C_TEXT,alpha));
                // Draw color swatch
                int swatchS=14, swX=sx+SLIDER_W-swatchS, swY=y+4;
                // Swatch border
                GuiUtils.drawRoundedRect(ctx,swX-1,swY-1,swatchS+2,swatchS+2,3,applyAlpha(C_TEXT2,alpha));
                // OR-ing 0xFF000000 makes the swatch opaque whatever alpha the stored color has;
                // only the window fade applies.
                GuiUtils.drawRoundedRect(ctx,swX,swY,swatchS,swatchS,2,applyAlpha(col|0xFF000000,alpha));
                // Show hex value
                String hex = String.format("#%06x", col & 0xFFFFFF);
                LeafFont.drawShadow(ctx, hex, swX-LeafFont.width(hex)-4, y+6, applyAlpha(C_TEXT2,alpha));

            } else if (s instanceof ModSettingsRegistry.CycleSetting cy) {
                int idx = cy.getter.get();
                // An index outside options shows "???" instead of throwing.
                String txt = idx>=0&&idx<cy.options.length ? cy.options[idx] : "???";
                LeafFont.drawShadow(ctx, s.label, wx+12, y+6, applyAlpha(C_TEXT,alpha));
                int cw=SLIDER_W, ch=18;
                int cx=sx, cy2=y+2;
                boolean hover=mx>=cx&&mx<=cx+cw&&my>=cy2&&my<=cy2+ch;
                GuiUtils.drawRoundedRect(ctx,cx,cy2,cw,ch,3,applyAlpha(hover?0xFF3A3A44:C_BG3,alpha));
                GuiUtils.drawRoundedRectBorder(ctx,cx,cy2,cw,ch,3,1,applyAlpha(C_ACCENT,alpha));
                int txtW=LeafFont.width(txt);
                LeafFont.drawShadow(ctx, txt, cx+(cw-txtW)/2, cy2+5, applyAlpha(C_TEXT,alpha));

            } else if (s instanceof ModSettingsRegistry.ActionSetting) {
                LeafFont.drawShadow(ctx, s.label, wx+12, y+6, applyAlpha(C_TEXT,alpha));
                int aw=SLIDER_W,ah=18,ax=sx,ay=y+2;
                boolean hover=mx>=ax&&mx<=ax+aw&&my>=ay&&my<=ay+ah;
                GuiUtils.drawRoundedRect(ctx,ax,ay,aw,ah,3,applyAlpha(hover?0xFF3A3A44:C_BG3,alpha));
                GuiUtils.drawRoundedRectBorder(ctx,ax,ay,aw,ah,3,1,applyAlpha(C_ACCENT,alpha));
                String arrow=">";
                int aw2=LeafFont.width(arrow);
                LeafFont.drawShadow(ctx,arrow,ax+(aw-aw2)/2,ay+5,applyAlpha(C_TEXT,alpha));

            } else if (s instanceof ModSettingsRegistry.TextFieldSetting tf) {
                boolean active = activeTextField==tf;
                String displayVal = active ? textFieldBuffer.toString() : tf.getter.get();
                LeafFont.drawShadow(ctx, s.label, wx+12, y+6, applyAlpha(C_TEXT,alpha));
                int tfw=SLIDER_W, tfh=18, tfx=sx, tfy=y+2;
                int bd=active?C_ACCENT:C_BG3;
                GuiUtils.drawRoundedRect(ctx,tfx,tfy,tfw,tfh,3,applyAlpha(0xFF151519,alpha));
                GuiUtils.drawRoundedRectBorder(ctx,tfx,tfy,tfw,tfh,3,1,applyAlpha(bd,alpha));
                // Text content
                int textCol = active ? applyAlpha(C_TEXT,alpha) : applyAlpha(C_TEXT2,alpha);
                String showVal = displayVal;
                int maxTextW = tfw-8;
                while (showVal.length()>0 && LeafFont.width(showVal)>maxTextW) showVal = showVal.substring(1);
                LeafFont.drawShadow(ctx, showVal, tfx+4, tfy+5, textCol);
                // Cursor
                if (active && (System.currentTimeMillis()-textFieldCursorBlink)%1000 < 500) {
                    int cursorX = tfx+4+LeafFont.width(showVal);
                    ctx.method_25294(cursorX, tfy+3, cursorX+1, tfy+tfh-3, applyAlpha(C_TEXT,alpha));
                }

            } else if (s instanceof ModSettingsRegistry.KeybindSetting kb) {
                boolean listening = listeningKeybind==kb;
                // Shows "..." while this binding waits for a key press.
                String keyTxt = listening ? "..." : keybindLabel(kb.keyBinding);
                LeafFont.drawShadow(ctx, s.label, wx+12, y+6, applyAlpha(C_TEXT,alpha));
                int kw=SLIDER_W, kh=18, kxBtn=sx, kyBtn=y+2;
                boolean hover=mx>=kxBtn&&mx<=kxBtn+kw&&my>=kyBtn&&my<=kyBtn+kh;
                int bg = listening ? applyAlpha(0xFF3A3A44,alpha) : applyAlpha(hover?0xFF3A3A44:C_BG3,alpha);
                GuiUtils.drawRoundedRect(ctx,kxBtn,kyBtn,kw,kh,3,bg);
                GuiUtils.drawRoundedRectBorder(ctx,kxBtn,kyBtn,kw,kh,3,1,applyAlpha(listening?C_GREEN:C_ACCENT,alpha));
                int ktW=LeafFont.width(keyTxt);
                LeafFont.drawShadow(ctx,keyTxt,kxBtn+(kw-ktW)/2,kyBtn+5,applyAlpha(listening?C_GREEN:C_TEXT,alpha));
            }
            y += ROW_H;
        }
        // Restore scissor
        ctx.method_44380();
        // Scrollbar
        if (maxScroll>0) {
            // The thumb size follows the visible share of the content. With viewH 250 and
            // maxScroll 78, the share is 250/328 ≈ 0.76, so the thumb is 190 px tall; at scroll 39
            // it sits (250 - 190) * 0.5 = 30 px down.
            int sbX=wx+winW-5, sbH=viewH;
            float sbFrac=(float)viewH/(viewH+maxScroll);
            int thumbH=Math.max(12,(int)(sbH*sbFrac));
            int thumbY=startY+(int)((sbH-thumbH)*(scrollCurrent/Math.max(1,maxScroll)));
            ctx.method_25294(sbX,startY,sbX+2,startY+sbH,applyAlpha(C_BG2,alpha));
            GuiUtils.drawRoundedRect(ctx,sbX,thumbY,2,thumbH,1,applyAlpha(C_ACCENT,alpha));
        }
    }

    private void recalcScroll() {
        // The 16 px covers the 6 px top inset plus bottom space. For example, 12 rows give 328;
        // with winH 300 and no description, viewH is 250, so maxScroll is 78.
        int total = settings.size() * ROW_H + 16;
        String desc = ModSettingsRegistry.getDescription(mod);
        int viewH = winH - HEADER_H - (desc.isEmpty()?6:18) - 6;
        maxScroll = Math.max(0, total - viewH);
    }

    // Color picker
    private void openColorPicker(ModSettingsRegistry.ColorSetting cs) {
        this.activeColorPicker = cs;
        this.draggingHue = false; this.draggingSV = false;
        int c = cs.getter.get() & 0xFFFFFF;
        float[] hsv = rgbToHsv(c);
        this.pickerHue = hsv[0]; this.pickerSat = hsv[1]; this.pickerVal = hsv[2];
    }

    /**
     * Closing never reverts anything: every hue or SV change has already been passed to the
     * setter.
     */
    private void closeColorPicker() {
        activeColorPicker = null; draggingHue = false; draggingSV = false;
    }

    /**
     * Draws a full-screen dim layer and the popup. The hue bar, SV box, close and Done positions
     * are recomputed with the same offsets in method_25402 and method_25403.
     */
    private void renderColorPicker(class_332 ctx, int mx, int my, int alpha) {
        // Dimmed overlay behind picker
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0x60000000);
        // Picker background
        GuiUtils.drawRoundedRect(ctx,pickerX,pickerY,PICKER_W,PICKER_H,8,applyAlpha(0xF01A1A1F,alpha));
        GuiUtils.drawRoundedRectBorder(ctx,pickerX,pickerY,PICKER_W,PICKER_H,8,1,applyAlpha(C_ACCENT,alpha));
        LeafFont.drawShadow(ctx,"Color Picker",pickerX+10,pickerY+6,applyAlpha(C_TEXT,alpha));
        // Close button in picker
        int cpCloseSize=14, cpCloseX=pickerX+PICKER_W-18, cpCloseY=pickerY+4;
        boolean cpCloseHover=mx>=cpCloseX&&mx<=cpCloseX+cpCloseSize&&my>=cpCloseY&&my<=cpCloseY+cpCloseSize;
        GuiUtils.drawRoundedRect(ctx,cpCloseX,cpCloseY,cpCloseSize,cpCloseSize,3,cpCloseHover?applyAlpha(C_RED,alpha):applyAlpha(C_BG3,alpha));
        int cpIconSize=8;
        LeafIcons.drawAt(ctx,10,cpCloseX+(cpCloseSize-cpIconSize)/2,cpCloseY+(cpCloseSize-cpIconSize)/2,cpIconSize,applyAlpha(C_TEXT,alpha));
        // Hue bar
        int hbX=pickerX+12, hbY=pickerY+22, hbW=PICKER_W-24;
        // Draw hue gradient
        for (int i=0; i<hbW; i++) {
            float h=(float)i/hbW;
            // Each 1 px column is the full-saturation color for its hue, with alpha taken from the
            // fade so the bar fades in with the window.
            int c = hsvToRgb(h,1f,1f) | (applyAlpha(0xFF000000,alpha)&0xFF000000);
            ctx.method_25294(hbX+i, hbY, hbX+i+1, hbY+HUE_BAR_H, c);
        }
        // Hue cursor
        int hueX = hbX+(int)(pickerHue*hbW);
        ctx.method_25294(hueX-1, hbY-1, hueX+1, hbY+HUE_BAR_H+1, applyAlpha(0xFFFFFFFF,alpha));
        // SV box
        int svX=pickerX+12, svY=hbY+HUE_BAR_H+6, svW=PICKER_W-24;
        // White base
        ctx.method_25294(svX,svY,svX+svW,svY+SV_BOX_H,applyAlpha(0xFFFFFFFF,alpha));
        // Hue color fading in toward the right
        int hueColor = hsvToRgb(pickerHue,1f,1f);
        // Saturation layer: the pure hue is drawn over white with alpha rising from left to right.
        // At x = 98 of 196, a = 127.
        for (int x=0; x<svW; x++) {
            int a=(x*255/svW), finalA=(a*alpha/255);
            int r2=(hueColor>>16)&0xFF, g2=(hueColor>>8)&0xFF, b2=hueColor&0xFF;
            int c=(finalA<<24)|(r2<<16)|(g2<<8)|b2;
            ctx.method_25294(svX+x, svY, svX+x+1, svY+SV_BOX_H, c);
        }
        // Black gradient toward the bottom
        for (int y=0; y<SV_BOX_H; y++) {
            int a=(y*255/SV_BOX_H), finalA=(a*alpha/255);
            int c=(finalA<<24)&0xFF000000;
            ctx.method_25294(svX, svY+y, svX+svW, svY+y+1, c);
        }
        // SV cursor
        int svCursX=svX+(int)(pickerSat*svW), svCursY=svY+(int)((1f-pickerVal)*SV_BOX_H);
        GuiUtils.drawRoundedRect(ctx,svCursX-4,svCursY-4,8,8,4,applyAlpha(0xFF000000,alpha));
        GuiUtils.drawRoundedRect(ctx,svCursX-3,svCursY-3,6,6,3,applyAlpha(0xFFFFFFFF,alpha));
        int curRgb=hsvToRgb(pickerHue,pickerSat,pickerVal);
        GuiUtils.drawRoundedRect(ctx,svCursX-2,svCursY-2,4,4,2,applyAlpha(curRgb|0xFF000000,alpha));
        // Preview swatch
        int psY=svY+SV_BOX_H+8, psS=16;
        GuiUtils.drawRoundedRect(ctx,svX,psY,psS+4,psS,3,applyAlpha(C_TEXT2,alpha));
        GuiUtils.drawRoundedRect(ctx,svX+1,psY+1,psS+2,psS-2,2,applyAlpha(0xFF000000|curRgb,alpha));
        // Hex code display
        String hex=String.format("#%06X", curRgb&0xFFFFFF);
        LeafFont.drawShadow(ctx,hex,svX+psS+10,psY+4,applyAlpha(C_TEXT,alpha));
        // Done button
        int doneW=44, doneH=16, doneX=pickerX+PICKER_W-doneW-12;
        boolean doneHover=mx>=doneX&&mx<=doneX+doneW&&my>=psY&&my<=psY+doneH;
        GuiUtils.drawRoundedRect(ctx,doneX,psY,doneW,doneH,3,doneHover?applyAlpha(0xFF2EA060,alpha):applyAlpha(C_GREEN,alpha));
        int doneTxtW=LeafFont.width("Done");
        LeafFont.drawShadow(ctx,"Done",doneX+(doneW-doneTxtW)/2,psY+4,applyAlpha(0xFFFFFFFF,alpha));
    }

    /**
     * Clicks are ignored until linear progress reaches 0.9, about 162 ms after opening. While the
     * picker is open it takes every click: the close or Done button or a click outside the popup
     * closes it, and clicks on the bars start a drag.
     */
    @Override public boolean method_25402(class_11909 click, boolean doubled) {
        double mx=click.comp_4798(), my=click.comp_4799();
        float p=animProgress();
        if(p<0.9f) return false;
        // Color picker interaction
        if(this.activeColorPicker!=null){
            int hbX=pickerX+12, hbY=pickerY+22, hbW=PICKER_W-24;
            int svX=pickerX+12, svY=hbY+HUE_BAR_H+6, svW=PICKER_W-24;
            int psY=svY+SV_BOX_H+8;
            int cpCloseSize=14, cpCloseX=pickerX+PICKER_W-18, cpCloseY=pickerY+4;
            if(mx>=cpCloseX&&mx<=cpCloseX+cpCloseSize&&my>=cpCloseY&&my<=cpCloseY+cpCloseSize){closeColorPicker();return true;}
            int doneW=44, doneH=16, doneX=pickerX+PICKER_W-doneW-12;
            if(mx>=doneX&&mx<=doneX+doneW&&my>=psY&&my<=psY+doneH){closeColorPicker();return true;}
            // The hue hit area reaches 2 px above and below the drawn bar.
            if(mx>=hbX&&mx<=hbX+hbW&&my>=hbY-2&&my<=hbY+HUE_BAR_H+2){draggingHue=true;updatePickerHue(mx,hbX,hbW);return true;}
            if(mx>=svX&&mx<=svX+svW&&my>=svY&&my<=svY+SV_BOX_H){draggingSV=true;updatePickerSV(mx,my,svX,svY,svW,SV_BOX_H);return true;}
            // Clicks elsewhere inside the popup are consumed so they do not reach the rows behind
            // it.
            if(mx>=pickerX&&mx<=pickerX+PICKER_W&&my>=pickerY&&my<=pickerY+PICKER_H){return true;}
            closeColorPicker();return true;
        }
        // Repeats the draw pass's slide offset. Since p is at least 0.9 here, 1 - ease(p) is at
        // most 0.01, so the offset is (int)0.14 = 0 and by equals wy.
        int by=wy+(int)((1f-ease(p))*14f);
        int closeSize=24, closeX=wx+winW-closeSize-10, closeY=by+(HEADER_H-closeSize)/2;
        // Close and back both commit any pending text before going back to parent.
        if(mx>=closeX&&mx<=closeX+closeSize&&my>=closeY&&my<=closeY+closeSize){commitTextField();this.field_22787.method_1507(parent);return true;}
        int backSize=24, backX=wx+10, backY=by+(HEADER_H-backSize)/2;
        if(mx>=backX&&mx<=backX+backSize&&my>=backY&&my<=backY+backSize){commitTextField();this.field_22787.method_1507(parent);return true;}
        // Any other press in the header starts a window drag, anchored at the current mouse and
        // window position.
        if(mx>=wx&&mx<=wx+winW&&my>=by&&my<=by+HEADER_H){drag.start(mx,my,wx,wy);return true;}
        int sy=by+HEADER_H+(ModSettingsRegistry.getDescription(mod).isEmpty()?6:18), sx=wx+winW-SLIDER_W-24;
        int y=sy+6-(int)scrollCurrent;
        int viewH=winH-HEADER_H-(ModSettingsRegistry.getDescription(mod).isEmpty()?6:18)-6;
        // Rows are walked in draw order with one ROW_H each. Section headers match no branch but
        // still advance y, keeping later rows aligned. Only clicks inside the clipped view reach
        // them, so rows scrolled out of sight take none.
        for(int i=0;i<settings.size()&&my>=sy&&my<sy+viewH;i++){
            ModSettingsRegistry.Setting s=settings.get(i);
            if(s instanceof ModSettingsRegistry.ToggleSetting){
                int tw=36,th=14,tx=sx+SLIDER_W-tw,ty=y+4;
                if(mx>=tx&&mx<=tx+tw&&my>=ty&&my<=ty+th){
                    ModSettingsRegistry.ToggleSetting t=(ModSettingsRegistry.ToggleSetting)s;
                    t.setter.accept(!t.getter.get()); return true;
                }
            } else if(s instanceof ModSettingsRegistry.SliderSetting){
                // The slider's hit area is 18 px tall around a bar that is drawn only 3 px tall.
                int barY=y+2,barH=18;
                if(mx>=sx&&mx<=sx+SLIDER_W&&my>=barY&&my<=barY+barH){
                    draggingIndex=i;updateSlider(i,mx);return true;
                }
            } else if(s instanceof ModSettingsRegistry.ColorSetting){
                // The swatch hit area has 2 px of padding on each side.
                int sw=14,sx2=sx+SLIDER_W-sw,sy2=y+4;
                if(mx>=sx2-2&&mx<=sx2+sw+2&&my>=sy2-2&&my<=sy2+sw+2){
                    openColorPicker((ModSettingsRegistry.ColorSetting)s);return true;
                }
            } else if(s instanceof ModSettingsRegistry.CycleSetting){
                int cy=y+2,ch=18;
                if(mx>=sx&&mx<=sx+SLIDER_W&&my>=cy&&my<=cy+ch){
                    ModSettingsRegistry.CycleSetting cs=(ModSettingsRegistry.CycleSetting)s;
                    int idx=cs.getter.get();
                    // Wraps to the first option: with 3 options, index 2 goes to 0.
                    int next=(idx+1)%cs.options.length;
                    cs.setter.accept(next);return true;
                }
            } else if(s instanceof ModSettingsRegistry.ActionSetting){
                int cy=y+2,ch=18;
                if(mx>=sx&&mx<=sx+SLIDER_W&&my>=cy&&my<=cy+ch){
                    ModSettingsRegistry.ActionSetting as=(ModSettingsRegistry.ActionSetting)s;
                    // Replaces this screen with the one the setting's factory builds, passing this
                    // screen to it.
                    this.field_22787.method_1507(as.screenFactory.apply(this));return true;
                }
            } else if(s instanceof ModSettingsRegistry.TextFieldSetting){
                int cy=y+2,ch=18;
                if(mx>=sx&&mx<=sx+SLIDER_W&&my>=cy&&my<=cy+ch){
                    ModSettingsRegistry.TextFieldSetting tf=(ModSettingsRegistry.TextFieldSetting)s;
                    // Switching fields commits the previous field first; clicking the active field
                    // again keeps its buffer as it is.
                    if(activeTextField!=tf){
                        commitTextField();
                        activeTextField=tf;textFieldBuffer.setLength(0);
                        textFieldBuffer.append(tf.getter.get());
                        textFieldCursorBlink=System.currentTimeMillis();
                    }
                    return true;
                }
            } else if(s instanceof ModSettingsRegistry.KeybindSetting){
                int cy=y+2,ch=18;
                if(mx>=sx&&mx<=sx+SLIDER_W&&my>=cy&&my<=cy+ch){
                    ModSettingsRegistry.KeybindSetting kb=(ModSettingsRegistry.KeybindSetting)s;
                    // Clicking the same binding again stops listening; clicking another starts
                    // listening for that one.
                    listeningKeybind = listeningKeybind==kb ? null : kb;
                    return true;
                }
            }
            y+=ROW_H;
        }
        // A click that hit no control while a field is active commits the field and consumes the
        // click.
        if(activeTextField!=null){commitTextField();return true;}
        return super.method_25402(click,doubled);
    }

    /**
     * Gives drags to the picker first, then to a slider, then to the window.
     */
    @Override public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        double mx=click.comp_4798(), my=click.comp_4799();
        // Color picker drag
        if(this.activeColorPicker!=null){
            int hbX=pickerX+12, hbW=PICKER_W-24, hbY=pickerY+22;
            int svX=pickerX+12, svY=hbY+HUE_BAR_H+6, svW=PICKER_W-24;
            if(draggingHue){updatePickerHue(mx,hbX,hbW);return true;}
            if(draggingSV){updatePickerSV(mx,my,svX,svY,svW,SV_BOX_H);return true;}
            // While the picker is open, drags that are not on its bars are still consumed.
            return true;
        }
        if(draggingIndex>=0&&draggingIndex<settings.size()){updateSlider(draggingIndex,mx);return true;}
        if(drag.active){
            // The new position is the anchor plus the mouse movement since the press, clamped to
            // the screen and saved on every move so the next open reuses it.
            int nx=drag.anchorWinX+(int)(click.comp_4798()-drag.anchorMouseX);
            int ny=drag.anchorWinY+(int)(click.comp_4799()-drag.anchorMouseY);
            wx=Math.max(0,Math.min(this.field_22789-winW,nx));
            wy=Math.max(0,Math.min(this.field_22790-winH,ny));
            WindowDrag.rememberOptions(wx,wy);return true;
        }
        return super.method_25403(click,deltaX,deltaY);
    }

    /**
     * Ends only the first active drag it finds: picker bars, then window. The slider index is
     * cleared only when neither of those was active.
     */
    @Override public boolean method_25406(class_11909 click) {
        if(draggingHue||draggingSV){draggingHue=false;draggingSV=false;return true;}
        if(drag.active){drag.stop();return true;}
        draggingIndex=-1;
        return super.method_25406(click);
    }

    private void updatePickerHue(double mx,int hbX,int hbW){
        // Maps the mouse x to a hue clamped to [0, 1]. With hbW 196, a mouse 49 px from the bar's
        // left edge gives 0.25.
        pickerHue=Math.max(0,Math.min(1,(float)(mx-hbX)/hbW));
        applyPickerColor();
    }

    private void updatePickerSV(double mx,double my,int svX,int svY,int svW,int svH){
        pickerSat=Math.max(0,Math.min(1,(float)(mx-svX)/svW));
        // Inverted so the top of the box is value 1 and the bottom is 0.
        pickerVal=Math.max(0,Math.min(1,1f-(float)(my-svY)/svH));
        applyPickerColor();
    }

    private void applyPickerColor(){
        if(activeColorPicker!=null){
            // The result is always opaque and goes to the setting right away.
            int c=hsvToRgb(pickerHue,pickerSat,pickerVal)|0xFF000000;
            activeColorPicker.setter.accept(c);
        }
    }

    private void updateSlider(int i,double mx){
        ModSettingsRegistry.Setting s=settings.get(i);
        if(s instanceof ModSettingsRegistry.SliderSetting sl){
            int sx=wx+winW-SLIDER_W-24;
            // Uses the current wx without the slide offset. With min 0 and max 10, a mouse 85 px
            // into the 170 px bar gives frac 0.5 and a value of 5; positions past either end clamp
            // to min or max.
            float frac=(float)(mx-sx)/SLIDER_W;
            frac=Math.max(0,Math.min(1,frac));
            float val=sl.min+frac*(sl.max-sl.min);
            sl.setter.accept(val);
        }
    }

    @Override public boolean method_25401(double mx, double my, double hAmt, double vAmt) {
        if(this.activeColorPicker!=null) return true;
        // Each wheel step moves 20 px; positive vAmt lowers the target and scrolls toward the top.
        if(maxScroll>0){scrollTarget-=vAmt*20;scrollTarget=Math.max(0,Math.min(scrollTarget,maxScroll));return true;}
        return super.method_25401(mx,my,hAmt,vAmt);
    }

    @Override public boolean method_25400(class_11905 event) {
        // Characters are appended only while a field is active, and only until the buffer reaches
        // the setting's maxLength.
        char c=(char)event.comp_4793();
        if(activeTextField!=null){
            if(textFieldBuffer.length()<activeTextField.maxLength) textFieldBuffer.append(c);
            return true;
        }
        return super.method_25400(event);
    }

    private void commitTextField(){
        if(activeTextField!=null){activeTextField.setter.accept(textFieldBuffer.toString());activeTextField=null;}
    }

    /**
     * Key handling order: capturing a keybind comes first, then an active text field, and only
     * then ESC closes the picker or the screen.
     */
    @Override public boolean method_25404(class_11908 event) {
        int key=event.comp_4795();
        // Keybind listening
        if(listeningKeybind!=null){
            if(key==GLFW.GLFW_KEY_ESCAPE){listeningKeybind=null;return true;} // ESC cancels
            // Bind the pressed key
            class_3675.class_306 boundKey=class_3675.class_307.field_1668.method_1447(key);
            listeningKeybind.keyBinding.method_1422(boundKey);
            class_304.method_1426();
            this.field_22787.field_1690.method_1640();
            listeningKeybind=null;
            return true;
        }
        if(activeTextField!=null){
            if(key==GLFW.GLFW_KEY_ESCAPE||key==GLFW.GLFW_KEY_ENTER){commitTextField();return true;}
            if(key==GLFW.GLFW_KEY_BACKSPACE&&textFieldBuffer.length()>0){textFieldBuffer.deleteCharAt(textFieldBuffer.length()-1);return true;}
            // Every other key is consumed while editing, so ESC commits the field instead of
            // closing the screen. Printable input arrives through method_25400 instead.
            return true;
        }
        // ESC to close
        if(key==GLFW.GLFW_KEY_ESCAPE){
            // The first ESC closes the picker; with no picker open, ESC returns to parent.
            if(activeColorPicker!=null){closeColorPicker();return true;}
            this.field_22787.method_1507(parent);return true;
        }
        return super.method_25404(event);
    }

    @Override public boolean method_25421(){return false;}

    /**
     * Any Throwable while building the label shows "?" so a failing binding cannot break the draw
     * pass.
     */
    private static String keybindLabel(class_304 binding){
        try{
            return binding.method_16007().getString();
        } catch(Throwable ignored){ return "?"; }
    }

    /**
     * Scales the color's own alpha instead of replacing it: 0xA0 (160) with alpha 128 becomes 160
     * * 128 / 255 = 80 (0x50).
     */
    private static int applyAlpha(int color, int alpha){
        int ca=(color>>>24)&0xFF;
        int ra=ca*alpha/255;
        return (ra<<24)|(color&0xFFFFFF);
    }

    /**
     * Six-sector HSV to 0xRRGGBB with no alpha. For h = 0.5, s = 1, v = 1: c = 1, (3 % 2) - 1 = 0
     * so x = 1, sector 3 gives r = 0, g = 1, b = 1, which is 0x00FFFF. h = 1 falls in sector 6 % 6
     * = 0, the same red as h = 0.
     */
    private static int hsvToRgb(float h, float s, float v){
        float c=v*s;
        float x=c*(1-Math.abs((h*6)%2-1));
        float m=v-c;
        float r=0,g=0,b=0;
        int i=(int)(h*6)%6;
        switch(i){case 0:r=c;g=x;b=0;break;case 1:r=x;g=c;b=0;break;case 2:r=0;g=c;b=x;break;case 3:r=0;g=x;b=c;break;case 4:r=x;g=0;b=c;break;default:r=c;g=0;b=x;break;}
        // Adding 0.5 before truncating rounds to the nearest channel value.
        int ri=(int)((r+m)*255+0.5f);
        int gi=(int)((g+m)*255+0.5f);
        int bi=(int)((b+m)*255+0.5f);
        return (ri<<16)|(gi<<8)|bi;
    }

    /**
     * Inverse of hsvToRgb, returning {hue, saturation, value} in [0, 1]. For 0xFF0000, max is r
     * and d = 1, so h = ((0 - 0) + 6) % 6 / 6 = 0, s = 1, v = 1. Greys have d = 0 and get hue 0
     * and saturation 0.
     */
    private static float[] rgbToHsv(int rgb){
        float r=((rgb>>16)&0xFF)/255f, g=((rgb>>8)&0xFF)/255f, b=(rgb&0xFF)/255f;
        float mx=Math.max(r,Math.max(g,b)), mn=Math.min(r,Math.min(g,b));
        float d=mx-mn;
        float h=0;
        if(d!=0){if(mx==r)h=((g-b)/d+6)%6/6f; else if(mx==g)h=((b-r)/d+2)/6f; else h=((r-g)/d+4)/6f;}
        float s=mx==0?0:d/mx;
        return new float[]{h,s,mx};
    }
}
