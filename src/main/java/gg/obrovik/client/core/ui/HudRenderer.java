package gg.obrovik.client.core.ui;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.ArmorHUDMod;
import gg.obrovik.client.core.modules.CPSMod;
import gg.obrovik.client.core.modules.CoordinatesMod;
import gg.obrovik.client.core.modules.DayCounterMod;
import gg.obrovik.client.core.modules.DirectionHudMod;
import gg.obrovik.client.core.modules.FPSMod;
import gg.obrovik.client.core.modules.IHudAppearance;
import gg.obrovik.client.core.modules.LeafLogoMod;
import gg.obrovik.client.core.modules.MinimapMod;
import gg.obrovik.client.core.modules.PerformanceMod;
import gg.obrovik.client.core.modules.PingMod;
import gg.obrovik.client.core.modules.ServerInfoMod;
import gg.obrovik.client.core.render.ItemCounterRenderer;
import gg.obrovik.client.core.render.KeystrokesRenderer;
import gg.obrovik.client.core.render.MinimapRenderer;
import gg.obrovik.client.core.render.SchematicHudRenderer;
import gg.obrovik.client.core.render.SchematicPlacementHud;
import gg.obrovik.client.gui.ClientBranding;
import gg.obrovik.client.gui.CrosshairFont;
import gg.obrovik.client.gui.CrosshairLeafBranding;
import gg.obrovik.client.gui.leafport.util.GuiUtils;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.IntSupplier;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_642;
import net.minecraft.class_746;

/**
 * Draws every enabled HUD element of HudRegistry at its stored top-left position and scale, and
 * records what it drew in renderedBounds for the HUD editor. Without a player it draws only as the
 * editor's preview, with "-" for values that need a world.
 */
public class HudRenderer {
    /** Set by the HUD editor around its preview render. */
    public static boolean editorPreviewMode = false;
    /** Registry key -> {x, y, w, h} last drawn, in GUI pixels, w and h already scaled. */
    public static final Map<String, int[]> renderedBounds = new HashMap<>();

    private static final int PAD = 4, LINE = 10, COMPASS_W = 120;
    /** Background of elements without appearance settings: the HUD mods' default 0.565 opacity. */
    private static final int PLAIN_BG = 0x90000000;
    private static final String[] DIRECTIONS = {"S", "SW", "W", "NW", "N", "NE", "E", "SE"};

    private final class_310 client;

    public HudRenderer(class_310 client) {
        this.client = client;
        HudRegistry.bootstrap();
    }

    public void render(class_332 ctx) {
        class_746 p = client.field_1724;
        // The minimap clears its caches itself when its mod is off, so it is always called.
        MinimapRenderer.render(ctx, ctx.method_51421(), ctx.method_51443());
        if (p == null && !editorPreviewMode) return;
        var mods = CrosshairClient.modManager;

        text(ctx, "FPS", mods.getMod(FPSMod.class), "FPS: " + client.method_47599());
        CPSMod cps = mods.getMod(CPSMod.class);
        if (enabled("CPS")) text(ctx, "CPS", cps, "CPS: " + cps.getLeftCPS() + " | " + cps.getRightCPS());
        if (enabled("PING")) text(ctx, "PING", mods.getMod(PingMod.class), "Ping: " + ping(p));
        text(ctx, "COORDINATES", mods.getMod(CoordinatesMod.class), p == null ? new String[]{"X: -", "Y: -", "Z: -"}
                : new String[]{"X: " + p.method_31477(), "Y: " + p.method_31478(), "Z: " + p.method_31479()});
        armor(ctx, mods.getMod(ArmorHUDMod.class), p);
        if (enabled("KEYSTROKES")) {
            place(ctx, "KEYSTROKES", () -> KeystrokesRenderer.render(ctx), () -> KeystrokesRenderer.lastRenderedW, () -> KeystrokesRenderer.lastRenderedH);
        }
        if (enabled("ITEMCOUNTER")) {
            place(ctx, "ITEMCOUNTER", () -> ItemCounterRenderer.render(ctx), () -> ItemCounterRenderer.lastRenderedW, () -> ItemCounterRenderer.lastRenderedH);
        }
        if (enabled("SERVERINFO")) text(ctx, "SERVERINFO", mods.getMod(ServerInfoMod.class), serverInfo(p));
        DayCounterMod day = mods.getMod(DayCounterMod.class);
        if (enabled("DAYCOUNTER")) text(ctx, "DAYCOUNTER", day, dayText(day));
        direction(ctx, mods.getMod(DirectionHudMod.class), p);
        MinimapMod minimap = mods.getMod(MinimapMod.class);
        if (enabled("MINIMAP")) {
            int[] pos = HudRegistry.get("MINIMAP").getPosition();
            int size = (int) (minimap.getDisplaySize() * HudRegistry.get("MINIMAP").getScale());
            renderedBounds.put("MINIMAP", new int[]{pos[0], pos[1], size, size});
        }
        PerformanceMod perf = mods.getMod(PerformanceMod.class);
        if (enabled("PERFORMANCE_CPU")) text(ctx, "PERFORMANCE_CPU", perf, "CPU: " + cpuPercent() + "%");
        if (enabled("PERFORMANCE_MEMORY")) text(ctx, "PERFORMANCE_MEMORY", perf, memoryText());
        if (enabled("SCHEMATICBUILDER")) {
            place(ctx, "SCHEMATICBUILDER", () -> SchematicHudRenderer.render(ctx), () -> SchematicHudRenderer.lastRenderedW, () -> SchematicHudRenderer.lastRenderedH);
        }
        SchematicPlacementHud.render(ctx);
        LeafLogoMod logo = mods.getMod(LeafLogoMod.class);
        if (logo != null && logo.isEnabled()) logo(ctx);
    }

