/* Stand-in for com.mojang.blaze3d.buffers.Std140Builder (not served by any registry): only the members this mod calls. */
package com.mojang.blaze3d.buffers;
public class Std140Builder {}
