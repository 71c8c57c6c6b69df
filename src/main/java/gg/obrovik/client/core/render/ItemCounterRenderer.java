/*
 * Tallies tracked items from field_1724's inventory slots and draws them as a HUD panel of icons
 * and counts. updateItemCounts sums stack sizes per tracked item into an insertion-ordered map and
 * stores it on ItemCounterMod; render reads that map back and lays the entries out in a row or a
 * column inside a rounded background. The two methods share the static client reference, and
 * render keeps a per-item scale in itemAnimations from one call to the next. lastRenderedW and
 * lastRenderedH expose the latest panel size, including placeholder sizes while
 * HudRenderer.editorPreviewMode is set.
 */
package gg.obrovik.client.core.render;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.ItemCounterMod;
import gg.obrovik.client.core.ui.HudRenderer;
import gg.obrovik.client.gui.leafport.util.GuiUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;

public class ItemCounterRenderer {
    /**
     * Size of the most recent panel, readable by other code; it stays 40x16 until a render sets
     * it.
     */
    public static int lastRenderedW = 40;
    public static int lastRenderedH = 16;
    
    private static final class_310 client = class_310.method_1551();
    /**
     * Per-item scale carried across render calls; entries are added or updated but never removed.
     */
    private static final Map<class_1792, Float> itemAnimations = new HashMap<>();
    /**
     * Fraction of the remaining gap to the target scale that is closed on each render call.
     */
    private static final float ANIMATION_SPEED = 0.15f;
    
