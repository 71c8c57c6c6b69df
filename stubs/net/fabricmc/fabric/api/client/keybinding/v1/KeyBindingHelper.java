/* Stand-in for net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper (not served by any registry): only the members this mod calls. */
package net.fabricmc.fabric.api.client.keybinding.v1;
public class KeyBindingHelper {}
