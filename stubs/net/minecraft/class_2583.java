/* Stand-in for Minecraft (intermediary class_2583, Style): only the members this mod calls. */
package net.minecraft;

public final class class_2583 {
    /** EMPTY */
    public static final class_2583 field_24360 = new class_2583(null);
    /**
     * Holds boldness alone; Minecraft's Style also carries colour, italics and other formats.
     */
    private final Boolean bold;

    private class_2583(Boolean bold) { this.bold = bold; }

    /** withBold */
    public class_2583 method_10982(Boolean bold) { return new class_2583(bold); }

    /** isBold */
    public boolean method_10984() { return bold == Boolean.TRUE; }

    @Override public boolean equals(Object o) { return o instanceof class_2583 s && java.util.Objects.equals(s.bold, bold); }
    @Override public int hashCode() { return java.util.Objects.hashCode(bold); }
}
