package gg.obrovik.client.core.server;

/**
 * Holds only static checks; the private constructor blocks instantiation.
 */
public final class ServerFeatureControl {

    private ServerFeatureControl() {}

    /** Always false: no mod is reported as locked. */
    public static boolean isModLocked(String modName) {
        return false;
    }
}
