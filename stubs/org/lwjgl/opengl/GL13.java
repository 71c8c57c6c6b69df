/* Stand-in for org.lwjgl.opengl.GL13 (not served by any registry): constants from LWJGL 3.3.3; no GPU. */
package org.lwjgl.opengl;

public class GL13 extends GL11 {
    public static final int GL_TEXTURE0 = 33984, GL_TEXTURE1 = 33985;
}
