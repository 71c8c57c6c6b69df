/* Stand-in for com.mojang.blaze3d.pipeline.RenderPipeline (not served by any registry): only the members this mod calls. */
package com.mojang.blaze3d.pipeline;
public class RenderPipeline {}
