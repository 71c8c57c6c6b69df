/*
 * Draws the logo icon and wordmark in two places: centred on the title screen, fading and sliding
 * in with introT, and smaller in the pause screen's top-right corner. Both paths pick the icon
 * through logo(), which falls back to a second texture when the first resource is absent. Both
 * take their text from wordmarkText(), which prefers the tagline from CrosshairTitleCopy over the
 * display name. The icon is tinted only by alpha, while the text uses the accent colour.
 */
package gg.obrovik.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import gg.obrovik.client.TeloMod;
import gg.obrovik.client.title.util.CrosshairTitleCopy;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** Crosshair 标题/暂停页品牌：logo + wordmark */
public final class CrosshairTitleBranding {

    private static final class_2960 LOGO =
            TeloMod.id("textures/gui/crosshair_title_icon.png");
    private static final class_2960 LOGO_FALLBACK =
            TeloMod.id("textures/gui/title/logo_icon.png");

    /** 标题页图标显示尺寸 */
    private static final int ICON_DISPLAY = 36;
    private static final int GROUP_START_BASE = 154;

    private static final int PAUSE_ICON_SZ = 22;
    private static final int PAUSE_TEXT_W = 78;
    private static final int PAUSE_PAD_X = 5;
    private static final int PAUSE_PAD_Y = 7;
    /**
     * Negative, so the text starts 12 px before the icon's right edge and overlaps it.
     */
    private static final int PAUSE_GAP = -12;
    private static final int PAUSE_SHIFT_X = 3;

    private CrosshairTitleBranding() {}

    /**
     * Top of the logo group is half the screen height minus 87, e.g. a height of 480 gives 240 -
     * 77 - 10 = 153.
     */
    public static int groupStartY(int screenHeight) {
        return screenHeight / 2 - (GROUP_START_BASE - 77) - 10;
    }

    /** 标题页 logo+wordmark（introT 控制淡入与下滑） */
    public static void drawLogo(class_332 graphics, int screenWidth, int screenHeight, float introT) {
        int startY = groupStartY(screenHeight);
        // introT 0 lifts the group 18 px and 1 leaves it in place, e.g. 0.5 gives -9; values above
        // 1 move it down.
        int slideY = (int) ((1f - introT) * -18f);
        float alpha = Math.max(0f, Math.min(1f, introT));

        // The translation is pushed so it only affects this group; popMatrix at the end restores
        // the earlier transform.
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(0f, slideY);

        int iconX = screenWidth / 2 - ICON_DISPLAY / 2;
        blitAlpha(graphics, logo(), iconX, startY, ICON_DISPLAY, ICON_DISPLAY, ICON_DISPLAY, ICON_DISPLAY, alpha);

        // The wordmark sits 4 px below the 36 px icon.
        int wordmarkY = startY + ICON_DISPLAY + 4;
        drawWordmark(graphics, screenWidth, wordmarkY, alpha);

        graphics.method_51448().popMatrix();
    }

    private static class_2960 logo() {
        class_310 mc = class_310.method_1551();
        // The resource is looked up on every call; with no client instance or no LOGO resource,
        // the fallback id is used.
        return mc != null && mc.method_1478().method_14486(LOGO).isPresent()
                ? LOGO
                : LOGO_FALLBACK;
    }

    /** 暂停页右上 logo+wordmark */
    public static void drawPauseCornerLogo(class_332 graphics, int screenWidth, int screenHeight) {
        // Example: 22 - 12 + 78 = 88 px in total; on a 320 px screen rightEdge is 312, iconX 224
        // and textX 234. The fixed PAUSE_TEXT_W is used, not the measured text width.
        int totalW = PAUSE_ICON_SZ + PAUSE_GAP + PAUSE_TEXT_W;
        int rightEdge = screenWidth - PAUSE_PAD_X - PAUSE_SHIFT_X;
        int iconX = rightEdge - totalW;
        int iconY = PAUSE_PAD_Y;

        // Texture size equals the drawn size, so the whole icon is scaled down to 22 px.
        blitAlpha(graphics, logo(), iconX, iconY, PAUSE_ICON_SZ, PAUSE_ICON_SZ,
                PAUSE_ICON_SZ, PAUSE_ICON_SZ, 1f);
        int textX = iconX + PAUSE_ICON_SZ + PAUSE_GAP;
        // Centres the text on the icon, e.g. a font height of 9 gives textY = 7 + 6 = 13.
        int textY = iconY + (PAUSE_ICON_SZ - CrosshairFont.height()) / 2;
        drawWordmarkAt(graphics, textX, textY, 1f);
    }

    private static String wordmarkText() {
        String tagline = CrosshairTitleCopy.getTagline();
        // A null or blank tagline falls back to the display name; otherwise surrounding whitespace
        // is trimmed.
        if (tagline == null || tagline.isBlank()) {
            return ClientBranding.displayName();
        }
        return tagline.trim();
    }

    /**
     * Centred by measured width; drawWordmarkAt calls wordmarkText again, so the measured string
     * and the drawn string come from separate calls.
     */
    private static void drawWordmark(class_332 graphics, int screenWidth, int y, float alpha) {
        String text = wordmarkText();
        int textW = CrosshairFont.width(text);
        int x = screenWidth / 2 - textW / 2;
        drawWordmarkAt(graphics, x, y, alpha);
    }

    private static void drawWordmarkAt(class_332 graphics, int x, int y, float alpha) {
        int a = Math.max(0, Math.min(255, (int) (alpha * 255f)));
        int color = VeinfallTheme.withAlpha(ClientBranding.accentColor(), a);
        CrosshairFont.drawShadow(graphics, wordmarkText(), x, y, color);
    }

    private static void blitAlpha(
            class_332 graphics, class_2960 texture,
            int x, int y, int w, int h,
            int texW, int texH, float alpha
    ) {
        RenderPipeline pipeline = class_10799.field_56883;
        int a = Math.max(0, Math.min(255, (int) (alpha * 255f)));
        // White RGB leaves the texture colours as they are, so only the alpha changes.
        int color = (a << 24) | 0x00FFFFFF;
        graphics.method_25291(pipeline, texture, x, y, 0f, 0f, w, h, texW, texH, color);
    }
}
