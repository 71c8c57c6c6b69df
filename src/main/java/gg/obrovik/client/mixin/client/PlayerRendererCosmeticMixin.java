/*
 * At the end of each class_1007 constructor, appends the cape, wings and bandana layers, in that
 * order, to the renderer's layer list. The list is reached through
 * LivingEntityRendererLayersAccessor, so these layers come after the ones the constructor added.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.cosmet.render.TeloBandanaLayer;
import gg.obrovik.client.cosmet.render.TeloCapeLayer;
import gg.obrovik.client.cosmet.render.TeloWingsLayer;

import java.util.List;

import net.minecraft.class_1007;
import net.minecraft.class_3887;
import net.minecraft.class_5617;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Ajoute les couches Telo après le constructeur vanilla.
 */
@Mixin(class_1007.class)
public abstract class PlayerRendererCosmeticMixin {

    @Inject(method = "<init>", at = @At("TAIL"))
    private void telo$registerCosmeticLayers(class_5617.class_5618 ctx, boolean slim, CallbackInfo ci) {
        // The list is modified in place. The casts through Object are needed because the mixin
        // class is not a class_1007 at compile time. Only the cape layer receives
        // ctx.method_32170().
        List<class_3887<?, ?>> features = ((LivingEntityRendererLayersAccessor) this).telo$getLayers();
        features.add(new TeloCapeLayer((class_1007) (Object) this, ctx.method_32170()));
        features.add(new TeloWingsLayer((class_1007) (Object) this));
        features.add(new TeloBandanaLayer((class_1007) (Object) this));
    }
}
