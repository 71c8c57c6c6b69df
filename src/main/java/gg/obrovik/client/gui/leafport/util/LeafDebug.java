package gg.obrovik.client.gui.leafport.util;

/**
 * Diagnostic toggles.
 *
 * <p>All flags are sourced from JVM system properties set as {@code -Dleaf.debug.X=1}.
 */
public final class LeafDebug {

    /** Use simple backgrounds instead of textured ones. */
    public static final boolean SIMPLE_BACKGROUNDS = "1".equals(System.getProperty("leaf.debug.simplebg"));

    /** Disable the screen blur. */
    public static final boolean DISABLE_SCREEN_BLUR = "1".equals(System.getProperty("leaf.debug.disablescreenblur"));

    /** Disable the custom HUD. */
    public static final boolean DISABLE_HUD = "1".equals(System.getProperty("leaf.debug.disablehud"));

    /** Disable the crosshair renderer. */
    public static final boolean DISABLE_CROSSHAIR = "1".equals(System.getProperty("leaf.debug.disablecrosshair"));

    /** Disable motion blur. */
    public static final boolean DISABLE_MOTIONBLUR = "1".equals(System.getProperty("leaf.debug.disablemotionblur"));

    /** Disable dynamic lights. */
    public static final boolean DISABLE_DYNLIGHTS = "1".equals(System.getProperty("leaf.debug.disabledynlights"));

    /**
     * Each flag is read once when the class initialises. Only the exact value "1" turns one on, so
     * "true" or a property set later has no effect.
     */
    private LeafDebug() {}
}
