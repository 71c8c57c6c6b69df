/* Stand-in for Minecraft (intermediary class_3675, InputUtil): only the members this mod calls. */
package net.minecraft;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import org.lwjgl.glfw.GLFW;

public class class_3675 {
    /** UNKNOWN_KEY */
    public static final class_306 field_16237 = class_307.field_1668.method_1447(GLFW.GLFW_KEY_UNKNOWN);

    /** isKeyPressed(window, code): asks GLFW for the key's state. */
    public static boolean method_15987(long window, int code) {
        return GLFW.glfwGetKey(window, code) == GLFW.GLFW_PRESS;
    }

    /** Key: a keyboard or mouse key with its translation key ("key.keyboard.right.shift"). */
    public static final class class_306 {
        private final String translationKey;
        private final class_307 type;
        private final int code;

        class_306(String translationKey, class_307 type, int code) {
            this.translationKey = translationKey;
            this.type = type;
            this.code = code;
        }

        /** getTranslationKey */
        public String method_1441() { return translationKey; }

        /** getLocalizedText: printable keys show their character, others an English name. */
        public class_2561 method_27445() {
            if (type == class_307.field_1668 && code != GLFW.GLFW_KEY_UNKNOWN) {
                String s = GLFW.glfwGetKeyName(code, -1);
                if (s != null) return class_2561.method_43470(s.toUpperCase(Locale.ROOT));
            }
            if (code == GLFW.GLFW_KEY_UNKNOWN) return class_2561.method_43470("Not Bound");
            // Non-printable keys get an English name built from the key, where the game uses its
            // translations. For example, key.keyboard.right.shift gives Right Shift, and
            // key.mouse.left gives Mouse Left.
            String[] parts = translationKey.substring(translationKey.indexOf('.', 4) + 1).split("\\.");
            StringBuilder sb = new StringBuilder(type == class_307.field_1672 ? "Mouse " : "");
            for (String p : parts) {
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') sb.append(' ');
                sb.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1));
            }
            return class_2561.method_43470(sb.toString());
        }

        @Override public boolean equals(Object o) { return o instanceof class_306 k && k.type == type && k.code == code; }
        @Override public int hashCode() { return type.hashCode() * 31 + code; }
        @Override public String toString() { return translationKey; }
    }

    /** Type */
    public enum class_307 {
        field_1668("key.keyboard"),  // KEYSYM
        field_1671("scancode"),      // SCANCODE
        field_1672("key.mouse");     // MOUSE

        private static final Map<Integer, String> KEY_NAMES = new HashMap<>();
        private final String prefix;
        private final Map<Integer, class_306> map = new HashMap<>();

        class_307(String prefix) { this.prefix = prefix; }

        /** createFromCode: the one Key of this type for a code. */
        public class_306 method_1447(int code) {
            return map.computeIfAbsent(code, c -> new class_306(prefix + "." + name(c), this, c));
        }

        private String name(int code) {
            if (this == field_1672) {
                return switch (code) { case 0 -> "left"; case 1 -> "right"; case 2 -> "middle"; default -> String.valueOf(code + 1); };
            }
            if (this == field_1671) return String.valueOf(code);
            synchronized (KEY_NAMES) {
                if (KEY_NAMES.isEmpty()) {
                    for (Field f : GLFW.class.getFields()) {
                        if (!f.getName().startsWith("GLFW_KEY_") || !Modifier.isStatic(f.getModifiers()) || f.getName().equals("GLFW_KEY_LAST")) continue;
                        try {
                            // Names come from the GLFW field names: KP_ becomes keypad. and SUPER
                            // becomes win, so GLFW_KEY_LEFT_SUPER gives left.win, where the game
                            // lists its names by hand.
                            String n = f.getName().substring(9).toLowerCase(Locale.ROOT).replace("kp_", "keypad.").replace("super", "win").replace('_', '.');
                            KEY_NAMES.putIfAbsent(f.getInt(null), n);
                        } catch (IllegalAccessException ignored) { }
                    }
                }
                return KEY_NAMES.getOrDefault(code, "unknown");
            }
        }
    }
}
