/*
 * Provides a setter for class_310's field_1726; @Mutable strips the field's final modifier so the
 * client's class_320 can be replaced at runtime.
 */
package gg.obrovik.client.mixin.client;

import net.minecraft.class_310;
import net.minecraft.class_320;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_310.class)
public interface MinecraftClientAccessor {
    @Mutable
    @Accessor("field_1726")
    void crosshair$setUser(class_320 user);
}
