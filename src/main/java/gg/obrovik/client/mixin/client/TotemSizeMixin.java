/*
 * Changes two values inside method_70939: the scale applied to the floating item's matrices and
 * the colour passed to its vertices. Both read TotemSizeChangerMod on every call, so toggling the
 * mod takes effect on the next frame.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.TotemSizeChangerMod;

import net.minecraft.class_4587;
import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Totem Size: scales the totem-pop floating item and fades it by the mod's opacity while the mod
 * is on; off, the vanilla scale and colour pass through.
 */
@Mixin(class_4603.class)
public abstract class TotemSizeMixin {

    /** The floating item's 0.8 scale, times the mod's scale. */
    @Redirect(method = "method_70939", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4587;method_22905(FFF)V"), require = 0)
    private void crosshair$scaleFloatingItem(class_4587 matrices, float x, float y, float z) {
        TotemSizeChangerMod mod = CrosshairClient.modManager.getMod(TotemSizeChangerMod.class);
        // With the mod off or missing the factor is 1, so vanilla's arguments pass through. For
        // example, vanilla 0.8 with scale 1.5 becomes 1.2 on each axis.
        float scale = mod != null && mod.isEnabled() ? mod.scale : 1.0f;
        matrices.method_22905(x * scale, y * scale, z * scale);
    }

    /** The floating item's vertex colour, its alpha times the mod's opacity. */
    @ModifyArg(method = "method_70939", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4588;method_39415(I)Lnet/minecraft/class_4588;"), require = 0)
    private int crosshair$fadeFloatingItem(int argb) {
        TotemSizeChangerMod mod = CrosshairClient.modManager.getMod(TotemSizeChangerMod.class);
        if (mod == null || !mod.isEnabled()) return argb;
        // Only the top byte is scaled, and the unsigned shift keeps the alpha in 0 to 255 before
        // multiplying. For example, opacity 0.5 turns 0xFF336699 into 0x7F336699, because (int)
        // 127.5 is 127.
        return (int) ((argb >>> 24) * mod.opacity) << 24 | (argb & 0x00FFFFFF);
    }
}
