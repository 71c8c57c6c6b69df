/* Stand-in for com.mojang.blaze3d.textures.FilterMode (not served by any registry): only the members this mod calls. */
package com.mojang.blaze3d.textures;
public class FilterMode {}