    private static boolean enabled(String key) {
        HudRegistry.HudEntry e = HudRegistry.get(key);
        return e != null && e.isEnabled();
    }

    /** Draws at the entry's position and scale (draw works at 0,0), then records the scaled size. */
    private static void place(class_332 ctx, String key, Runnable draw, IntSupplier w, IntSupplier h) {
        HudRegistry.HudEntry e = HudRegistry.get(key);
        int[] pos = e.getPosition();
        float s = e.getScale();
        ctx.method_51448().pushMatrix();
        ctx.method_51448().translate(pos[0], pos[1]);
        ctx.method_51448().scale(s, s);
        draw.run();
        ctx.method_51448().popMatrix();
        renderedBounds.put(key, new int[]{pos[0], pos[1], Math.round(w.getAsInt() * s), Math.round(h.getAsInt() * s)});
    }

    private void text(class_332 ctx, String key, IHudAppearance look, String... lines) {
        if (enabled(key)) text(ctx, key, look.computeBgColor(), look.computeTextColor(), lines);
    }

    /** A rounded box with one text line per row. */
    private void text(class_332 ctx, String key, int bg, int fg, String... lines) {
        class_327 font = client.field_1772;
        int tw = 0;
        for (String line : lines) tw = Math.max(tw, font.method_1727(line));
        int w = tw + PAD * 2, h = lines.length * LINE - 1 + PAD * 2;
        place(ctx, key, () -> {
            GuiUtils.drawRoundedRect(ctx, 0, 0, w, h, 4, bg);
            for (int i = 0; i < lines.length; i++) ctx.method_25303(font, lines[i], PAD, PAD + i * LINE, fg);
        }, () -> w, () -> h);
    }

    private String ping(class_746 p) {
        class_634 handler = client.method_1562();
        class_640 entry = p == null || handler == null ? null : handler.method_2871(p.method_5667());
        return entry == null ? "-" : entry.method_2959() + " ms";
    }

    private String[] serverInfo(class_746 p) {
        class_642 server = client.method_1558();
        class_634 handler = client.method_1562();
        String address = server != null ? server.field_3761 : (client.method_1542() ? "Singleplayer" : "-");
        return new String[]{"Server: " + address, "Players: " + (p == null || handler == null ? "-" : handler.method_2880().size())};
    }

    private String dayText(DayCounterMod mod) {
        if (client.field_1687 == null) return "Day -";
        long time = client.field_1687.method_8532();
        return "Day " + DayCounterMod.getDayNumber(time)
                + (mod.showTime ? "  " + DayCounterMod.formatTime(time) : "")
                + (mod.showPhase ? "  " + DayCounterMod.getPhase(time) : "");
    }

