/* Stand-in for Minecraft (intermediary class_1068, DefaultSkinHelper): only the members this mod calls. */
package net.minecraft;

public final class class_1068 {
    private static final class_8685 STEVE = new class_8685(new class_12079(
            class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png")), null);

    private class_1068() {}

    /** getSteve: the default wide-armed skin. */
    public static class_8685 method_62620() { return STEVE; }
}
