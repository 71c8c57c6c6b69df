/* Stand-in for Minecraft (intermediary class_1959, Biome): grass and foliage colours. */
package net.minecraft;

public class class_1959 {
    private final int grassColor, foliageColor;

    /**
     * Grass and foliage colours are fixed here and ignore position; Minecraft derives them from
     * climate colour maps.
     */
    public class_1959(int grassColor, int foliageColor) { this.grassColor = grassColor; this.foliageColor = foliageColor; }

    /** getGrassColorAt(x, z). */
    public int method_8711(double x, double z) { return grassColor; }
    /** getFoliageColor. */
    public int method_8698() { return foliageColor; }
}
