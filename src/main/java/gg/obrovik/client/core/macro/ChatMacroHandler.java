/*
 * Polls each macro's key through GLFW once per tick call and sends its message when the key is
 * down, gated by ChatMacrosMod being present and enabled. tick decides when a press counts.
 * sendMacro expands placeholders, routes the text by its first character and stamps the send time
 * on the macro.
 */
package gg.obrovik.client.core.macro;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.ChatMacrosMod;

import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

public final class ChatMacroHandler {
    private static final class_310 CLIENT = class_310.method_1551();

    private ChatMacroHandler() {}

    public static void tick() {
        ChatMacrosMod mod = CrosshairClient.modManager.getMod(ChatMacrosMod.class);
        // Returns before reading any key or touching macro state when the mod is missing or off,
        // or CLIENT.field_1724 is null.
        if (mod == null || !mod.isEnabled() || CLIENT.field_1724 == null) return;

        // While a screen is open, macros are not triggered and key states are reset
        if (CLIENT.field_1755 != null) {
            // Clearing wasPressed here means a key still held when the screen closes counts as a
            // fresh press for non-repeating macros.
            for (ChatMacro macro : mod.getMacros()) {
                macro.setWasPressed(false);
            }
            return;
        }

        long window = CLIENT.method_22683().method_4490();

        for (ChatMacro macro : mod.getMacros()) {
            if (!macro.isEnabled()) continue;

            boolean pressed = GLFW.glfwGetKey(window, macro.getKey()) == GLFW.GLFW_PRESS;

            if (pressed) {
                // Repeating macros send on every tick the key is held, limited only by canSend.
                // The others also need wasPressed false, so one continuous hold sends once.
                if (macro.isAllowRepeat()) {
                    if (macro.canSend()) {
                        sendMacro(mod, macro);
                    }
                } else {
                    if (!macro.wasPressed() && macro.canSend()) {
                        sendMacro(mod, macro);
                    }
                }
                macro.setWasPressed(true);
            } else {
                macro.setWasPressed(false);
            }
        }
    }

    private static void sendMacro(ChatMacrosMod mod, ChatMacro macro) {
        if (CLIENT.field_1724 == null || CLIENT.field_1724.field_3944 == null) return;
        String msg = mod.applyPlaceholders(macro.getMessage());
        // A leading slash is stripped before the text goes to method_45730, e.g. "/spawn" becomes
        // "spawn". Any other text goes whole to method_45729.
        if (msg.startsWith("/")) {
            CLIENT.field_1724.field_3944.method_45730(msg.substring(1));
        } else {
            CLIENT.field_1724.field_3944.method_45729(msg);
        }
        // Set only after a message went out, because the early return above leaves the old
        // timestamp.
        macro.setLastSentTimestamp(System.currentTimeMillis());
    }
}
