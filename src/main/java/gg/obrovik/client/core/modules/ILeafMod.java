package gg.obrovik.client.core.modules;

import net.minecraft.class_437;

/**
 * Base interface for all leaf mods.
 *
 * <p>A leaf mod is a self-contained feature that can be independently enabled and disabled.</p>
 */
public interface ILeafMod {
    /**
     * Returns the human-readable display name of this mod.
     *
     * @return the mod's name
     */
    String getName();

    /**
     * Returns whether this mod is currently enabled.
     *
     * @return {@code true} if the mod is active, {@code false} otherwise
     */
    boolean isEnabled();

    /**
     * Enables or disables this mod.
     *
     * @param enabled {@code true} to enable the mod, {@code false} to disable it
     */
    void setEnabled(boolean enabled);

    /**
     * Returns whether this mod provides an in-game configuration screen.
     *
     * @return {@code true} if {@link #getConfigScreen(net.minecraft.class_437)} returns a valid screen
     */
    default boolean hasConfigGui() { return false; }

    /**
     * Returns the configuration screen for this mod, or {@code null} if none exists.
     *
     * @param parent the parent screen to return to when the config screen is closed
     * @return a {@link class_437} instance, or {@code null}
     */
    default class_437 getConfigScreen(class_437 parent) { return null; }

    /**
     * Persists this mod's current state.
     */
    default void save() {}
}
