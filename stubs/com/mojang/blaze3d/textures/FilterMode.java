/* Stand-in for com.mojang.blaze3d.textures.FilterMode (not served by any registry). */
package com.mojang.blaze3d.textures;

public enum FilterMode { NEAREST, LINEAR }
