package gg.obrovik.client.title.util;

/**
 * Authenticated “me” metadata for titles/overlays. All values are currently empty.
 */
public final class CrosshairUserMe {

    private CrosshairUserMe() {}

    /** No-op placeholder. */
    public static void ensureFetched() {
        // no-op
    }

    /**
     * Always false, and every getter returns a fixed empty value, so callers must not rely on
     * these.
     */
    public static boolean hasData() {
        return false;
    }

    public static long getCoins() {
        return 0L;
    }

    public static boolean isLeafPlus() {
        return false;
    }

    public static String getTier() {
        return "";
    }
}
