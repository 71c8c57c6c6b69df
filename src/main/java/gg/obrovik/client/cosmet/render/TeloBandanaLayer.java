/*
 * Draws a bandana model on a player's head. The method first resolves which player is drawn and
 * whose equipped cosmetics apply: preview cosmetics for the local player inside the GUI avatar
 * preview, and the stored cosmetics for anyone else. It then returns early for hidden,
 * first-person or unequipped cases. Otherwise it poses the player model from the render state,
 * follows the head part's transform, and hands the scaled pose to `BandanaObjRenderer`.
 */
package gg.obrovik.client.cosmet.render;

import gg.obrovik.client.cosmet.CosmeticStore;
import gg.obrovik.client.cosmet.CosmeticTextures;
import gg.obrovik.client.cosmet.EquippedCosmetics;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_7833;

@Environment(EnvType.CLIENT)
public final class TeloBandanaLayer extends class_3887<class_10055, class_591> {
	private static final float MODEL_SCALE = 0.065F;

	public TeloBandanaLayer(class_3883<class_10055, class_591> parent) {
		super(parent);
	}

	@Override
	public void method_4199(
			class_4587 poseStack,
			class_11659 submitNodeCollector,
			int light,
			class_10055 state,
			float yaw,
			float pitch
	) {
		// Nothing is drawn when the render state's `field_53333` flag is set.
		if (state.field_53333) {
			return;
		}
		class_310 mc = class_310.method_1551();
		if (mc.field_1687 == null) {
			return;
		}
		class_1657 player;
		EquippedCosmetics equipped;
		if (CosmeticRenderContext.isGuiAvatarPreview() && mc.field_1724 != null) {
			int id = state.field_53528;
			// In the preview, an entity id of 0 or the local player's own id means the local
			// player with the preview cosmetics; any other id is looked up in the world and must
			// be a player.
			if (id != 0 && id != mc.field_1724.method_5628()) {
				class_1297 entity = mc.field_1687.method_8469(id);
				if (!(entity instanceof class_1657 remote)) {
					return;
				}
				player = remote;
				equipped = CosmeticStore.getForRender(player.method_5667());
			} else {
				player = mc.field_1724;
				equipped = CosmeticStore.preview();
			}
		} else {
			class_1297 entity = mc.field_1687.method_8469(state.field_53528);
			if (!(entity instanceof class_1657 remote)) {
				return;
			}
			player = remote;
			equipped = CosmeticStore.getForRender(player.method_5667());
		}
		// The local player's own bandana is skipped in first-person view, except inside the avatar
		// preview or a wardrobe-tab frame.
		if (player == mc.field_1724
				&& mc.field_1690.method_31044().method_31034()
				&& !CosmeticRenderContext.isGuiAvatarPreview()
				&& !CosmeticRenderContext.isModMenuWardrobeTabFrame()) {
			return;
		}
		if (!equipped.showBandana()) {
			return;
		}

		// Ids below 1 are clamped, so 0 or a negative id draws bandana 1.
		int bandanaIndex = Math.max(1, equipped.bandanaId());
		class_2960 texture = CosmeticTextures.bandana(bandanaIndex);
		if (CosmeticTextures.PLACEHOLDER.equals(texture)) {
			return;
		}

		class_591 model = method_17165();
		// The model must be posed from this state before the head part's transform is read;
		// otherwise the bandana would not follow the head's rotation.
		model.method_62110(state);
		poseStack.method_22903();
		// When `player.method_18276()` holds, the whole attachment is shifted by 0.28 on Y before
		// the head transform is applied.
		if (player.method_18276()) {
			poseStack.method_46416(0.0F, 0.28F, 0.0F);
		}
		class_630 head = model.method_63512().method_32086("head");
		head.method_22703(poseStack);
		// Offset from the head pivot, nudged slightly forward.
		poseStack.method_46416(0.0F, -0.35F, 0.01F);
		// Turn the model 180 degrees before scaling it down.
		poseStack.method_22907(class_7833.field_40714.rotationDegrees(180.0F));
		poseStack.method_22905(MODEL_SCALE, MODEL_SCALE, MODEL_SCALE);
		BandanaObjRenderer.render(submitNodeCollector, poseStack, light, texture);
		// Popping the pose stack undoes every transform made since the push, so later layers start
		// from the parent pose.
		poseStack.method_22909();
	}
}