    private static long cpuPercent() {
        var os = (com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        return Math.round(Math.max(0, os.getProcessCpuLoad()) * 100);
    }

    private static String memoryText() {
        Runtime rt = Runtime.getRuntime();
        long used = (rt.totalMemory() - rt.freeMemory()) >> 20, max = rt.maxMemory() >> 20;
        return "Memory: " + used * 100 / max + "% " + used + "/" + max + " MB";
    }

    /** Head to feet: item, and remaining durability when the piece can wear out. */
    private void armor(class_332 ctx, ArmorHUDMod look, class_746 p) {
        if (!enabled("ARMORHUD")) return;
        List<class_1799> pieces = new ArrayList<>();
        for (int slot = 39; p != null && slot >= 36; slot--) {
            class_1799 stack = p.method_31548().method_5438(slot);
            if (!stack.method_7960()) pieces.add(stack);
        }
        if (pieces.isEmpty()) {
            if (editorPreviewMode) text(ctx, "ARMORHUD", look, "Armor");
            return;
        }
        class_327 font = client.field_1772;
        int tw = 0;
        for (class_1799 s : pieces) tw = Math.max(tw, font.method_1727(durability(s)));
        int w = PAD * 2 + 16 + (tw > 0 ? 4 + tw : 0), h = PAD * 2 + pieces.size() * 18 - 2;
        place(ctx, "ARMORHUD", () -> {
            GuiUtils.drawRoundedRect(ctx, 0, 0, w, h, 4, look.computeBgColor());
            for (int i = 0; i < pieces.size(); i++) {
                ctx.method_51427(pieces.get(i), PAD, PAD + i * 18);
                ctx.method_25303(font, durability(pieces.get(i)), PAD + 20, PAD + i * 18 + 4, look.computeTextColor());
            }
        }, () -> w, () -> h);
    }

    private static String durability(class_1799 stack) {
        return stack.method_7963() ? String.valueOf(stack.method_7936() - stack.method_7919()) : "";
    }

    /**
     * Facing and yaw as text, and a compass strip 1 px per degree (60 degrees either side) with a
     * tick every 15 degrees, the eight directions, and a marker at the centre.
     */
    private void direction(class_332 ctx, DirectionHudMod mod, class_746 p) {
        if (!enabled("DIRECTIONHUD") || !mod.isShowCompassBar() && !mod.isShowYawNumber()) return;
        class_327 font = client.field_1772;
        float yaw = p == null ? 0f : p.method_36454();
        float heading = (yaw % 360f + 360f) % 360f;
        float wrapped = heading >= 180f ? heading - 360f : heading;
        String yawText = DIRECTIONS[Math.round(heading / 45f) % 8] + " " + String.format(Locale.ROOT, "%.1f", wrapped);
        boolean bar = mod.isShowCompassBar(), num = mod.isShowYawNumber();
        int w = PAD * 2 + (bar ? COMPASS_W : font.method_1727(yawText));
        int barH = bar ? 14 : 0;
        int h = PAD * 2 + barH + (num ? LINE - 1 : -1);
        place(ctx, "DIRECTIONHUD", () -> {
            GuiUtils.drawRoundedRect(ctx, 0, 0, w, h, 4, PLAIN_BG);
            int cx = PAD + COMPASS_W / 2;
            for (int a = 0; bar && a < 360; a += 15) {
                int d = Math.round(((a - heading) % 360f + 540f) % 360f - 180f);
                if (Math.abs(d) > COMPASS_W / 2) continue;
                if (a % 45 == 0) {
                    String label = DIRECTIONS[a / 45];
                    ctx.method_25303(font, label, cx + d - font.method_1727(label) / 2, PAD + 4, 0xFFFFFFFF);
                } else {
                    ctx.method_25294(cx + d, PAD + 8, cx + d + 1, PAD + 11, 0xAAFFFFFF);
                }
            }
            if (bar && mod.isShowCardinalArrow()) {
                for (int row = 0; row < 3; row++) ctx.method_25294(cx - 2 + row, PAD + row, cx + 3 - row, PAD + row + 1, 0xFFFFFFFF);
            }
            if (num) {
                int x = bar ? PAD + (COMPASS_W - font.method_1727(yawText)) / 2 : PAD;
                ctx.method_25303(font, yawText, x, PAD + barH, 0xFFFFFFFF);
            }
        }, () -> w, () -> h);
    }

    /** Logo and wordmark in the bottom-right corner; not movable (no registry entry). */
    private static void logo(class_332 ctx) {
        int size = 16, tw = CrosshairFont.width(ClientBranding.displayName());
        int x = ctx.method_51421() - 4 - size - 4 - tw, y = ctx.method_51443() - 4 - size;
        CrosshairLeafBranding.drawLogo(ctx, x, y, size);
        CrosshairLeafBranding.drawText(ctx, x + size + 4, y, tw, size);
    }
}
