package gg.obrovik.client.core.player;

/**
 * Styling for the local player's own nametag; currently all methods are no-ops.
 */
public final class OwnNametagStyle {
    private OwnNametagStyle() {}

    /** Always false. */
    public static boolean isVerifiedLeafPlus() {
        return false;
    }

    /**
     * Both methods have empty bodies, so calling them at any time has no effect.
     */
    public static void loadAsync() {}

    public static void applyToLocalCacheRetry() {}
}
