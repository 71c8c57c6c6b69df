/* Stand-in for Minecraft (intermediary class_329, InGameHud): draws the HUD layers in the order of Fabric's HUD registry. */
package net.minecraft;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;

public class class_329 {
    private final class_310 field_2035;
    /** bossBarHud */
    public final class_337 field_2030 = new class_337();
    /** The objective shown in the sidebar slot, null for none (set by the host's world). */
    public class_266 sidebarObjective;

    public class_329(class_310 client) {
        this.field_2035 = client;
    }

    /** render: every HUD layer, unless F1 hid the HUD. */
    public void method_1753(class_332 context, class_9779 tickCounter) {
        // The F1 check is the only condition here; every registered element then draws in registry
        // order.
        if (field_2035.field_1690.field_1842) return;
        for (Map.Entry<class_2960, HudElement> e : HudElementRegistry.elements()) e.getValue().render(context, tickCounter);
    }

    /** Draws one vanilla layer (called through the registry's vanilla elements). */
    public void renderVanillaElement(class_2960 id, class_332 context, class_9779 tickCounter) {
        int w = context.method_51421(), h = context.method_51443();
        switch (id.method_12832()) {
            case "crosshair" -> {
                if (!field_2035.field_1690.method_31044().method_31034()) return;
                // The crosshair is two white 1-pixel bars, where the game draws a crosshair
                // sprite. For example, at 320x240 the horizontal bar covers x 156..164 at y 120.
                context.method_25294(w / 2 - 4, h / 2, w / 2 + 5, h / 2 + 1, 0xFFFFFFFF);
                context.method_25294(w / 2, h / 2 - 4, w / 2 + 1, h / 2 + 5, 0xFFFFFFFF);
            }
            case "hotbar" -> {
                if (field_2035.field_1724 == null) return;
                // The hotbar is a dark 182x22 box with eight dividers 20 pixels apart and no
                // items, where the game draws hotbar sprites and the held items.
                context.method_25294(w / 2 - 91, h - 22, w / 2 + 91, h, 0x80000000);
                for (int i = 1; i < 9; i++) context.method_25294(w / 2 - 91 + i * 20, h - 21, w / 2 - 90 + i * 20, h - 1, 0x80FFFFFF);
            }
            case "boss_bar" -> {
                int y = 12;
                // Bars are plain fills whose width is the percent of 182 pixels, where the game
                // draws coloured bar sprites.
                for (class_345 bar : field_2030.field_2060.values()) {
                    context.method_25300(field_2035.field_1772, bar.method_5414().getString(), w / 2, y - 9, 0xFFFFFFFF);
                    context.method_25294(w / 2 - 91, y, w / 2 + 91, y + 5, 0xFF3B0F0F);
                    context.method_25294(w / 2 - 91, y, w / 2 - 91 + Math.round(182 * bar.method_5412()), y + 5, 0xFFEC00B8);
                    y += 19;
                }
            }
            case "scoreboard" -> method_55803(context, tickCounter);
            default -> { }
        }
    }

    /** renderScoreboardSidebar(context, tickCounter) */
    void method_55803(class_332 context, class_9779 tickCounter) {
        class_266 objective = sidebarObjective;
        if (objective != null) method_1757(context, objective);
    }

    /** renderScoreboardSidebar(context, objective): title and up to 15 scores, highest first, at the right edge. */
    void method_1757(class_332 context, class_266 objective) {
        class_327 tr = field_2035.field_1772;
        List<class_9011> entries = objective.method_1117().method_1184(objective).stream().filter(e -> !e.method_55385())
                .sorted(Comparator.comparingInt(class_9011::comp_2128).reversed().thenComparing(class_9011::comp_2127)).limit(15).toList();
        String title = objective.method_1114().getString();
        int width = tr.method_1727(title);
        for (class_9011 e : entries) width = Math.max(width, tr.method_27525(e.method_55387()) + 2 + tr.method_1727(String.valueOf(e.comp_2128())) + 2);
        int w = context.method_51421(), h = context.method_51443();
        int bottom = h / 2 + entries.size() * 9 / 3, left = w - width - 3, right = w - 1;
        int top = bottom - entries.size() * 9;
        context.method_25294(left - 2, top - 10, right, top - 1, 0x66000000);
        context.method_25294(left - 2, top - 1, right, bottom, 0x4C000000);
        context.method_51439(tr, objective.method_1114(), left + width / 2 - tr.method_1727(title) / 2, top - 9, 0xFFFFFFFF, false);
        for (int i = 0; i < entries.size(); i++) {
            class_9011 e = entries.get(i);
            int y = top + i * 9;
            String score = "\u00a7c" + e.comp_2128();
            context.method_51439(tr, e.method_55387(), left, y, 0xFFFFFFFF, false);
            context.method_51433(tr, score, right - tr.method_1727(score), y, 0xFFFFFFFF, false);
        }
    }
}
