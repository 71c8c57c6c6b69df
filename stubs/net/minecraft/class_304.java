/* Stand-in for Minecraft (intermediary class_304, KeyBinding): only the members this mod calls. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_304 implements Comparable<class_304> {
    /** KEYS_BY_ID: every binding made, by translation key. */
    private static final Map<String, class_304> field_1657 = new LinkedHashMap<>();
    /** KEY_TO_BINDINGS: bound key -> bindings on it. */
    private static final Map<class_3675.class_306, List<class_304>> field_1658 = new HashMap<>();

    private final String translationKey;
    private final class_11900 category;
    private class_3675.class_306 boundKey;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, int code, class_11900 category) {
        this(translationKey, class_3675.class_307.field_1668, code, category);
    }

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.boundKey = type.method_1447(code);
        this.category = category;
        synchronized (field_1657) {
            field_1657.put(translationKey, this);
            field_1658.computeIfAbsent(boundKey, k -> new ArrayList<>()).add(this);
        }
    }

    /** onKeyPressed: one queued press for every binding on the key. */
    public static void method_1420(class_3675.class_306 key) {
        for (class_304 b : bindings(key)) b.timesPressed++;
    }

    /** setKeyPressed: held state of every binding on the key. */
    public static void method_1416(class_3675.class_306 key, boolean pressed) {
        for (class_304 b : bindings(key)) b.method_23481(pressed);
    }

    /** unpressAll */
    public static void method_1437() {
        for (class_304 b : all()) { b.pressed = false; b.timesPressed = 0; }
    }

    /** updateKeysByCode: rebuilds the key -> bindings table after rebinding. */
    public static void method_1426() {
        synchronized (field_1657) {
            field_1658.clear();
            for (class_304 b : field_1657.values()) field_1658.computeIfAbsent(b.boundKey, k -> new ArrayList<>()).add(b);
        }
    }

    /** All bindings made so far, in creation order (host helper). */
    public static Collection<class_304> all() {
        synchronized (field_1657) { return new ArrayList<>(field_1657.values()); }
    }

    private static List<class_304> bindings(class_3675.class_306 key) {
        synchronized (field_1657) { return new ArrayList<>(field_1658.getOrDefault(key, Collections.emptyList())); }
    }

    /** wasPressed: consumes one queued press. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** isPressed */
    public boolean method_1434() { return pressed; }
    /** setPressed */
    public void method_23481(boolean pressed) { this.pressed = pressed; }
    /** setBoundKey */
    public void method_1422(class_3675.class_306 key) { this.boundKey = key; }
    /** getTranslationKey */
    public String method_1431() { return translationKey; }
    /** The key this binding is bound to now (host helper). */
    public class_3675.class_306 boundKey() { return boundKey; }
    public class_11900 category() { return category; }
    /** getBoundKeyLocalizedText */
    public class_2561 method_16007() { return boundKey.method_27445(); }

    /**
     * Sorts by raw translation key alone, while the game's KeyBinding orders by category first and
     * then by translated name.
     */
    @Override public int compareTo(class_304 o) { return translationKey.compareTo(o.translationKey); }
    @Override public String toString() { return translationKey + "=" + boundKey; }

    /** Category: a registered key-binding category id. */
    public static final class class_11900 {
        private static final List<class_11900> CATEGORIES = new ArrayList<>();
        /** MISC */
        public static final class_11900 field_62556 = method_74698(class_2960.method_60655("minecraft", "misc"));
        private final class_2960 id;

        private class_11900(class_2960 id) { this.id = id; }

        /** create: registers a new category; an id may be registered only once. */
        public static class_11900 method_74698(class_2960 id) {
            synchronized (CATEGORIES) {
                for (class_11900 c : CATEGORIES) {
                    if (c.id.equals(id)) throw new IllegalArgumentException(String.format("Category '%s' is already registered.", id));
                }
                class_11900 c = new class_11900(id);
                CATEGORIES.add(c);
                return c;
            }
        }

        public class_2960 id() { return id; }
        @Override public String toString() { return "key.category." + id.method_12836() + "." + id.method_12832(); }
    }
}
