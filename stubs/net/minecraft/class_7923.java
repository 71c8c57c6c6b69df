/* Stand-in for Minecraft (intermediary class_7923, Registries): only the members this mod calls. */
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_2248> field_41175 =
            new class_7922<>(class_2960.method_60655("minecraft", "air"), () -> class_2246.field_10124.hashCode());
    public static final class_7922<class_1792> field_41178 =
            new class_7922<>(class_2960.method_60655("minecraft", "air"), () -> class_1802.field_8162.hashCode());

    private class_7923() {}
}
