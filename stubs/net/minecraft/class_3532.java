/* Stand-in for Minecraft (intermediary class_3532, MathHelper): only the members this mod calls. */
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    /**
     * This is exact Math.sin, unlike the game's table lookup.
     */
    public static float method_15374(float v) { return (float) Math.sin(v); }
    public static int method_15375(float v) { return (int) Math.floor(v); }
    public static int method_15387(int a, int b) { return Math.floorMod(a, b); }
    /** lerp(delta, start, end). */
    public static float method_16439(float delta, float start, float end) { return start + delta * (end - start); }
}
