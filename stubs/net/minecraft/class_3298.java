/* Stand-in for Minecraft (intermediary class_3298, Resource): a resource from a pack, opened on demand. */
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

public class class_3298 {
    private final Callable<InputStream> opener;

    /**
     * packId is ignored here; the game's Resource keeps its pack.
     */
    public class_3298(String packId, Callable<InputStream> opener) {
        this.opener = opener;
    }

    /** getInputStream (the game's open()) */
    public InputStream method_14482() throws IOException {
        try {
            return opener.call();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
