/* Stand-in for Minecraft (intermediary class_1921, RenderLayer): a named layer with an optional texture; factories are memoized like the game's. */
package net.minecraft;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds only a name and a texture; no shader or buffers are set up or drawn, unlike Minecraft's
 * render layers.
 */
public class class_1921 {
    private static final Map<String, class_1921> CACHE = new ConcurrentHashMap<>();
    private final String name;
    private final class_2960 texture;

    protected class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    private static class_1921 of(String name, class_2960 texture) {
        return CACHE.computeIfAbsent(name + "|" + texture, k -> new class_1921(name, texture));
    }

    public static class_1921 method_23578(class_2960 texture) { return method_24293(texture, true); }

    public static class_1921 method_24293(class_2960 texture, boolean affectsOutline) {
        return of("entity_cutout_no_cull" + (affectsOutline ? "" : "_no_outline"), Objects.requireNonNull(texture));
    }

    public static class_1921 method_28115(class_2960 texture, boolean affectsOutline) {
        return of("entity_cutout_no_cull_z_offset" + (affectsOutline ? "" : "_no_outline"), Objects.requireNonNull(texture));
    }

    public static class_1921 method_23572(class_2960 texture) { return of("entity_solid", Objects.requireNonNull(texture)); }

    /** solid */
    public static class_1921 method_23577() { return of("solid", null); }

    public static class_1921 method_49045() { return of("text_background", null); }

    public static class_1921 method_29380() { return of("translucent_moving_block", null); }

    public String getName() { return name; }

    public class_2960 getTexture() { return texture; }

    @Override
    public String toString() { return "RenderLayer[" + name + (texture == null ? "" : ", " + texture) + "]"; }
}
