/*
 * Reports no drops: ensureFetched does nothing, hasUnclaimedDrop always returns false and
 * getDropCount always returns zero.
 */
package gg.obrovik.client.title.util;

public final class CrosshairDropsService {
    private CrosshairDropsService() {}

    public static void ensureFetched() {}

    public static boolean hasUnclaimedDrop() {
        return false;
    }

    public static int getDropCount() {
        return 0;
    }
}
