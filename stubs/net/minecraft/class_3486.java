/* Stand-in for Minecraft (intermediary class_3486, FluidTags): only the members this mod calls. */
package net.minecraft;

public final class class_3486 {
    public static final class_6862<class_3611> field_15517 = new class_6862<>(class_2960.method_60655("minecraft", "water"));
    public static final class_6862<class_3611> field_15518 = new class_6862<>(class_2960.method_60655("minecraft", "lava"));

    private class_3486() {}
}
