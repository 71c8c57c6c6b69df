/*
 * Draws a centred two-line instruction box near the bottom of the screen while the placement
 * controller is active. It draws nothing when the client or its field_1724 is null, or when
 * field_1690.field_1842 is set.
 */
package gg.obrovik.client.core.render;

import gg.obrovik.client.core.schematic.SchematicPlacementController;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Bottom-center instruction banner shown while the placement controller is
 * active.
 */
public final class SchematicPlacementHud {

    private static final int BG_COLOR        = 0xCC0F0F18;
    private static final int BORDER_COLOR    = 0xFF8040BB;
    private static final int TEXT_COLOR      = 0xFFE0E0E0;

    private SchematicPlacementHud() {}

    public static void render(class_332 ctx) {
        if (!SchematicPlacementController.INSTANCE.isActive()) return;

        class_310 mc = class_310.method_1551();
        if (mc == null || mc.field_1724 == null) return;
        if (mc.field_1690.field_1842) return; // F1 hides HUD

        int screenW = ctx.method_51421();
        int screenH = ctx.method_51443();

        String line1 = "Place schematic - Left-click to confirm  \u00b7  Right-click to cancel";
        String line2 = "Aim at a block to position it";
        int w1 = mc.field_1772.method_1727(line1);
        int w2 = mc.field_1772.method_1727(line2);
        // Width is the wider line plus 12 pixels on each side, and the box sits 32 pixels above
        // the bottom edge.
        int boxW = Math.max(w1, w2) + 24;
        int boxH = 36;
        int boxX = (screenW - boxW) / 2;
        int boxY = screenH - boxH - 32;

        // The background is filled first and the one-pixel border strips are drawn over its edges;
        // both text lines are then centred horizontally in the box.
        ctx.method_25294(boxX, boxY, boxX + boxW, boxY + boxH, BG_COLOR);
        // Top/bottom border
        ctx.method_25294(boxX, boxY,                    boxX + boxW, boxY + 1, BORDER_COLOR);
        ctx.method_25294(boxX, boxY + boxH - 1,         boxX + boxW, boxY + boxH, BORDER_COLOR);
        // Left/right border
        ctx.method_25294(boxX, boxY, boxX + 1, boxY + boxH, BORDER_COLOR);
        ctx.method_25294(boxX + boxW - 1, boxY, boxX + boxW, boxY + boxH, BORDER_COLOR);

        ctx.method_51439(mc.field_1772, class_2561.method_43470(line1),
                boxX + (boxW - w1) / 2, boxY + 6, TEXT_COLOR, false);
        ctx.method_51439(mc.field_1772, class_2561.method_43470(line2),
                boxX + (boxW - w2) / 2, boxY + 20, 0xFF8B95A8, false);
    }
}
