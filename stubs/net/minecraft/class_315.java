/* Stand-in for Minecraft (intermediary class_315, GameOptions): only the members this mod calls. */
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import org.lwjgl.glfw.GLFW;

public class class_315 {
    private static final class_304.class_11900 MOVEMENT = class_304.class_11900.method_74698(class_2960.method_60655("minecraft", "movement"));
    private static final class_304.class_11900 MISC = class_304.class_11900.field_62556;
    private static final class_304.class_11900 GAMEPLAY = class_304.class_11900.method_74698(class_2960.method_60655("minecraft", "gameplay"));

    /**
     * These ten bindings are all this stub defines, while the game's GameOptions also has
     * inventory, chat, drop, hotbar and other keys, so options.txt written here lists only these.
     */
    public final class_304 field_1894 = new class_304("key.forward", GLFW.GLFW_KEY_W, MOVEMENT);
    public final class_304 field_1913 = new class_304("key.left", GLFW.GLFW_KEY_A, MOVEMENT);
    public final class_304 field_1881 = new class_304("key.back", GLFW.GLFW_KEY_S, MOVEMENT);
    public final class_304 field_1849 = new class_304("key.right", GLFW.GLFW_KEY_D, MOVEMENT);
    public final class_304 field_1903 = new class_304("key.jump", GLFW.GLFW_KEY_SPACE, MOVEMENT);
    public final class_304 field_1832 = new class_304("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, MOVEMENT);
    public final class_304 field_1867 = new class_304("key.sprint", GLFW.GLFW_KEY_LEFT_CONTROL, MOVEMENT);
    /** attackKey / useKey (left / right mouse button) */
    public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, GLFW.GLFW_MOUSE_BUTTON_LEFT, GAMEPLAY);
    public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, GLFW.GLFW_MOUSE_BUTTON_RIGHT, GAMEPLAY);
    /** togglePerspectiveKey (F5) */
    public final class_304 field_1824 = new class_304("key.togglePerspective", GLFW.GLFW_KEY_F5, MISC);

    /** hudHidden (F1) */
    public boolean field_1842;

    private final class_7172<Double> gamma = new class_7172<>("options.gamma", 0.5, v -> v >= 0.0 && v <= 1.0 ? Optional.of(v) : Optional.empty());
    private final class_7172<Integer> fov = new class_7172<>("options.fov", 70, v -> v >= 30 && v <= 110 ? Optional.of(v) : Optional.empty());
    private final class_7172<Integer> viewDistance = new class_7172<>("options.renderDistance", 12, v -> v >= 2 && v <= 32 ? Optional.of(v) : Optional.empty());
    private final class_7172<Integer> guiScale = new class_7172<>("options.guiScale", 0, v -> v >= 0 ? Optional.of(v) : Optional.empty());
    private class_5498 perspective = class_5498.field_26664;
    private final File optionsFile;

    public class_315(File gameDir) {
        // Nothing is read here, while the game's GameOptions constructor loads options.txt itself,
        // so method_1636 must be called separately.
        this.optionsFile = new File(gameDir, "options.txt");
    }

    /** getGamma */
    public class_7172<Double> method_42473() { return gamma; }
    /** getGuiScale */
    public class_7172<Integer> method_42474() { return guiScale; }
    /** getViewDistance */
    public class_7172<Integer> method_42503() { return viewDistance; }
    /** getFov */
    public class_7172<Integer> method_41808() { return fov; }
    /** getPerspective */
    public class_5498 method_31044() { return perspective; }
    /** setPerspective */
    public void method_31043(class_5498 perspective) { this.perspective = perspective; }

    /** write: saves options and every key binding to options.txt. */
    public void method_1640() {
        List<String> lines = new ArrayList<>();
        lines.add("gamma:" + gamma.method_41753());
        lines.add("fov:" + (fov.method_41753() - 70) / 40.0);
        lines.add("guiScale:" + guiScale.method_41753());
        lines.add("hideGUI:" + field_1842);
        for (class_304 kb : class_304.all()) lines.add("key_" + kb.method_1431() + ":" + kb.boundKey().method_1441());
        try {
            File dir = optionsFile.getParentFile();
            if (dir != null) dir.mkdirs();
            Files.write(optionsFile.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            org.slf4j.LoggerFactory.getLogger("GameOptions").error("Failed to save options", e);
        }
    }

    /** load: reads options.txt back (key bindings by translation key). */
    public void method_1636() {
        if (!optionsFile.isFile()) return;
        try {
            for (String line : Files.readAllLines(optionsFile.toPath(), StandardCharsets.UTF_8)) {
                int i = line.indexOf(':');
                if (i < 0) continue;
                String k = line.substring(0, i), v = line.substring(i + 1);
                switch (k) {
                    case "gamma" -> gamma.method_41748(Double.parseDouble(v));
                    case "fov" -> fov.method_41748((int) Math.round(Double.parseDouble(v) * 40 + 70));
                    case "guiScale" -> guiScale.method_41748(Integer.parseInt(v));
                    case "hideGUI" -> field_1842 = Boolean.parseBoolean(v);
                    default -> {
                        if (!k.startsWith("key_")) break;
                        for (class_304 kb : class_304.all()) {
                            if (kb.method_1431().equals(k.substring(4))) kb.method_1422(keyFromTranslation(v));
                        }
                    }
                }
            }
            class_304.method_1426();
        } catch (IOException | RuntimeException e) {
            org.slf4j.LoggerFactory.getLogger("GameOptions").error("Failed to load options", e);
        }
    }

    private static class_3675.class_306 keyFromTranslation(String t) {
        class_3675.class_307 type = t.startsWith("key.mouse.") ? class_3675.class_307.field_1672 : class_3675.class_307.field_1668;
        int max = type == class_3675.class_307.field_1672 ? 8 : GLFW.GLFW_KEY_LAST;
        for (int c = -1; c <= max; c++) {
            class_3675.class_306 key = type.method_1447(c);
            if (key.method_1441().equals(t)) return key;
        }
        return class_3675.field_16237;
    }
}
