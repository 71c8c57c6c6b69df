/* Stand-in for org.lwjgl.opengl.GL11 (not served by any registry): constants from LWJGL 3.3.3; no GPU, calls only track enabled caps. */
package org.lwjgl.opengl;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GL11 {
    public static final int GL_CULL_FACE = 2884, GL_DEPTH_TEST = 2929, GL_BLEND = 3042, GL_SCISSOR_TEST = 3089, GL_TEXTURE_2D = 3553;
    private static final Set<Integer> ENABLED = ConcurrentHashMap.newKeySet();

    public static void glEnable(int cap) { ENABLED.add(cap); }
    public static void glDisable(int cap) { ENABLED.remove(cap); }
    public static boolean glIsEnabled(int cap) { return ENABLED.contains(cap); }
}