    public static void render(class_332 context) {
        ItemCounterMod itemCounter = CrosshairClient.modManager.getMod(ItemCounterMod.class);
        boolean previewMode = HudRenderer.editorPreviewMode;
        
        if (itemCounter == null) return;
        // Without field_1724 nothing is drawn; in preview only a size is recorded, e.g. iconSize
        // 16 gives width 16 + 4 + textWidth + 4 and height 16, a different formula from the
        // empty-map placeholder below.
        if (client.field_1724 == null) {
            if (previewMode && itemCounter.isEnabled()) {
                int iconSize = itemCounter.getIconSize();
                int padding = 4;
                String previewText = "Item";
                int textWidth = client.field_1772.method_1727(previewText);
                int width = iconSize + 4 + textWidth + padding;
                int height = iconSize;
                lastRenderedW = width;
                lastRenderedH = height;
            }
            return;
        }
        
        if (!itemCounter.isEnabled()) return;
        
        // Background color with the configured opacity as alpha
        int alpha = (int)(itemCounter.getOpacity() * 255) << 24;
        // The configured color's own alpha byte is masked off and replaced, e.g. opacity 0.5 gives
        // (int)127.5 = 127, so the alpha is 0x7F000000.
        int bgColor = itemCounter.getBackgroundColor() & 0xFFFFFF | alpha;
        
        Map<class_1792, Integer> itemCounts = itemCounter.getItemCounts();
        // In preview an empty map draws a placeholder with half-transparent text; (height - 9) / 2
        // centers a 9-pixel line.
        if (itemCounts == null || itemCounts.isEmpty()) {
            if (previewMode) {
                int iconSize = itemCounter.getIconSize();
                int padding = 4;
                String previewText = "Item";
                int textWidth = client.field_1772.method_1727(previewText);
                int width = iconSize + itemCounter.getSpacing() + textWidth + padding * 2;
                int height = iconSize + padding;
                GuiUtils.drawRoundedRect(context, 0, 0, width, height, 4, bgColor);
                context.method_25303(client.field_1772, previewText, iconSize + itemCounter.getSpacing(), (height - 9) / 2, 0x88FFFFFF);
                lastRenderedW = width;
                lastRenderedH = height;
            }
            return;
        }
        
        int iconSize = itemCounter.getIconSize();
        int padding = 4;
        int spacing = itemCounter.getSpacing();
        int itemHeight = iconSize + padding;
        boolean horizontal = itemCounter.isHorizontalLayout();
        
        // Calculate max count width
        int maxCountWidth = 0;
        // The widest count string sets one fixed column width, so every cell has the same size.
        for (Map.Entry<class_1792, Integer> entry : itemCounts.entrySet()) {
            int width = client.field_1772.method_1727(String.valueOf(entry.getValue()));
            if (width > maxCountWidth) maxCountWidth = width;
        }
        
        // Calculate dimensions based on layout
        int width, height;
        if (horizontal) {
            // Example with 3 items, iconSize 16, spacing 2 and widest count 12: 4 + (16 + 2 + 12 +
            // 4) * 3 = 106 wide and 16 + 4 + 4 = 24 tall.
            width = padding + (iconSize + spacing + maxCountWidth + padding) * itemCounts.size();
            height = itemHeight + padding;
        } else {
            // Same example stacked: 16 + 2 + 12 + 8 = 38 wide and 20 * 3 + 4 = 64 tall.
            width = iconSize + spacing + maxCountWidth + padding * 2;
            height = itemHeight * itemCounts.size() + padding;
        }
        
        GuiUtils.drawRoundedRect(context, 0, 0, width, height, 4, bgColor);
        lastRenderedW = width;
        lastRenderedH = height;
        
        // Render items
        int currentX = padding;
        int currentY = padding / 2;
        
        for (Map.Entry<class_1792, Integer> entry : itemCounts.entrySet()) {
            class_1792 item = entry.getKey();
            int count = entry.getValue();
            // The stack used for the icon is capped at 64, while the text below prints the full
            // count.
            class_1799 stack = new class_1799(item, Math.min(count, 64));
            
            // Animation
            float targetScale = count > 0 ? 1.0f : 0.8f;
            float currentScale = itemAnimations.getOrDefault(item, 1.0f);
            // Eases toward the target, e.g. from 1.0 toward 0.8 the first step gives 1.0 + (0.8 -
            // 1.0) * 0.15 = 0.97.
            currentScale += (targetScale - currentScale) * ANIMATION_SPEED;
            itemAnimations.put(item, currentScale);
            
            // Render icon with animation
            if (itemCounter.isShowIcons()) {
                if (count > 0 && itemCounter.isShowAnimations()) {
                    context.method_51448().pushMatrix();
                    // Translating to the icon's center, scaling, and translating back scales the
                    // icon about its center; push and pop keep the scale from affecting later
                    // draws.
                    context.method_51448().translate(currentX + iconSize / 2f, currentY + iconSize / 2f);
                    context.method_51448().scale(currentScale, currentScale);
                    context.method_51448().translate(-(currentX + iconSize / 2f), -(currentY + iconSize / 2f));
                    context.method_51427(stack, currentX, currentY);
                    context.method_51448().popMatrix();
                } else {
                    context.method_51427(stack, currentX, currentY);
                }
            }
            
            // Render count
            String countText = String.valueOf(count);
            int textX = currentX + iconSize + spacing;
            int textY = currentY + (iconSize - 9) / 2;
            // Zero counts are drawn grey, and OR with 0xFF000000 forces full opacity on either
            // color.
            int textColor = count > 0 ? itemCounter.getTextColor() : 0x888888;
            context.method_25303(client.field_1772, countText, textX, textY, textColor | 0xFF000000);
            
            // Update position
            if (horizontal) {
                currentX += iconSize + spacing + maxCountWidth + padding;
            } else {
                currentY += itemHeight;
            }
        }
    }
    
    public static void updateItemCounts() {
        ItemCounterMod itemCounter = CrosshairClient.modManager.getMod(ItemCounterMod.class);
        // When the mod is missing or disabled, or field_1724 is null, the stored counts keep their
        // last value.
        if (itemCounter == null || !itemCounter.isEnabled() || client.field_1724 == null) return;
        
        // Insertion order follows the first slot in which each item appears, and render lays out
        // the items in that order.
        Map<class_1792, Integer> counts = new LinkedHashMap<>();
        
        // Count items in inventory
        for (int i = 0; i < client.field_1724.method_31548().method_5439(); i++) {
            class_1799 stack = client.field_1724.method_31548().method_5438(i);
            if (!stack.method_7960()) {
                class_1792 item = stack.method_7909();
                if (itemCounter.isItemTracked(item)) {
                    // Stacks of the same item in several slots are summed, e.g. 64 and 10 give 74.
                    counts.merge(item, stack.method_7947(), Integer::sum);
                }
            }
        }
        
        // The stored map is replaced as a whole, so items no longer present drop out.
        itemCounter.setItemCounts(counts);
    }
}
