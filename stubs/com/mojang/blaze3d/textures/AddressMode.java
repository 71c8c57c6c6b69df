/* Stand-in for com.mojang.blaze3d.textures.AddressMode (not served by any registry). */
package com.mojang.blaze3d.textures;

/**
 * Only CLAMP_TO_EDGE here; the game's enum also has REPEAT.
 */
public enum AddressMode { CLAMP_TO_EDGE }
