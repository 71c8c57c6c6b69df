/* Stand-in for com.mojang.blaze3d.pipeline.RenderPipeline (not served by any registry): a named pipeline description; no GPU. */
package com.mojang.blaze3d.pipeline;

import net.minecraft.class_2960;

public class RenderPipeline {
    private final class_2960 location;

    public RenderPipeline(class_2960 location) { this.location = location; }

    @Override
    public String toString() { return "RenderPipeline[" + location + "]"; }
}
