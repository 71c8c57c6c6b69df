package gg.obrovik.client.mixin.client;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.CPSMod;
import gg.obrovik.client.core.modules.FreelookMod;
import gg.obrovik.client.core.modules.SpectateMod;
import gg.obrovik.client.core.modules.ZoomMod;

import net.minecraft.class_11910;
import net.minecraft.class_312;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to intercept mouse events for CPS tracking, zoom scrolling and spectate/freelook camera control
 */
@Mixin(class_312.class)
public class MouseMixin {
	
	@Inject(method = "method_1601", at = @At("HEAD"))
	private void crosshair$onMouseButton(long window, class_11910 buttonInfo, int action, CallbackInfo ci) {
		// Only presses are counted; other action values pass through.
		if (action != GLFW.GLFW_PRESS) {
			return;
		}
		int button = buttonInfo.comp_4801();

		CPSMod cpsMod = CrosshairClient.modManager.getMod(CPSMod.class);
		if (cpsMod != null && cpsMod.isEnabled()) {
			if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
				cpsMod.onLeftClick();
			} else if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
				cpsMod.onRightClick();
			}
		}
	}
	
	@Inject(method = "method_1598", at = @At("HEAD"), cancellable = true)
	private void crosshair$onMouseScroll(long window, double horizontal, double vertical, CallbackInfo ci) {
		ZoomMod zoomMod = CrosshairClient.modManager.getMod(ZoomMod.class);
		// Scroll changes zoom only while zooming, and the event is then consumed.
		if (zoomMod != null && zoomMod.isEnabled() && zoomMod.isZooming()) {
			zoomMod.adjustZoomLevel(vertical);
			
			// Cancel the event so it doesn't scroll the hotbar/inventory
			ci.cancel();
		}
	}

	/**
	 * Spectate is checked before freelook, so it wins when both are active; in either mode the
	 * player's rotation is not changed.
	 */
	@Redirect(method = "method_1606", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_746;method_5872(DD)V"))
	private void crosshair$redirectLookDirection(class_746 player, double cursorDeltaX, double cursorDeltaY) {
		SpectateMod spectateMod = CrosshairClient.modManager.getMod(SpectateMod.class);
		FreelookMod freelookMod = CrosshairClient.modManager.getMod(FreelookMod.class);
		
		if (spectateMod != null && spectateMod.isEnabled() && spectateMod.isSpectating()) {
			// In spectate mode - update the spectate camera instead of player rotation
			spectateMod.updateCameraAngles((float) cursorDeltaX, (float) cursorDeltaY);
			
		} else if (freelookMod != null && freelookMod.isEnabled() && freelookMod.isFreelooking()) {
			// In freelook mode - update the freelook camera instead of player rotation
			freelookMod.updateCameraAngles((float) cursorDeltaX, (float) cursorDeltaY);
			
			// The player's rotation will remain unchanged
		} else {
			// Normal mode - apply rotation to player as usual
			player.method_5872(cursorDeltaX, cursorDeltaY);
		}
	}
}
