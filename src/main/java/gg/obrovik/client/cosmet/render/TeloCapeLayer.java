/*
 * Draws a cape on players from the equipped cosmetics. The method resolves the player and the
 * cosmetics source, drops first-person and compatibility-skipped cases, and picks a texture and
 * render type from the cape type. It then submits its own cape model, built once in the
 * constructor, together with the render state. Unlike the other layers, the preview branch always
 * uses the local player and does not need a loaded world.
 */
package gg.obrovik.client.cosmet.render;

import gg.obrovik.client.core.render.RenderTypesCompat;
import gg.obrovik.client.cosmet.CapeTextureConverter;
import gg.obrovik.client.cosmet.CosmeticStore;
import gg.obrovik.client.cosmet.CosmeticTextures;
import gg.obrovik.client.cosmet.EquippedCosmetics;
import gg.obrovik.client.cosmet.compat.CosmeticWaveyCompat;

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
import net.minecraft.class_4608;
import net.minecraft.class_5599;
import net.minecraft.class_5602;
import net.minecraft.class_591;
import net.minecraft.class_9950;

@Environment(EnvType.CLIENT)
public final class TeloCapeLayer extends class_3887<class_10055, class_591> {
	private final class_9950 model;

	public TeloCapeLayer(class_3883<class_10055, class_591> parent, class_5599 modelSet) {
		super(parent);
		// The cape model is built once per layer from the model set, using the
		// `class_5602.field_52980` layer, and is reused on every frame.
		this.model = new class_9950(modelSet.method_32072(class_5602.field_52980));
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
		class_1657 player;
		EquippedCosmetics equipped;
		// This branch runs before any world check, so the avatar preview can draw a cape even when
		// no world is loaded.
		if (CosmeticRenderContext.isGuiAvatarPreview() && mc.field_1724 != null) {
			// Avatar preview: always the local player with the preview cosmetics.
			player = mc.field_1724;
			equipped = CosmeticStore.preview();
		} else {
			if (mc.field_1687 == null) {
				return;
			}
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
		// `CosmeticWaveyCompat` can suppress this cape in the world, but never in the avatar
		// preview or the wardrobe frame.
		if (CosmeticWaveyCompat.skipTeloWorldCapeFor(player)
				&& !CosmeticRenderContext.isGuiAvatarPreview()
				&& !CosmeticRenderContext.isModMenuWardrobeTabFrame()) {
			return;
		}
		if (!equipped.showCapes()) {
			return;
		}

		class_2960 tex;
		// Type 1 uses the animated cape set with `aCapeId`. Type 0 goes through
		// `CapeTextureConverter`. Any other value uses the normal cape set. Both ids are clamped
		// to at least 1.
		if (equipped.capeType() == 1) {
			tex = CosmeticTextures.capeAnimated(Math.max(1, equipped.aCapeId()));
		} else if (equipped.capeType() == 0) {
			tex = CapeTextureConverter.getOrCreate(Math.max(1, equipped.capeId()));
		} else {
			tex = CosmeticTextures.capeNormal(Math.max(1, equipped.capeId()));
		}
		poseStack.method_22903();
		submitNodeCollector.method_73489(
				model,
				state,
				poseStack,
				equipped.capeType() == 0
						? RenderTypesCompat.entityCutoutNoCull(tex)
						: RenderTypesCompat.entitySolid(tex),
				light,
				class_4608.field_21444,
				state.field_61821,
				null
		);
		poseStack.method_22909();
	}
}
