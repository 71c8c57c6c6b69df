/*
 * Keeps the mod's enabled flag and an ordered list of ChatMacro objects, loading both once from
 * the shared settings map in the constructor. addMacro and removeMacro save at once. Other edits
 * go through the live list from getMacros and reach disk only when saveMacros is called.
 * applyPlaceholders fills the {player} and coordinate tokens of a message before it is sent.
 */
package gg.obrovik.client.core.modules;

import gg.obrovik.client.core.macro.ChatMacro;
import gg.obrovik.client.core.screen.ChatMacrosScreen;
import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * Chat macros, kept with enabled in the shared mod settings map under getName(). The list is
 * edited in ChatMacrosScreen (the mod's gear) and sent by ChatMacroHandler.
 */
public class ChatMacrosMod implements ILeafMod {
    private boolean enabled = false;
    private final List<ChatMacro> macros = new ArrayList<>();

    public ChatMacrosMod() {
        loadSettings();
    }

    @Override
    public String getName() {
        return "ChatMacros";
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean hasConfigGui() {
        return true;
    }

    @Override
    public class_437 getConfigScreen(class_437 parent) {
        return new ChatMacrosScreen(parent);
    }

    /** The live list, in display order. */
    public List<ChatMacro> getMacros() {
        // The list itself, not a copy. Changes made through it are seen by every caller and are
        // written only by a later saveMacros().
        return macros;
    }

    public void addMacro(ChatMacro macro) {
        macros.add(macro);
        saveMacros();
    }

    public void removeMacro(ChatMacro macro) {
        // ChatMacro keeps Object equality, so this removes that very instance, or its first
        // occurrence if it was added twice.
        macros.remove(macro);
        saveMacros();
    }

    public void saveMacros() {
        save();
    }

    /** Replaces {player} with the account name and {x}, {y}, {z} with the player's block position. */
    public String applyPlaceholders(String message) {
        class_310 client = class_310.method_1551();
        String out = message.replace("{player}", client.method_1548().method_1676());
        // When field_1724 is null, only {player} is replaced and the coordinate tokens stay as
        // typed; "at {x}" is then sent unchanged.
        if (client.field_1724 != null) {
            out = out.replace("{x}", String.valueOf(client.field_1724.method_31477()))
                    .replace("{y}", String.valueOf(client.field_1724.method_31478()))
                    .replace("{z}", String.valueOf(client.field_1724.method_31479()));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    public void loadSettings() {
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        // With no map under "ChatMacros", enabled stays false and the list stays empty.
        if (!(settings.get(getName()) instanceof Map)) return;
        Map<String, Object> data = (Map<String, Object>) settings.get(getName());
        if (data.get("enabled") instanceof Boolean b) enabled = b;
        // Entries are appended to whatever the list already holds. Each element must be a map
        // holding all six keys with the types save() writes.
        if (data.get("macros") instanceof List<?> list) {
            for (Object o : list) {
                Map<String, Object> m = (Map<String, Object>) o;
                macros.add(new ChatMacro((String) m.get("name"), (String) m.get("message"),
                        ((Number) m.get("key")).intValue(), (Boolean) m.get("enabled"),
                        (Boolean) m.get("allowRepeat"), ((Number) m.get("delayMs")).intValue()));
            }
        }
    }

    @Override
    public void save() {
        // The whole shared map is read again first so that other mods' entries survive; only the
        // "ChatMacros" key is replaced. wasPressed and the last send time are not written.
        Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
        List<Map<String, Object>> list = new ArrayList<>();
        for (ChatMacro macro : macros) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", macro.getName());
            m.put("message", macro.getMessage());
            m.put("key", macro.getKey());
            m.put("enabled", macro.isEnabled());
            m.put("allowRepeat", macro.isAllowRepeat());
            m.put("delayMs", macro.getDelayMs());
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("enabled", enabled);
        data.put("macros", list);
        settings.put(getName(), data);
        CrosshairModSettingsFileManager.writeModSettings(settings);
    }
}
