/*
 * Queues a textured badge to the left of a player's nametag at the end of class_1007.method_4213.
 * The render state's entity id is mapped to a UUID through TeloClientBadgeCache, and that UUID
 * must be marked as a Telo client. The hook also needs an attachment point and a name. Each skip
 * is reported once per key through TeloBadgeDiagnostics. The badge is then sized from the measured
 * name width and submitted to the class_11659 queue as a unit quad.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.TeloMod;
import gg.obrovik.client.cosmet.TeloBadgeDiagnostics;
import gg.obrovik.client.cosmet.TeloClientBadgeCache;
import gg.obrovik.client.cosmet.render.TeloRenderTypes;

import java.util.UUID;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;
import net.minecraft.class_638;
import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Badge Telo à gauche du nametag, mis en file à la fin de {@code method_4213}. */
@Mixin(class_1007.class)
public abstract class PlayerNametagBadgeMixin {

    private static final class_2960 TELO_NAMETAG_BADGE = TeloMod.id("textures/gui/telo_nametag_badge.png");

    /** Décalage vertical (pixels monde) pour aligner le bloc badge sur le texte du nametag. */
    private static final float NAMETAG_BADGE_Y_NUDGE = 2f;

    /**
     * The hook runs at TAIL and builds its own transform from the attachment point. It does not
     * reuse any matrix state left by the vanilla body.
     */
    @Inject(method = "method_4213", at = @At("TAIL"))
    private void telo$enqueueNametagBadge(
        class_10055 renderState,
        class_4587 matrixStack,
        class_11659 queue,
        class_12075 cameraState,
        CallbackInfo ci
    ) {
        // A lookup misses when the cache has no entry for this id. The id is part of the
        // diagnostics key, so each missing id warns only once.
        UUID uuid = TeloClientBadgeCache.getUuidForEntityId(renderState.field_53528);
        if (uuid == null) {
            TeloBadgeDiagnostics.warnOnce("skip:noUuidMap:" + renderState.field_53528,
                    "Skip badge: no UUID in ENTITY_IDS for entity id " + renderState.field_53528
                            + " (TeloClientBadgeCache.tick may not have run yet, or id mismatch vs level.players()).");
            return;
        }
        if (!TeloClientBadgeCache.isTeloClient(uuid)) {
            TeloBadgeDiagnostics.logOnce("skip:notTeloClient:" + uuid,
                    "Skip badge: player " + uuid + " is not marked Telo (local player is always true; others need Firestore teloClient).");
            return;
        }
        class_243 attach = renderState.field_53338;
        if (attach == null) {
            TeloBadgeDiagnostics.warnOnce("skip:nullAttach:" + renderState.field_53528,
                    "Skip badge: nameTagAttachment is null (entity id " + renderState.field_53528 + ").");
            return;
        }
        class_310 mc = class_310.method_1551();
        class_2561 name = renderState.field_53337;
        // When the state has no name, the field_1687 player with this UUID supplies one. That name
        // is used only to measure width and is never drawn here.
        if (name == null) {
            class_638 world = mc.field_1687;
            if (world != null) {
                class_1657 player = world.method_18470(uuid);
                if (player != null) {
                    name = player.method_5477();
                    TeloBadgeDiagnostics.logOnce("fallbackName:" + uuid,
                            "Nametag badge: render state had no nameTag; using player name for layout (common in 3rd person / F5).");
                }
            }
        }
        if (name == null) {
            TeloBadgeDiagnostics.warnOnce("skip:nullNameTag:" + renderState.field_53528,
                    "Skip badge: nameTag is null and could not resolve player name (entity id " + renderState.field_53528
                            + "). Vanilla hid the label and no ClientLevel player matched UUID.");
            return;
        }
        class_327 tr = mc.field_1772;
        // Layout is in text units. For a name 40 wide and a field_2000 of 9, labelHalfW is 20 and
        // badgeSize is 9. localX is then -20 - 2 - 9 = -31, so the badge spans -31 to -22, which
        // leaves a 2-unit gap before -labelHalfW.
        float labelHalfW = tr.method_27525(name) / 2f;
        float lineH = tr.field_2000;
        float gapTextToBadge = 2f;
        float badgeSize = lineH;
        float localX = -labelHalfW - gapTextToBadge - badgeSize;

        matrixStack.method_22903();
        // The 0.5 lifts the origin half a block above the attachment point before the rotation by
        // the camera state's field_63081.
        matrixStack.method_22904(attach.field_1352, attach.field_1351 + 0.5, attach.field_1350);
        matrixStack.method_22907(cameraState.field_63081);
        float s = 0.025f;
        // 0.025 converts text units to world units. Negating Y makes positive layout y point
        // downward, as it does for text.
        matrixStack.method_22905(s, -s, s);
        // With a field_2000 of 9, the quad's top edge sits at -9 + 2 = -7. The 0.05 moves the
        // badge slightly along local Z.
        matrixStack.method_46416(localX, -lineH + NAMETAG_BADGE_Y_NUDGE, 0.05f);
        // Scaling by badgeSize turns the 0..1 square that unitTexturedQuad emits into a badgeSize
        // square, for example 9 by 9 text units.
        matrixStack.method_22905(badgeSize, badgeSize, 1f);
        int light = class_765.method_62228(renderState.field_61820, 2);
        queue.method_73483(matrixStack, TeloRenderTypes.teloNametagBadge(TELO_NAMETAG_BADGE), (entry, vc) -> unitTexturedQuad(entry, vc, light));
        // This pop balances the push above, so none of these transforms stay on matrixStack after
        // the method returns.
        matrixStack.method_22909();
        TeloBadgeDiagnostics.logOnce("ok:enqueue:" + renderState.field_53528,
                "Enqueued nametag badge for " + uuid + " (entity id " + renderState.field_53528 + ", texture " + TELO_NAMETAG_BADGE
                        + "). If nothing appears in-world, check latest.log for texture load errors after this line.");
    }

    /**
     * The corners go (0,0), (1,0), (1,1), (0,1), with UVs equal to positions, so the whole texture
     * maps onto the square. All four vertices share a +Z normal.
     */
    private static void unitTexturedQuad(class_4587.class_4665 entry, class_4588 vc, int packedLight) {
        float z = 0f;
        float nx = 0f;
        float ny = 0f;
        float nz = 1f;
        vertex(vc, entry, 0f, 0f, z, 0f, 0f, packedLight, nx, ny, nz);
        vertex(vc, entry, 1f, 0f, z, 1f, 0f, packedLight, nx, ny, nz);
        vertex(vc, entry, 1f, 1f, z, 1f, 1f, packedLight, nx, ny, nz);
        vertex(vc, entry, 0f, 1f, z, 0f, 1f, packedLight, nx, ny, nz);
    }

    private static void vertex(
        class_4588 vc,
        class_4587.class_4665 entry,
        float x,
        float y,
        float z,
        float u,
        float v,
        int packedLight,
        float nx,
        float ny,
        float nz
    ) {
        // The color is opaque white so the texture is drawn untinted. The normal is transformed
        // through entry.
        vc.method_56824(entry, x, y, z).method_1336(255, 255, 255, 255).method_22913(u, v).method_22922(class_4608.field_21444).method_60803(packedLight).method_60831(entry, nx, ny, nz);
    }
}
