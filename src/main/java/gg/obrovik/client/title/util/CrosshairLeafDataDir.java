/*
 * Returns the same directory as CrosshairDataDir by delegating each call to it.
 */
package gg.obrovik.client.title.util;

import gg.obrovik.client.core.CrosshairDataDir;

import java.io.File;

public final class CrosshairLeafDataDir {
    private CrosshairLeafDataDir() {}

    public static File get() {
        return CrosshairDataDir.get();
    }
}
