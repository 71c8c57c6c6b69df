/* Stand-in for com.mojang.blaze3d.opengl.GlStateManager (not served by any registry): only the members this mod calls. No GL: the calls do nothing. */
package com.mojang.blaze3d.opengl;

public class GlStateManager {
    public static void _activeTexture(int texture) { }
}
