/* Stand-in for org.lwjgl.opengl.GL11 (not served by any registry): no GPU, so the calls do nothing. */
package org.lwjgl.opengl;

public class GL11 {
    /**
     * Does nothing here, while OpenGL would switch off the named capability in the current
     * context.
     */
    public static void glDisable(int cap) { }
}
