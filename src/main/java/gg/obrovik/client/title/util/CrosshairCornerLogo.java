/*
 * Draws a logo texture and, to its right, a text texture as one block anchored to the bottom-right
 * corner of the screen, with both drawn using the same colour value.
 */
package gg.obrovik.client.title.util;

import gg.obrovik.client.gui.leafport.util.TextureHelper;

import net.minecraft.class_2960;
import net.minecraft.class_332;

public final class CrosshairCornerLogo {
    private CrosshairCornerLogo() {}

    public static void draw(
        class_332 context,
        class_2960 logoTex,
        class_2960 textTex,
        int logoSize,
        int textWidth,
        int textHeight,
        int marginRight,
        int marginBottom,
        int gap,
        int logoOffsetX
    ) {
        int screenWidth  = context.method_51421();
        int screenHeight = context.method_51443();

        int blockWidth = logoSize + gap + textWidth;

        // Example: screen width 400, logoSize 32, gap 4, textWidth 100 and marginRight 8 give
        // blockWidth 136 and blockX 256.
        int blockX = screenWidth  - blockWidth - marginRight;
        int blockY = screenHeight - logoSize   - marginBottom;
        // Centres the text vertically against the logo; integer division rounds down.
        int textY  = blockY + (logoSize - textHeight) / 2;

        int color = 0xCCFFFFFF;

        // logoOffsetX moves only the logo; the text position ignores it.
        TextureHelper.drawTexture(context, logoTex, blockX + logoOffsetX, blockY, logoSize, logoSize, color);
        TextureHelper.drawTexture(context, textTex, blockX + logoSize + gap, textY, textWidth, textHeight, color);
    }
}
