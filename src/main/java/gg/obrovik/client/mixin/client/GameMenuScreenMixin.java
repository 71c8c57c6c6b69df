/*
 * Extends the pause screen class_433 in two ways. After its render method finishes, a corner logo
 * is drawn using the screen's width and height fields. Its disconnect handler can also be
 * intercepted: while SmartDisconnectMod is enabled, a SmartDisconnectConfirmScreen built from this
 * screen and the mod opens instead of the vanilla disconnect running.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.SmartDisconnectMod;
import gg.obrovik.client.core.screen.SmartDisconnectConfirmScreen;
import gg.obrovik.client.gui.CrosshairTitleBranding;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_433;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_433.class)
public abstract class GameMenuScreenMixin {

	/**
	 * Draws the corner logo after the vanilla pause screen has rendered.
	 */
	@Inject(
			method = "method_25394",
			at = @At("TAIL")
	)
	private void crosshair$drawPauseBranding(class_332 graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
		class_433 self = (class_433) (Object) this;
		CrosshairTitleBranding.drawPauseCornerLogo(graphics, self.field_22789, self.field_22790);
	}

	/**
	 * require = 0 lets the game load even if method_72129 is never matched, and remap = false
	 * keeps that name exactly as written instead of mapping it.
	 */
	@Inject(method = "method_72129", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
	private void crosshair$onDisconnect(CallbackInfo ci) {
		SmartDisconnectMod mod = CrosshairClient.modManager.getMod(SmartDisconnectMod.class);
		if (mod != null && mod.isEnabled()) {
			class_310 client = class_310.method_1551();
			if (client != null) {
				ci.cancel();
				client.method_1507(new SmartDisconnectConfirmScreen((class_433) (Object) this, mod));
			}
		}
	}
}
