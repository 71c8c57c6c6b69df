package gg.obrovik.client.core.render;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.CrosshairMod;
import gg.obrovik.client.core.modules.CrosshairSettings;
import gg.obrovik.client.gui.leafport.util.LeafDebug;

import net.minecraft.class_310;
import net.minecraft.class_332;

public class CrosshairRenderer {
    private static final class_310 client = class_310.method_1551();
    
    public static void render(class_332 graphics) {
        // Draws nothing if any of these checks fails: debug flag, mod absent or off, field_1724
        // null, field_1755 set, or null settings.
        if (LeafDebug.DISABLE_CROSSHAIR) return;
        CrosshairMod crosshairMod = CrosshairClient.modManager.getMod(CrosshairMod.class);
        
        if (crosshairMod == null || !crosshairMod.isEnabled())
            return;
        
        if (client.field_1724 == null || client.field_1755 != null)
            return;
        
        CrosshairSettings settings = crosshairMod.getSettings();
        if (settings == null) return;
        
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        // Integer halving, so the centre lands on a whole pixel, e.g. width 200 gives 100.
        int centerX = screenWidth / 2;
        int centerY = screenHeight / 2;
        
        int color = settings.colorArgb;
        int size = settings.size;
        int gap = settings.gap;
        // Fixed at 1, so thickness / 2 is 0 and each arm covers exactly one pixel row or column.
        // With centre (100, 50), gap 2 and size 5, the left arm covers x 93..97 and the right arm
        // x 103..107. That leaves 2 free pixels on each side of the centre pixel.
        int thickness = 1;
        
        // With fill(left, top, right, bottom): right/bottom are exclusive, so use +1 for 1px thick lines
        // Left line (horizontal): 1px tall, size px wide from centerX - gap - size
        graphics.method_25294(centerX - gap - size, centerY - thickness / 2, 
                         centerX - gap, centerY + thickness / 2 + 1, color);
        
        // Right line (horizontal): 1px tall, size px wide from centerX + gap + 1
        graphics.method_25294(centerX + gap + 1, centerY - thickness / 2, 
                         centerX + gap + size + 1, centerY + thickness / 2 + 1, color);
        
        // Top line (vertical): 1px wide from centerY - gap - size to centerY - gap
        graphics.method_25294(centerX - thickness / 2, centerY - gap - size, 
                         centerX + thickness / 2 + 1, centerY - gap, color);
        
        // Bottom line (vertical): 1px wide from centerY + gap + 1 to centerY + gap + size + 1
        graphics.method_25294(centerX - thickness / 2, centerY + gap + 1, 
                         centerX + thickness / 2 + 1, centerY + gap + size + 1, color);
        
        // Center dot (optional): 1x1 at exact center (centerX to centerX+1 exclusive = 1 pixel)
        if (settings.dot) {
            graphics.method_25294(centerX, centerY, centerX + 1, centerY + 1, color);
        }
    }
}
