/* Stand-in for net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper (not served by any registry): only the members this mod calls. */
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> MODDED = new ArrayList<>();

    private KeyBindingHelper() {}

    /** Registers a mod key binding; the same binding or the same id twice is an error, as in Fabric API. */
    public static synchronized class_304 registerKeyBinding(class_304 binding) {
        for (class_304 existing : MODDED) {
            if (existing == binding) throw new IllegalArgumentException("Attempted to register a key binding twice: " + binding.method_1431());
            if (existing.method_1431().equals(binding.method_1431())) throw new IllegalArgumentException("Attempted to register two key bindings with equal ID: " + binding.method_1431() + "!");
        }
        MODDED.add(binding);
        return binding;
    }

    /** The mod key bindings registered so far (host helper). */
    public static synchronized List<class_304> registered() { return List.copyOf(MODDED); }
}
