/*
 * Wraps three class_1937 getters at RETURN: method_8430 and method_8478 pass their computed value
 * through WeatherChangerMod, method_8532 through TimeChangerMod, and the mod's result replaces
 * vanilla's. Each hook runs on every class_1937 but returns early unless the instance is a
 * class_638 and the matching mod exists and is enabled, so other worlds keep vanilla values.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.TimeChangerMod;
import gg.obrovik.client.core.modules.WeatherChangerMod;

import net.minecraft.class_1937;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overrides client world rain, thunder and time-of-day through the weather and time changer mods.
 * Only applies to client worlds; require = 0 so a missing target does not fail startup.
 */
@Mixin(class_1937.class)
public abstract class ClientWorldMixin {

    @Inject(method = "method_8430", at = @At("RETURN"), cancellable = true, require = 0)
    private void crosshair$onGetRainGradient(float delta, CallbackInfoReturnable<Float> cir) {
        // The cast to Object is needed because this mixin class and class_638 are unrelated types
        // at compile time, and instanceof between them would not compile.
        if (!((Object) this instanceof class_638)) return;
        WeatherChangerMod weatherMod = CrosshairClient.modManager.getMod(WeatherChangerMod.class);
        if (weatherMod == null || !weatherMod.isEnabled()) return;
        // The mod receives vanilla's computed value; the delta argument itself is not passed on.
        cir.setReturnValue(weatherMod.getRainGradient(cir.getReturnValue()));
    }

    @Inject(method = "method_8478", at = @At("RETURN"), cancellable = true, require = 0)
    private void crosshair$onGetThunderGradient(float delta, CallbackInfoReturnable<Float> cir) {
        if (!((Object) this instanceof class_638)) return;
        WeatherChangerMod weatherMod = CrosshairClient.modManager.getMod(WeatherChangerMod.class);
        if (weatherMod == null || !weatherMod.isEnabled()) return;
        cir.setReturnValue(weatherMod.getThunderGradient(cir.getReturnValue()));
    }

    @Inject(method = "method_8532", at = @At("RETURN"), cancellable = true, require = 0)
    private void crosshair$overrideTimeOfDay(CallbackInfoReturnable<Long> cir) {
        if (!((Object) this instanceof class_638)) return;
        TimeChangerMod timeMod = CrosshairClient.modManager.getMod(TimeChangerMod.class);
        if (timeMod == null || !timeMod.isEnabled()) return;
        cir.setReturnValue(timeMod.getTimeOfDay(cir.getReturnValue()));
    }
}
