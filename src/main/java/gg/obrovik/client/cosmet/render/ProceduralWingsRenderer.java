/*
 * Builds a pair of bat-style wings from hard-coded pixel coordinates and submits them to the
 * render collector. `render` checks both textures, then calls `renderSide` once per side with the
 * X sign flipped. `renderSide` moves the outer points with sine and cosine waves of the flap
 * phase. It submits one batch of shaded membrane quads and one batch of coloured bone boxes, each
 * under its own render type. The quad, box, normal and vertex helpers beneath it all write into
 * the vertex consumer that the collector hands to each batch.
 */
package gg.obrovik.client.cosmet.render;

import gg.obrovik.client.core.render.RenderTypesCompat;
import gg.obrovik.client.cosmet.CosmeticTextures;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11659;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;

import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public final class ProceduralWingsRenderer {
	/**
	 * Converts the pixel units used in `point` to blocks, at 16 pixels per block.
	 */
	private static final float PIXEL_SCALE = 0.0625F;
	/**
	 * 24 pixels, or 1.5 blocks, added to every Y; `TeloWingsLayer` flips Y and then translates by
	 * -1.5, which cancels this offset again.
	 */
	private static final float Y_OFF = 24.0F * PIXEL_SCALE;

	private ProceduralWingsRenderer() {
	}

	public static void render(
			class_11659 collector,
			class_4587 poseStack,
			int light,
			class_2960 membraneTex,
			float flapPhase
	) {
		class_2960 boneTex = CosmeticTextures.wingBone();
		// If either the membrane or the bone texture is still the placeholder, nothing is drawn at
		// all, so a wing never appears without its bones.
		if (CosmeticTextures.PLACEHOLDER.equals(membraneTex) || CosmeticTextures.PLACEHOLDER.equals(boneTex)) {
			return;
		}
		class_1921 membrane = RenderTypesCompat.entityCutoutNoCull(membraneTex, false);
		class_1921 bone = RenderTypesCompat.entityCutoutNoCull(boneTex, false);
		// The side sign mirrors every X coordinate, so +1 and -1 give the two wings from the same
		// point list.
		renderSide(collector, poseStack, light, 1.0F, flapPhase, membrane, bone);
		renderSide(collector, poseStack, light, -1.0F, flapPhase, membrane, bone);
	}

	private static void renderSide(
			class_11659 collector,
			class_4587 poseStack,
			int light,
			float side,
			float flapPhase,
			class_1921 membrane,
			class_1921 bone
	) {
		// Three waves with different phase shifts and amplitudes (1.8, 3.5 and 2.5 pixels) keep
		// the joint, the upper points and the tip out of step. At phase 0, lift is 0, mid is about
		// -1.98 and tip is about 2.30, which puts the upper point at Y 7.02 pixels.
		float lift = (float) Math.sin(flapPhase) * 1.8F;
		float mid = (float) Math.sin(flapPhase - 0.6F) * 3.5F;
		float tip = (float) Math.cos(flapPhase - 0.4F) * 2.5F;

		Vector3f root = point(side * 1.5F, -1.0F, -4.5F);
		Vector3f joint = point(side * 9.0F, 2.5F + lift, -6.5F);
		Vector3f upper = point(side * 17.0F, 9.0F + mid, -4.0F + tip);
		Vector3f tipPt = point(side * 20.0F, 3.0F + mid, -5.0F + tip);
		// The lower and base points take only 0.7 and 0.4 of the mid swing, so the motion fades
		// toward the bottom edge of the wing.
		Vector3f lower = point(side * 18.0F, -4.0F + mid * 0.7F, -6.0F + tip * 0.6F);
		Vector3f base = point(side * 13.0F, -10.5F + mid * 0.4F, -6.5F + tip * 0.3F);
		// Root and anchor carry no phase term, so the inner edge stays fixed against the body
		// while the rest flaps.
		Vector3f anchor = point(side * 3.0F, -8.5F, -4.5F);

		collector.method_73483(poseStack, membrane, (pose, vc) -> {
			// Quads that repeat joint as first and last point form triangles. The last arguments
			// shade RGB only, from 0.95 down to 0.72.
			drawTexturedQuadDoubleSided(pose, vc, light, joint, upper, tipPt, joint, 0.95F);
			drawTexturedQuadDoubleSided(pose, vc, light, joint, tipPt, lower, joint, 0.88F);
			drawTexturedQuadDoubleSided(pose, vc, light, joint, lower, base, joint, 0.80F);
			drawTexturedQuadDoubleSided(pose, vc, light, root, joint, base, anchor, 0.72F);
		});
		collector.method_73483(poseStack, bone, (pose, vc) -> {
			// The size argument is the full width of the box, not its half-width, so 1.8 pixels
			// gives a spar 0.1125 blocks thick. The colour 45, 8, 8 is then darkened per face in
			// `drawBoneBox`.
			drawBoneBox(pose, vc, light, root, joint, 1.8F * PIXEL_SCALE, 45, 8, 8);
			drawBoneBox(pose, vc, light, joint, upper, 1.2F * PIXEL_SCALE, 45, 8, 8);
			drawBoneBox(pose, vc, light, joint, tipPt, 1.2F * PIXEL_SCALE, 45, 8, 8);
			drawBoneBox(pose, vc, light, joint, lower, 1.2F * PIXEL_SCALE, 45, 8, 8);
			drawBoneBox(pose, vc, light, joint, base, 1.2F * PIXEL_SCALE, 45, 8, 8);
		});
	}

	private static Vector3f point(float x, float y, float z) {
		// Z is negated, so the negative pixel depths in `renderSide` become positive block
		// offsets; for example, -4.5 becomes 0.28125.
		return new Vector3f(x * PIXEL_SCALE, y * PIXEL_SCALE + Y_OFF, -z * PIXEL_SCALE);
	}

	private static void drawTexturedQuadDoubleSided(
			class_4587.class_4665 pose,
			class_4588 vc,
			int light,
			Vector3f p0,
			Vector3f p1,
			Vector3f p2,
			Vector3f p3,
			float shade
	) {
		drawTexturedQuad(pose, vc, light, p0, p1, p2, p3, shade);
		// The same quad is emitted again in reverse vertex order, which reverses the winding and,
		// through `faceNormal`, flips the normal, so both faces are lit.
		drawTexturedQuad(pose, vc, light, p3, p2, p1, p0, shade);
	}

	private static void drawTexturedQuad(
			class_4587.class_4665 pose,
			class_4588 vc,
			int light,
			Vector3f p0,
			Vector3f p1,
			Vector3f p2,
			Vector3f p3,
			float shade
	) {
		// The shade sets only the grey level of the vertex colour; 0.72 gives (int) 183.6 = 183.
		// Alpha stays at 255 inside `vertex`.
		int a = (int) (255.0F * shade);
		// p2, not p3: in the triangle quads p3 equals p0, which would leave no second edge.
		Vector3f normal = faceNormal(p0, p1, p2);
		vertex(pose, vc, light, p0, 0.0F, 0.0F, a, normal);
		vertex(pose, vc, light, p1, 1.0F, 0.0F, a, normal);
		vertex(pose, vc, light, p2, 1.0F, 1.0F, a, normal);
		vertex(pose, vc, light, p3, 0.0F, 1.0F, a, normal);
	}

	private static void drawColoredQuad(
			class_4587.class_4665 pose,
			class_4588 vc,
			int light,
			Vector3f p0,
			Vector3f p1,
			Vector3f p2,
			Vector3f p3,
			int r,
			int g,
			int b,
			int alpha
	) {
		// The normal is taken from the edges to p1 and p3, which for the rectangular box faces are
		// the two sides leaving p0.
		Vector3f normal = faceNormal(p0, p1, p3);
		coloredVertex(pose, vc, light, p0, r, g, b, alpha, normal);
		coloredVertex(pose, vc, light, p1, r, g, b, alpha, normal);
		coloredVertex(pose, vc, light, p2, r, g, b, alpha, normal);
		coloredVertex(pose, vc, light, p3, r, g, b, alpha, normal);
	}

	private static void drawBoneBox(
			class_4587.class_4665 pose,
			class_4588 vc,
			int light,
			Vector3f from,
			Vector3f to,
			float radius,
			int r,
			int g,
			int b
	) {
		Vector3f axis = new Vector3f(to).sub(from);
		float len = axis.length();
		// A bone whose ends coincide, to within 0.001 blocks, is skipped, because its axis cannot
		// be normalised.
		if (len < 0.001F) {
			return;
		}
		axis.normalize();

		Vector3f up = new Vector3f(0.0F, 1.0F, 0.0F);
		// A near-vertical axis would make the cross product with straight up almost zero, so X is
		// used as the helper direction instead.
		if (Math.abs(axis.dot(up)) > 0.99F) {
			up = new Vector3f(1.0F, 0.0F, 0.0F);
		}
		// `perp` and `perp2` are perpendicular to the axis and to each other. Each is scaled to
		// half the size, so the corners lie at plus or minus size/2 across the bone.
		Vector3f perp = new Vector3f(axis).cross(up).normalize().mul(radius * 0.5F);
		Vector3f perp2 = new Vector3f(axis).cross(perp).normalize().mul(radius * 0.5F);

		Vector3f[] corners = new Vector3f[8];
		// Corners 0 to 3 sit at `from` and 4 to 7 at `to`. Bit 0 picks the sign of `perp` and bit
		// 1 the sign of `perp2`, so corner i and corner i + 4 share the same offset.
		for (int i = 0; i < 8; i++) {
			Vector3f base = i < 4 ? from : to;
			float sx = (i & 1) == 0 ? 1.0F : -1.0F;
			float sy = (i & 2) == 0 ? 1.0F : -1.0F;
			corners[i] = new Vector3f(base).add(new Vector3f(perp).mul(sx)).add(new Vector3f(perp2).mul(sy));
		}

		// The two `perp2` faces use the full colour, the two `perp` faces use 0.8 of it, and the
		// end caps use 0.6. For 45, 8, 8 that gives 36, 6, 6 and 27, 4, 4.
		drawColoredQuad(pose, vc, light, corners[0], corners[1], corners[5], corners[4], r, g, b, 255);
		drawColoredQuad(pose, vc, light, corners[2], corners[3], corners[7], corners[6], r, g, b, 255);
		drawColoredQuad(pose, vc, light, corners[0], corners[2], corners[6], corners[4], (int) (r * 0.8F), (int) (g * 0.8F), (int) (b * 0.8F), 255);
		drawColoredQuad(pose, vc, light, corners[1], corners[3], corners[7], corners[5], (int) (r * 0.8F), (int) (g * 0.8F), (int) (b * 0.8F), 255);
		drawColoredQuad(pose, vc, light, corners[0], corners[1], corners[3], corners[2], (int) (r * 0.6F), (int) (g * 0.6F), (int) (b * 0.6F), 255);
		drawColoredQuad(pose, vc, light, corners[4], corners[5], corners[7], corners[6], (int) (r * 0.6F), (int) (g * 0.6F), (int) (b * 0.6F), 255);
	}

	private static Vector3f faceNormal(Vector3f p0, Vector3f p1, Vector3f p3) {
		Vector3f e1 = new Vector3f(p1).sub(p0);
		Vector3f e2 = new Vector3f(p3).sub(p0);
		Vector3f n = new Vector3f(e1).cross(e2);
		// Threshold relative to the edge lengths, i.e. a sine of 0.01 between the edges, so small
		// faces such as the 0.075-block bone end caps keep their own normal.
		if (n.lengthSquared() > 1.0E-4F * e1.lengthSquared() * e2.lengthSquared()) {
			n.normalize();
		} else {
			// Degenerate faces fall back to a straight-up normal instead of dividing by a
			// near-zero length.
			n.set(0.0F, 1.0F, 0.0F);
		}
		return n;
	}

	private static void vertex(
			class_4587.class_4665 pose,
			class_4588 vc,
			int light,
			Vector3f p,
			float u,
			float v,
			int shade,
			Vector3f normal
	) {
		vc.method_56824(pose, p.x, p.y, p.z)
				.method_1336(shade, shade, shade, 255)
				.method_22913(u, v)
				.method_22922(class_4608.field_21444)
				.method_60803(light)
				.method_60831(pose, normal.x, normal.y, normal.z);
	}

	private static void coloredVertex(
			class_4587.class_4665 pose,
			class_4588 vc,
			int light,
			Vector3f p,
			int r,
			int g,
			int b,
			int alpha,
			Vector3f normal
	) {
		// Every bone vertex uses UV (0, 0), so a whole face samples a single point of the bone
		// texture, tinted by the vertex colour.
		vc.method_56824(pose, p.x, p.y, p.z)
				.method_1336(r, g, b, alpha)
				.method_22913(0.0F, 0.0F)
				.method_22922(class_4608.field_21444)
				.method_60803(light)
				.method_60831(pose, normal.x, normal.y, normal.z);
	}
}
