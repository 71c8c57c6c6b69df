/*
 * Draws the launch screen logo and name text, both coloured with ClientBranding.accentColor.
 * drawLogo tints the LOGO texture at full alpha through blitAlpha. drawText writes the display
 * name with a shadow, clamping its alpha to 0..255 and merging it into the accent colour with
 * VeinfallTheme.withAlpha.
 */
package gg.obrovik.client.gui;

import gg.obrovik.client.TeloMod;

import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/** 启动屏品牌：logo 与文字。 */
public final class CrosshairLeafBranding {

    private static final class_2960 LOGO =
            TeloMod.id("textures/gui/crosshair_title_icon.png");
    /**
     * Built once when the class loads, from the name ClientBranding returns at that moment.
     */
    private static final class_2561 WORDMARK = class_2561.method_43470(ClientBranding.displayName());

    private CrosshairLeafBranding() {}

    /**
     * 绘制 logo（以强调色着色）。
     */
    public static void drawLogo(class_332 graphics, int x, int y, int size) {
        // Texture size equals the drawn size, so the whole logo is scaled to size x size.
        blitAlpha(graphics, LOGO, x, y, size, size, size, size, 1f);
    }

    /** 强调色品牌文字，在 h 高度内垂直居中；`alpha` 0~255。 */
    public static void drawText(class_332 graphics, int x, int y, int w, int h, int alpha) {
        int a = Math.max(0, Math.min(255, alpha));
        int color = VeinfallTheme.withAlpha(ClientBranding.accentColor(), a);
        // Centers the font height inside h, e.g. h 20 and font height 9 give textY = y + 5.
        // w does not affect layout.
        int textY = y + (h - CrosshairFont.height()) / 2;
        CrosshairFont.drawShadow(graphics, WORDMARK.getString(), x, textY, color);
    }

    /**
     * Shorthand for fully opaque text.
     */
    public static void drawText(class_332 graphics, int x, int y, int w, int h) {
        drawText(graphics, x, y, w, h, 255);
    }

    /** 按 alpha 与强调色着色绘制贴图 */
    private static void blitAlpha(
            class_332 graphics, class_2960 texture,
            int x, int y, int w, int h,
            int texW, int texH, float alpha
    ) {
        // Example: alpha 0.5 gives 127 (127.5 truncated), placed in the top byte above the accent
        // colour's RGB.
        int a = Math.max(0, Math.min(255, (int) (alpha * 255f)));
        int color = (a << 24) | (ClientBranding.accentColor() & 0xFFFFFF);
        graphics.method_25291(
                class_10799.field_56883, texture,
                x, y, 0f, 0f, w, h, texW, texH, color
        );
    }
}
