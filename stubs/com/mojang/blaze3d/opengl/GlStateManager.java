/* Stand-in for com.mojang.blaze3d.opengl.GlStateManager (not served by any registry): only the members this mod calls. */
package com.mojang.blaze3d.opengl;
public class GlStateManager {}
