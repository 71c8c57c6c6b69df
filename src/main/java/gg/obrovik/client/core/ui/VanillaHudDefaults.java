/*
 * Computes where vanilla overlays sit on screen in GUI coordinates. computeRect gives each
 * element's default rectangle at scale 1, anchor gives the point it scales around, and
 * computeBounds combines both with the stored scale and offset from VanillaHudOffsets. The
 * one-argument overloads read the scaled window size from the running client and hand off to the
 * size-taking versions.
 */
package gg.obrovik.client.core.ui;

import net.minecraft.class_310;

/**
 * Default screen-space rectangle for each vanilla HUD element at scale=1, in
 * unscaled GUI coords, used to seed a bounding box for vanilla entries.
 */
public final class VanillaHudDefaults {
    private VanillaHudDefaults() {}

    public static int[] computeRect(String key) {
        class_310 mc = class_310.method_1551();
        // Returns null while the client or its window is not available, which makes computeBounds
        // return null as well.
        if (mc == null || mc.method_22683() == null) return null;
        return computeRect(key, mc.method_22683().method_4486(), mc.method_22683().method_4502());
    }

    /**
     * Rectangles are {x, y, w, h}. Centred elements use integer division, so on an odd width of
     * 427 the hotbar's x is 213 - 91 = 122.
     */
    public static int[] computeRect(String key, int sw, int sh) {
        int x = 0, y = 0, w = 0, h = 0;
        switch (key) {
            case "VANILLA_HOTBAR":
                w = 182; h = 22;
                x = sw / 2 - w / 2; y = sh - h;
                break;
            case "VANILLA_XPBAR":
                w = 182; h = 5;
                // Places the bar two units above the 22-high hotbar: for sh 240, y = 240 - 22 - 5
                // - 2 = 211.
                x = sw / 2 - w / 2; y = sh - 22 - h - 2;
                break;
            case "VANILLA_BOSSBAR":
                w = 184; h = 30;
                x = sw / 2 - 91; y = 12;
                break;
            case "VANILLA_STATUSFX":
                w = 100; h = 50;
                x = sw - w; y = 4;
                break;
            case "VANILLA_SIDEBAR":
                w = 100; h = 100;
                x = sw - 4 - w; y = sh / 2 - h / 2;
                break;
            case "VANILLA_STATUSBARS":
                w = 182; h = 19;
                x = sw / 2 - w / 2; y = sh - 49;
                break;
            case "VANILLA_MOUNTHEALTH":
                w = 90; h = 10;
                x = sw / 2 + 1; y = sh - 39;
                break;
            case "VANILLA_SUBTITLES":
                w = 100; h = 30;
                x = sw - w; y = sh - 60;
                break;
            case "VANILLA_CHAT":
                w = 322; h = 92;
                x = 2; y = sh - 130;
                break;
            case "VANILLA_ACTIONBAR":
                w = 200; h = 20;
                x = sw / 2 - w / 2; y = sh - 72;
                break;
            case "VANILLA_HELDITEMTOOLTIP":
                w = 200; h = 20;
                x = sw / 2 - w / 2; y = sh - 62;
                break;
            case "VANILLA_TITLE":
                w = 200; h = 40;
                x = sw / 2 - w / 2; y = sh / 2 - h / 2;
                break;
            case "VANILLA_PLAYERLIST":
                w = 160; h = 60;
                x = sw / 2 - w / 2; y = 10;
                break;
            // Unknown keys give null, not an empty rectangle.
            default:
                return null;
        }
        return new int[]{x, y, w, h};
    }

    public static int[] anchor(String key) {
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.method_22683() == null) return new int[]{0, 0};
        return anchor(key, mc.method_22683().method_4486(), mc.method_22683().method_4502());
    }

    /**
     * The anchor is the screen point that stays fixed when the element is scaled, such as bottom
     * centre for the hotbar group and top right for potion effects; unknown keys anchor at the
     * origin.
     */
    public static int[] anchor(String key, int sw, int sh) {
        switch (key) {
            case "VANILLA_HOTBAR":
            case "VANILLA_XPBAR":
            case "VANILLA_STATUSBARS":
            case "VANILLA_MOUNTHEALTH":
                return new int[]{ sw / 2, sh };
            case "VANILLA_BOSSBAR":
            case "VANILLA_PLAYERLIST":
                return new int[]{ sw / 2, 0 };
            case "VANILLA_STATUSFX":
                return new int[]{ sw, 0 };
            case "VANILLA_SIDEBAR":
                return new int[]{ sw, sh / 2 };
            case "VANILLA_SUBTITLES":
            case "VANILLA_CHAT":
                return new int[]{ 0, sh };
            case "VANILLA_ACTIONBAR":
            case "VANILLA_HELDITEMTOOLTIP":
                return new int[]{ sw / 2, sh };
            case "VANILLA_TITLE":
                return new int[]{ sw / 2, sh / 2 };
            default:
                return new int[]{ 0, 0 };
        }
    }

    public static int[] computeBounds(String key) {
        int[] base = computeRect(key);
        if (base == null) return null;
        int[] a = anchor(key);
        // The returned offset array is shared, so its values are read in the lines below before
        // any other getOffset call can overwrite them.
        int[] off = VanillaHudOffsets.getOffset(key);
        float scale = VanillaHudOffsets.getScale(key);
        // Scales the rectangle's distance from the anchor, then adds the offset. For the hotbar on
        // a 400x240 screen at scale 2 with no offset: base (109,218), anchor (200,240), x = 200 +
        // round(-91*2) = 18, y = 240 + round(-22*2) = 196, size 364x44, so its bottom edge stays
        // at 240.
        int x = a[0] + Math.round((base[0] - a[0]) * scale) + off[0];
        int y = a[1] + Math.round((base[1] - a[1]) * scale) + off[1];
        // Width and height never drop below 1, even at very small scales.
        int w = Math.max(1, Math.round(base[2] * scale));
        int h = Math.max(1, Math.round(base[3] * scale));
        return new int[]{x, y, w, h};
    }
}
