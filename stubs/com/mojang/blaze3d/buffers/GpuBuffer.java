/* Stand-in for com.mojang.blaze3d.buffers.GpuBuffer (not served by any registry): only the members this mod calls. */
package com.mojang.blaze3d.buffers;
public class GpuBuffer {}
