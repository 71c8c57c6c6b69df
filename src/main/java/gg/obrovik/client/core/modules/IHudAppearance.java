package gg.obrovik.client.core.modules;

/**
 * Extends {@link ILeafMod} for mods that expose HUD appearance settings.
 * Provides color computation helpers shared across all HUD modules.
 */
public interface IHudAppearance extends ILeafMod {

    /** RGB background color without alpha (0x000000 = black). */
    int getBackgroundColor();
    void setBackgroundColor(int rgb);

    /** Background opacity, 0.0–1.0. */
    float getOpacity();
    void setOpacity(float opacity);

    /** Text color as 0xRRGGBB (no alpha). */
    int getTextColor();
    void setTextColor(int rgb);

    @Override
    void save();

    // ── Shared color helpers ─────────────────────────────────────────────────

    /** Computes the ARGB background color from opacity and background color. */
    default int computeBgColor() {
        // For example, opacity 0.5 gives (int)127.5 = 127 = 0x7F, and background 0x123456 gives
        // 0x7F123456. Any high byte in the stored color is masked off.
        return ((int)(getOpacity() * 255) << 24) | (getBackgroundColor() & 0x00FFFFFF);
    }

    /** Computes the ARGB text color (fully opaque). */
    default int computeTextColor() {
        // Alpha is always 0xFF, so 0x00FF00 becomes 0xFF00FF00.
        return 0xFF000000 | (getTextColor() & 0x00FFFFFF);
    }

    @Override default boolean hasConfigGui() { return false; }
}
