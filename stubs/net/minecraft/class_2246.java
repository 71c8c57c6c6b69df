/* Stand-in for Minecraft (intermediary class_2246, Blocks): the blocks this mod names plus a few basics a host places. */
package net.minecraft;

public final class class_2246 {
    private static final class_3620 CLEAR = new class_3620(0), GRASS = new class_3620(0x7FB238),
            SAND = new class_3620(0xF7E9A3), FIRE = new class_3620(0xFF0000), PLANT = new class_3620(0x007C00),
            DIRT_BROWN = new class_3620(0x976D4D), STONE_GRAY = new class_3620(0x707070),
            WATER_BLUE = new class_3620(0x4040FF), PINK = new class_3620(0xF27FA5),
            PURPLE = new class_3620(0x7F3FB2), SPRUCE = new class_3620(0x815631), NETHER = new class_3620(0x700200);

    public static final class_2248 field_10124 = block("air", 0, CLEAR);
    public static final class_2248 field_10340 = block("stone", 0, STONE_GRAY);
    public static final class_2248 field_10566 = block("dirt", 0, DIRT_BROWN);
    public static final class_2248 field_10219 = block("grass_block", 0, GRASS);
    public static final class_2248 field_10515 = block("netherrack", 0, NETHER);
    public static final class_2248 field_10520 = block("podzol", 0, SPRUCE);
    public static final class_2248 field_10402 = block("mycelium", 0, PURPLE);
    public static final class_2248 field_10194 = block("dirt_path", 0, DIRT_BROWN);
    public static final class_2248 field_10382 = new class_2248("water", 0, WATER_BLUE, class_3612.field_15910);
    public static final class_2248 field_10164 = new class_2248("lava", 15, FIRE, class_3612.field_15908);
    public static final class_2248 field_10336 = block("torch", 14, CLEAR);
    public static final class_2248 field_10171 = block("glowstone", 15, SAND);
    /**
     * Oak log has one map colour here; in Minecraft an upright log shows its oak-tan top on maps
     * and the spruce-brown bark only when lying on its side.
     */
    public static final class_2248 field_10431 = block("oak_log", 0, SPRUCE);
    public static final class_2248 field_10503 = new class_2397("oak_leaves", PLANT);
    public static final class_2248 field_9988 = new class_2397("spruce_leaves", PLANT);
    public static final class_2248 field_10539 = new class_2397("birch_leaves", PLANT);
    public static final class_2248 field_10335 = new class_2397("jungle_leaves", PLANT);
    public static final class_2248 field_10098 = new class_2397("acacia_leaves", PLANT);
    public static final class_2248 field_10035 = new class_2397("dark_oak_leaves", PLANT);
    public static final class_2248 field_37551 = new class_2397("mangrove_leaves", PLANT);
    public static final class_2248 field_42731 = new class_2397("cherry_leaves", PINK);

    private class_2246() {}

    private static class_2248 block(String id, int luminance, class_3620 color) {
        return new class_2248(id, luminance, color, class_3612.field_15906);
    }
}
