/* Stand-in for Minecraft (intermediary class_327, TextRenderer): a fixed-width font, 6 px per glyph (7 bold), 9 px lines. */
package net.minecraft;

public class class_327 {
    public static final int GLYPH_WIDTH = 6;
    private static final int[] FORMAT_COLORS = {
        0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
        0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF };

    /** fontHeight */
    public final int field_2000 = 9;

    /** getWidth(String) */
    public int method_1727(String text) {
        return text == null ? 0 : layout(text, 0, false, null);
    }

    /** getWidth(Text) */
    public int method_27525(class_2561 text) {
        return text == null ? 0 : layout(text.getString(), 0, text.method_10866().method_10984(), null);
    }

    /** Receives one laid-out glyph: its x offset, colour (ARGB) and weight. */
    public interface GlyphSink { void glyph(int codePoint, int x, int argb, boolean bold); }

    /** Lays text out and returns its width; section-sign codes change colour or weight and take no room. */
    public int layout(String text, int argb, boolean bold, GlyphSink sink) {
        int x = 0, color = argb;
        boolean b = bold;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (cp == '\u00a7' && i < text.length()) {
                char c = Character.toLowerCase(text.charAt(i++));
                int idx = "0123456789abcdef".indexOf(c);
                if (idx >= 0) { color = (argb & 0xFF000000) | FORMAT_COLORS[idx]; b = false; }
                else if (c == 'l') b = true;
                else if (c == 'r') { color = argb; b = bold; }
                // Codes other than colours, l and r are swallowed with no effect, while the game's
                // renderer also applies k, m, n and o.
                continue;
            }
            if (sink != null) sink.glyph(cp, x, color, b);
            x += GLYPH_WIDTH + (b ? 1 : 0);
        }
        return x;
    }
}
