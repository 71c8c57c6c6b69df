/*
 * Draws a panel listing the blocks the active schematic needs, one row per block with an optional
 * item icon, a readable name and a right-aligned count. render returns early unless the mod exists
 * and is enabled and either a schematic is loaded or editor preview mode is on. It then refreshes
 * a static cache of requirement entries, sizes the panel from text widths, records that size in
 * public fields, and draws the background, title band, rows and a trailing overflow line. The
 * cache is keyed on the identity of the active schematic, so requirements are recomputed only when
 * that object changes.
 */
package gg.obrovik.client.core.render;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.SchematicBuilderMod;
import gg.obrovik.client.core.schematic.SchematicData;
import gg.obrovik.client.core.schematic.SchematicManager;
import gg.obrovik.client.core.ui.HudRenderer;
import gg.obrovik.client.gui.leafport.util.GuiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_7923;

public final class SchematicHudRenderer {

    private static final int ICON_SIZE   = 16;
    private static final int ROW_HEIGHT  = ICON_SIZE + 2;   // 18
    private static final int HPAD        = 6;
    private static final int VPAD        = 4;
    private static final int TITLE_HEIGHT = 12;
    /**
     * Only the RGB of this base is used; the alpha comes from the mod's opacity setting.
     */
    private static final int BG_COLOR_BASE = 0x00000000;
    private static final int TEXT_COLOR  = 0xFFFFFFFF;
    private static final int COUNT_COLOR = 0xFFAAFFAA;
    private static final int TITLE_COLOR = 0xFFFFFFFF;
    private static final int MORE_COLOR  = 0x88FFFFFF;

    /**
     * The schematic whose requirements are in cachedEntries, compared by reference rather than
     * equals.
     */
    private static SchematicData lastSchematic = null;
    private static List<Map.Entry<String, Integer>> cachedEntries = Collections.emptyList();

    /** Last rendered dimensions. */
    public static int lastRenderedW = 200;
    /**
     * Both fields are written on every render that passes the early return, before any drawing, so
     * they hold the size of the latest panel; 200 by 60 applies until the first such render.
     */
    public static int lastRenderedH = 60;

    public static void render(class_332 graphics) {
        class_310 client = class_310.method_1551();
        SchematicBuilderMod mod = CrosshairClient.modManager.getMod(SchematicBuilderMod.class);

        boolean editorPreview = HudRenderer.editorPreviewMode;
        if (mod == null || !mod.isEnabled() || (!SchematicManager.INSTANCE.isLoaded() && !editorPreview)) {
            return;
        }

        // The cache refresh runs before the preview substitution, so placeholder entries are never
        // stored in the cache.
        refreshCache(mod);
        List<Map.Entry<String, Integer>> entries = cachedEntries;

        // In editor preview mode without a real schematic, show placeholder entries
        if (entries.isEmpty() && editorPreview) {
            entries = List.of(
                    Map.entry("minecraft:stone", 128),
                    Map.entry("minecraft:oak_log", 64)
            );
        }

        // Example: 5 entries with a limit of 3 give shown 3 and hidden 2, so an extra row reports
        // the rest.
        int maxEntries = mod.getMaxHudEntries();
        int shown = Math.min(entries.size(), maxEntries);
        int hidden = entries.size() - shown;

        int maxNameW = measureMaxTextWidth(client, entries, shown);
        int iconW  = mod.isShowIcons() ? 4 + ICON_SIZE : 0;
        // Count width is reserved from a fixed sample string rather than measured per row, so the
        // panel width does not change as counts change.
        int countW = client.field_1772.method_1727(" x99999");
        int bgW    = HPAD + iconW + maxNameW + countW + HPAD;

        int titleW = client.field_1772.method_1727("Schematic Builder") + 12;
        bgW = Math.max(bgW, titleW);

        // Height is the 20-pixel title band, 18 per shown row, one more row when entries are
        // hidden, and the bottom padding; the example above gives 20 + 54 + 18 + 4 = 96.
        int contentH = TITLE_HEIGHT + 8;
        contentH += shown * ROW_HEIGHT;
        if (hidden > 0) contentH += ROW_HEIGHT;
        contentH += VPAD;

        lastRenderedW = bgW;
        lastRenderedH = contentH;

        // Opacity 0.5 gives alpha 127; the mask keeps only the low byte of the product.
        int bgAlpha = (int) (mod.getBgOpacity() * 255f) & 0xFF;
        int bgColor = (bgAlpha << 24) | (BG_COLOR_BASE & 0x00FFFFFF);

        GuiUtils.drawRoundedRect(graphics, 0, 0, bgW, contentH, 4, bgColor);

        // Title bar: fill title region
        int titleBg = 0xCC22C55E; // semi green tint
        // Drawn after the background so the title band sits on top of its upper part.
        GuiUtils.drawRoundedRect(graphics, 0, 0, bgW, TITLE_HEIGHT + 8, 4, titleBg);
        String title = "Schematic Builder";
        graphics.method_25303(client.field_1772, title, HPAD, 5, TITLE_COLOR);

        int curY = TITLE_HEIGHT + 8;

        for (int i = 0; i < shown; i++) {
            Map.Entry<String, Integer> entry = entries.get(i);
            renderRow(graphics, client, mod, entry.getKey(), entry.getValue(),
                    HPAD, curY, iconW, bgW);
            curY += ROW_HEIGHT;
        }

        if (hidden > 0) {
            // A hidden count of 1 gives "+ 1 more block" and 2 gives "+ 2 more blocks".
            String moreText = "+ " + hidden + " more block" + (hidden == 1 ? "" : "s");
            graphics.method_25303(client.field_1772, moreText, HPAD, curY + 4, MORE_COLOR);
        }
    }

