/* Stand-in for com.mojang.blaze3d.systems.RenderSystem (not served by any registry): only the members this mod calls. */
package com.mojang.blaze3d.systems;

public class RenderSystem {
    private static final GpuDevice DEVICE = new GpuDevice();

    /**
     * Always has a device here; the game's getDevice throws until its device has been initialised.
     */
    public static GpuDevice getDevice() { return DEVICE; }
}
