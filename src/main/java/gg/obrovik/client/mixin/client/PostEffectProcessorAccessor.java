package gg.obrovik.client.mixin.client;

import java.util.List;

import net.minecraft.class_279;
import net.minecraft.class_283;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposition de la liste des passes d'un {@link class_279}. */
@Mixin(class_279.class)
public interface PostEffectProcessorAccessor {

    /** Liste des passes du pipeline (ordre de rendu). */
    @Accessor("field_1497")
    List<class_283> getPasses();
}
