/* Stand-in for Minecraft (intermediary class_1921, RenderLayer): a named layer with an optional texture; factories are memoized like the game's. */
package net.minecraft;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class class_1921 {
    private static final Map<String, class_1921> CACHE = new ConcurrentHashMap<>();
    private final String name;
    private final class_2960 texture;
    private final boolean translucent;

    protected class_1921(String name, class_2960 texture, boolean translucent) {
        this.name = name;
        this.texture = texture;
        this.translucent = translucent;
    }

    private static class_1921 of(String name, class_2960 texture, boolean translucent) {
        return CACHE.computeIfAbsent(name + "|" + texture, k -> new class_1921(name, texture, translucent));
    }

    public static class_1921 method_23578(class_2960 texture) { return method_24293(texture, true); }

    public static class_1921 method_24293(class_2960 texture, boolean affectsOutline) {
        return of("entity_cutout_no_cull" + (affectsOutline ? "" : "_no_outline"), Objects.requireNonNull(texture), false);
    }

    public static class_1921 method_28115(class_2960 texture, boolean affectsOutline) {
        return of("entity_cutout_no_cull_z_offset" + (affectsOutline ? "" : "_no_outline"), Objects.requireNonNull(texture), false);
    }

    public static class_1921 method_23572(class_2960 texture) { return of("entity_solid", Objects.requireNonNull(texture), false); }

    /** solid */
    public static class_1921 method_23577() { return of("solid", null, false); }

    public static class_1921 method_49045() { return of("text_background", null, true); }

    public static class_1921 method_29380() { return of("translucent_moving_block", null, true); }

    public String getName() { return name; }

    public class_2960 getTexture() { return texture; }

    public boolean isTranslucent() { return translucent; }

    @Override
    public String toString() { return "RenderLayer[" + name + (texture == null ? "" : ", " + texture) + "]"; }
}
