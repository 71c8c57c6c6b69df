/*
 * Draws procedural wings on a player's back. The method resolves the player and cosmetics exactly
 * as the bandana layer does, including the preview lookup by entity id. After the visibility
 * checks it maps the wings id to a membrane texture. It then poses the model, follows the body
 * part's transform, and calls `ProceduralWingsRenderer` with the shared flap phase.
 */
package gg.obrovik.client.cosmet.render;

import gg.obrovik.client.cosmet.CosmeticCatalog;
import gg.obrovik.client.cosmet.CosmeticPhysics;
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

@Environment(EnvType.CLIENT)
public final class TeloWingsLayer extends class_3887<class_10055, class_591> {
	public TeloWingsLayer(class_3883<class_10055, class_591> parent) {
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
		if (player == mc.field_1724
				&& mc.field_1690.method_31044().method_31034()
				&& !CosmeticRenderContext.isGuiAvatarPreview()
				&& !CosmeticRenderContext.isModMenuWardrobeTabFrame()) {
			return;
		}
		if (!equipped.showWings()) {
			return;
		}

		// The catalog turns the equipped wings id into the texture index. A placeholder result
		// means that index has no texture, and nothing is drawn.
		int wingIndex = CosmeticCatalog.wingIndex0FromWingsId(equipped.wingsId());
		class_2960 membrane = CosmeticTextures.wingMembrane(wingIndex);
		if (CosmeticTextures.PLACEHOLDER.equals(membrane)) {
			return;
		}

		class_591 model = method_17165();
		// The body part's transform only reflects the current pose once the model has been set up
		// from this state.
		model.method_62110(state);
		poseStack.method_22903();
		class_630 body = model.method_63512().method_32086("body");
		body.method_22703(poseStack);
		// Y is flipped and then shifted by -1.5 blocks, which exactly cancels the `Y_OFF` that
		// `point` adds. For example, a wing point at Y -1 pixel becomes 1.4375, then -0.0625, and
		// after the flip sits 0.0625 blocks from the body pivot.
		poseStack.method_22905(1.0F, -1.0F, 1.0F);
		poseStack.method_46416(0.0F, -1.5F, 0.0F);
		// Both wings share one flap phase from `CosmeticPhysics`, so they move together.
		ProceduralWingsRenderer.render(submitNodeCollector, poseStack, light, membrane, CosmeticPhysics.wingFlapPhase());
		poseStack.method_22909();
	}
}
