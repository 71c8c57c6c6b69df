/* Stand-in for com.mojang.blaze3d.opengl.GlStateManager (not served by any registry): only the members this mod calls. No GL: it remembers the state. */
package com.mojang.blaze3d.opengl;

public class GlStateManager {
    private static int activeTexture = 0x84C0; // GL_TEXTURE0

    public static void _activeTexture(int texture) { activeTexture = texture; }
    public static int _getActiveTexture() { return activeTexture; }
}
