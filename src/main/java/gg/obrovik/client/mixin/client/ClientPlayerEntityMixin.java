/*
 * Adds two HEAD hooks to class_746's method_6007, each looking up a mod in
 * CrosshairClient.modManager. The spectate hook pins the player to SpectateMod's frozen position
 * and angles and cancels the method. The other starts sprinting or sneaking when the toggle mods
 * ask for it.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.SpectateMod;
import gg.obrovik.client.core.modules.ToggleSneakMod;
import gg.obrovik.client.core.modules.ToggleSprintMod;

import net.minecraft.class_243;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client player movement ticking:
 *   - Spectate mode: holds the player at the frozen position and rotation and cancels the movement tick.
 *   - Toggle Sprint: starts sprinting while moving forward and not sneaking.
 *   - Toggle Sneak: forces sneaking while toggled.
 */
@Mixin(class_746.class)
public class ClientPlayerEntityMixin {

    @Inject(method = "method_6007", at = @At("HEAD"), cancellable = true)
    private void leaf$freezeWhileSpectating(CallbackInfo ci) {
        SpectateMod spectate = CrosshairClient.modManager.getMod(SpectateMod.class);
        if (spectate != null && spectate.isEnabled() && spectate.isSpectating()) {
            class_746 self = (class_746) (Object) this;
            class_243 frozenPos = spectate.getFrozenPlayerPos();

            // Motion is zeroed with class_243.field_1353 and the position set, then the frozen
            // coordinates are also copied into field_6038 through field_5969, so every stored copy
            // of the position matches.
            self.method_18799(class_243.field_1353);
            self.method_5814(frozenPos.field_1352, frozenPos.field_1351, frozenPos.field_1350);

            self.field_6038 = frozenPos.field_1352;
            self.field_5971 = frozenPos.field_1351;
            self.field_5989 = frozenPos.field_1350;
            self.field_6014 = frozenPos.field_1352;
            self.field_6036 = frozenPos.field_1351;
            self.field_5969 = frozenPos.field_1350;

            self.method_36456(spectate.getFrozenPlayerYaw());
            self.method_36457(spectate.getFrozenPlayerPitch());

            // Sprint and sneak are cleared before cancelling, so neither stays on from the toggle
            // hook or earlier input while frozen.
            self.method_5728(false);
            self.method_5660(false);
            ci.cancel();
        }
    }

    @Inject(method = "method_6007", at = @At("HEAD"))
    private void onTickMovement(CallbackInfo ci) {
        class_746 self = (class_746) (Object) this;

        ToggleSprintMod sprintMod = CrosshairClient.modManager.getMod(ToggleSprintMod.class);
        if (sprintMod != null && sprintMod.isEnabled() && sprintMod.isSprintToggled()) {
            // This hook only ever sets sprinting to true and never clears it.
            if (!self.method_5624() && self.field_3913.method_20622() && !self.method_18276()) {
                self.method_5728(true);
            }
        }

        ToggleSneakMod sneakMod = CrosshairClient.modManager.getMod(ToggleSneakMod.class);
        // Unlike sprint, sneak is forced without checking isEnabled; only isSneakToggled matters.
        if (sneakMod != null && sneakMod.isSneakToggled()) {
            self.method_5660(true);
        }
    }
}