    private static void renderRow(class_332 graphics, class_310 client, SchematicBuilderMod mod,
                                  String blockId, int count,
                                  int originX, int originY, int iconW, int bgW) {
        // Text sits 4 pixels below the row top and the icon 1 pixel below it, inside the 18-pixel
        // row.
        int textY = originY + 4;

        if (mod.isShowIcons()) {
            class_1792 item = getItemForBlock(blockId);
            if (item != null) {
                // When no item is found the icon is skipped, but the name still starts after
                // iconW, which keeps the columns aligned.
                graphics.method_51427(new class_1799(item), originX, originY + 1);
            }
        }

        String name = prettyName(blockId);
        graphics.method_25303(client.field_1772, name, originX + iconW, textY, TEXT_COLOR);

        String countStr = "x" + count;
        int countW = client.field_1772.method_1727(countStr);
        // The count is right-aligned against the inner right padding using its own measured width.
        graphics.method_25303(client.field_1772, countStr, bgW - HPAD - countW, textY, COUNT_COLOR);
    }

    private static void refreshCache(SchematicBuilderMod mod) {
        SchematicData current = SchematicManager.INSTANCE.getActiveSchematic();
        if (current != lastSchematic) {
            lastSchematic = current;
            if (current == null) {
                cachedEntries = Collections.emptyList();
            } else {
                Map<String, Integer> raw = current.computeBlockRequirements();
                // Entries keep the order the map's entry set yields, since nothing here sorts
                // them.
                cachedEntries = new ArrayList<>(raw.entrySet());
            }
        }
    }

    private static int measureMaxTextWidth(class_310 client,
                                           List<Map.Entry<String, Integer>> entries,
                                           int shown) {
        int max = 0;
        for (int i = 0; i < shown; i++) {
            int w = client.field_1772.method_1727(prettyName(entries.get(i).getKey()));
            if (w > max) max = w;
        }
        // The title width acts as a floor, so the name column is never narrower than the title
        // text.
        max = Math.max(max, client.field_1772.method_1727("Schematic Builder"));
        return max;
    }

    public static String prettyName(String blockId) {
        // Everything up to the first colon is dropped, words are split on underscores, first
        // letters are upper-cased, and empty pieces from doubled underscores are skipped;
        // "minecraft:oak_log" becomes "Oak Log".
        String path = blockId.contains(":") ? blockId.substring(blockId.indexOf(':') + 1) : blockId;
        String[] words = path.split("_");
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            if (!w.isEmpty()) {
                sb.append(Character.toUpperCase(w.charAt(0)));
                if (w.length() > 1) sb.append(w.substring(1));
                sb.append(' ');
            }
        }
        // trim removes the space appended after the last word.
        return sb.toString().trim();
    }

    public static class_1792 getItemForBlock(String blockId) {
        try {
            class_2960 id = class_2960.method_12829(blockId);
            // Any exception during parsing, lookup, the cast or item retrieval yields null, as
            // does a class_1802.field_8162 result, so callers need only a null check.
            class_2248 block = (class_2248) class_7923.field_41175.method_63535(id);
            class_1792 item = block.method_8389();
            return (item == class_1802.field_8162) ? null : item;
        } catch (Exception e) {
            return null;
        }
    }
}
