/* Stand-in for Minecraft (intermediary class_2561, Text): only the members this mod calls. */
package net.minecraft;

public interface class_2561 {
    /** Plain string content (unobfuscated: comes from brigadier's Message). */
    String getString();

    /** getStyle */
    class_2583 method_10866();

    /** literal */
    static class_5250 method_43470(String s) { return new class_5250(s, class_2583.field_24360); }

    /** empty */
    static class_5250 method_43473() { return new class_5250("", class_2583.field_24360); }
}
