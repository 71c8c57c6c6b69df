/* Stand-in for Minecraft (intermediary class_5602, EntityModelLayer): a model id plus layer name. */
package net.minecraft;

public record class_5602(class_2960 comp_2846, String comp_2847) {
    /** PLAYER_CAPE */
    public static final class_5602 field_52980 = new class_5602(class_2960.method_60655("minecraft", "player"), "cape");

    @Override
    public String toString() { return comp_2846 + "#" + comp_2847; }
}
