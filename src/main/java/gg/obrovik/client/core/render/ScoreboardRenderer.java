package gg.obrovik.client.core.render;

import gg.obrovik.client.core.modules.ScoreboardMod;
import gg.obrovik.client.core.ui.HudRenderer;

import java.util.Comparator;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9011;
import net.veltevan.gui.CrosshairScoreboardContext;

/**
 * Draws the sidebar objective in place of vanilla, as ScoreboardMod sets it: title and numbers
 * can be hidden, title bar and background have their own opacity, and the whole panel is moved
 * by hudOffsetX/Y from the vanilla spot and scaled by hudScale about its top-left corner.
 */
public final class ScoreboardRenderer {
    private static final int MAX_ENTRIES = 15;
    private static final int SCORE_COLOR = 0xFFFF5555;

    private ScoreboardRenderer() {}

    public static void render(class_332 ctx, class_266 objective, ScoreboardMod mod) {
        class_327 font = class_310.method_1551().field_1772;
        // Vanilla order: highest score first, ties by holder name; holders starting with '#' hidden.
        List<class_9011> entries = objective.method_1117().method_1184(objective).stream()
                .filter(e -> !e.method_55385())
                .sorted(Comparator.comparingInt(class_9011::comp_2128).reversed()
                        .thenComparing(class_9011::comp_2127, String.CASE_INSENSITIVE_ORDER))
                .limit(MAX_ENTRIES)
                .toList();
        class_2561 title = objective.method_1114();
        int lineH = font.field_2000;
        int titleW = font.method_27525(title);
        int contentW = mod.hideTitle ? 0 : titleW;
        for (class_9011 e : entries) {
            int rowW = font.method_27525(e.method_55387());
            if (!mod.hideNumbers) rowW += font.method_1727(": ") + font.method_1727(String.valueOf(e.comp_2128()));
            contentW = Math.max(contentW, rowW);
        }
        int titleH = mod.hideTitle ? 0 : lineH + 1;
        int w = contentW + 4;
        int h = titleH + entries.size() * lineH;

        // Vanilla spot: right edge one pixel from the screen edge, rows ending a third of their
        // height below the middle. The HUD editor reads the bounds unscaled and scales them itself.
        int x = ctx.method_51421() - 1 - w + mod.hudOffsetX;
        int y = ctx.method_51443() / 2 + entries.size() * lineH / 3 - entries.size() * lineH - titleH + mod.hudOffsetY;
        HudRenderer.renderedBounds.put("SCOREBOARDS", new int[]{x, y, w, h});

        ctx.method_51448().pushMatrix();
        ctx.method_51448().translate(x, y);
        ctx.method_51448().scale(mod.hudScale, mod.hudScale);
        CrosshairScoreboardContext.pushSidebar(mod.hideNumbers);
        try {
            if (!mod.hideTitle) {
                ctx.method_25294(0, 0, w, titleH, alpha(mod.titleOpacity));
                ctx.method_51439(font, title, 2 + contentW / 2 - titleW / 2, 1, 0xFFFFFFFF, false);
            }
            ctx.method_25294(0, titleH, w, h, alpha(mod.backgroundOpacity));
            for (int i = 0; i < entries.size(); i++) {
                class_9011 e = entries.get(i);
                int rowY = titleH + i * lineH;
                ctx.method_51439(font, e.method_55387(), 2, rowY, 0xFFFFFFFF, false);
                if (!mod.hideNumbers) {
                    String score = String.valueOf(e.comp_2128());
                    ctx.method_25303(font, score, w - 2 - font.method_1727(score), rowY, SCORE_COLOR);
                }
            }
        } finally {
            CrosshairScoreboardContext.popSidebar();
            ctx.method_51448().popMatrix();
        }
    }

    /** Black with the given 0..1 opacity as alpha. */
    private static int alpha(float opacity) {
        return Math.round(Math.max(0f, Math.min(1f, opacity)) * 255f) << 24;
    }
}
