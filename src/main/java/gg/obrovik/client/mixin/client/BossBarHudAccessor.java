/*
 * Mixin accessor that returns field_2060 of class_337, a map from UUID to class_345 entries, for
 * reading elsewhere.
 */
package gg.obrovik.client.mixin.client;

import java.util.Map;
import java.util.UUID;

import net.minecraft.class_337;
import net.minecraft.class_345;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_337.class)
public interface BossBarHudAccessor {
    @Accessor("field_2060")
    Map<UUID, class_345> crosshair$getBossBars();
}
