/* Stand-in for Minecraft (intermediary class_12249, RenderTypes): the render type factories this mod looks up by
   reflection; each returns the same memoized layer as the class_1921 factory of the same kind. */
package net.minecraft;

public final class class_12249 {
    private class_12249() {}

    public static class_1921 method_75994(class_2960 texture) { return class_1921.method_23578(texture); }                     // entityCutoutNoCull
    public static class_1921 method_75982(class_2960 texture) { return class_1921.method_23572(texture); }                     // entitySolid
    public static class_1921 method_75969(class_2960 texture, boolean outline) { return class_1921.method_24293(texture, outline); }
    public static class_1921 method_75976(class_2960 texture, boolean outline) { return class_1921.method_28115(texture, outline); } // z offset
    public static class_1921 method_75999() { return class_1921.method_49045(); }                                              // textBackground
    public static class_1921 method_75977() { return class_1921.method_29380(); }                                              // translucentMovingBlock
}
