/* Stand-in for Minecraft (intermediary class_1802, Items): the items this mod names. */
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = new class_1747(class_2246.field_10124);   // air
    public static final class_1792 field_8810 = new class_1747(class_2246.field_10336);   // torch
    public static final class_1792 field_8801 = new class_1747(class_2246.field_10171);   // glowstone
    /**
     * These are plain items here, tied to no block, unlike Minecraft, where the soul and redstone
     * torches, the lanterns, sea lantern, shroomlight, campfires, glow berries, jack o'lantern and
     * banner place their blocks.
     */
    public static final class_1792 field_22001 = new class_1792("soul_torch");
    public static final class_1792 field_8530 = new class_1792("redstone_torch");
    public static final class_1792 field_16539 = new class_1792("lantern");
    public static final class_1792 field_22016 = new class_1792("soul_lantern");
    public static final class_1792 field_8305 = new class_1792("sea_lantern");
    public static final class_1792 field_22017 = new class_1792("shroomlight");
    public static final class_1792 field_17346 = new class_1792("campfire");
    public static final class_1792 field_23842 = new class_1792("soul_campfire");
    public static final class_1792 field_8187 = new class_1792("lava_bucket");
    public static final class_1792 field_28659 = new class_1792("glow_berries");
    public static final class_1792 field_28410 = new class_1792("glow_ink_sac");
    public static final class_1792 field_28408 = new class_1792("glow_item_frame");
    public static final class_1792 field_8693 = new class_1792("jack_o_lantern");
    public static final class_1792 field_8539 = new class_1792("white_banner");
    public static final class_1792 field_8833 = new class_1792("elytra").maxDamage(432);
    public static final class_1792 field_8267 = new class_1792("leather_helmet").maxDamage(55);
    public static final class_1792 field_8073 = new class_1792("rabbit_foot");
    public static final class_1792 field_8606 = new class_1792("bone");
    public static final class_1792 field_8288 = new class_1792("totem_of_undying");
    public static final class_1792 field_20391 = new class_1747(class_2246.field_10340);   // stone
    public static final class_1792 field_8583 = new class_1747(class_2246.field_10431);    // oak_log

    private class_1802() {}
}
