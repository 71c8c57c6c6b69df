/* Stand-in for Minecraft (intermediary class_5250, MutableText): only the members this mod calls. */
package net.minecraft;

import java.util.function.UnaryOperator;

public final class class_5250 implements class_2561 {
    private final String content;
    private class_2583 style;

    class_5250(String content, class_2583 style) { this.content = content; this.style = style; }

    @Override public String getString() { return content; }
    @Override public class_2583 method_10866() { return style; }

    /** styled: replaces the style with the operator's result. */
    public class_5250 method_27694(UnaryOperator<class_2583> op) { style = op.apply(style); return this; }

    @Override public String toString() { return "literal{" + content + "}"; }
    @Override public boolean equals(Object o) {
        // This stub compares content and style only. Minecraft's MutableText also compares its
        // appended siblings.
        return o instanceof class_5250 t && t.content.equals(content) && t.style.equals(style);
    }
    @Override public int hashCode() { return content.hashCode() * 31 + style.hashCode(); }
}
