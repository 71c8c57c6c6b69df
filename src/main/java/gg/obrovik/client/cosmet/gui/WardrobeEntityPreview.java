/*
 * Draws a living entity inside a GUI box, either through the stock inventory entity renderer or,
 * for a back view, by building the render state itself. The back view turns the cursor offset from
 * the box centre into tilt angles. It then pulls a render state from the entity's own renderer at
 * partial tick 1, forces lighting values and normalises the state's scale, and sets head yaw and
 * pitch from the tilt. Finally it submits the state with a pose rotated 180° about Z plus an X
 * tilt.
 */
package gg.obrovik.client.cosmet.gui;

import net.minecraft.class_10017;
import net.minecraft.class_10042;
import net.minecraft.class_10055;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4050;
import net.minecraft.class_490;
import net.minecraft.class_897;
import net.minecraft.class_898;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Inventory-style (flat GUI) entity preview with a back-facing view option,
 * so capes can be seen from behind.
 */
public final class WardrobeEntityPreview {
    /**
     * Static helpers only; never instantiated.
     */
    private WardrobeEntityPreview() {}

    /**
     * Renders the entity preview. When {@code backFacing} is false this is a
     * straight passthrough to the vanilla inventory entity renderer. When true
     * the GUI-space transform is turned 180° so the camera sees the entity's back.
     */
    public static void render(class_332 guiGraphics, int boxLeft, int boxTop, int boxRight, int boxBottom,
                              int scale, float yOffset, float mouseX, float mouseY, class_1309 entity,
                              boolean backFacing) {
        if (!backFacing) {
            class_490.method_2486(
                    guiGraphics, boxLeft, boxTop, boxRight, boxBottom, scale, yOffset, mouseX, mouseY, entity);
            return;
        }
        renderBackFacing(guiGraphics, boxLeft, boxTop, boxRight, boxBottom,
                scale, yOffset, mouseX, mouseY, entity);
    }

    private static void renderBackFacing(class_332 guiGraphics, int boxLeft, int boxTop,
                                         int boxRight, int boxBottom, int scale, float yOffset,
                                         float mouseX, float mouseY, class_1309 livingEntity) {
        float centerX = (boxLeft + boxRight) / 2.0F;
        float centerY = (boxTop + boxBottom) / 2.0F;
        // Tilt toward the mouse so the gaze tracks the cursor.
        float yRotTilt = (float)Math.atan((centerX - mouseX) / 40.0F);
        float xRotTilt = (float)Math.atan((centerY - mouseY) / 40.0F);

        // Flip 180° so the camera sees the back of the body.
        Quaternionf basePose = new Quaternionf().rotateZ((float) Math.PI);
        // The tilt is scaled by 20 and converted to radians, e.g. 0.785 * 20 ≈ 15.7°.
        Quaternionf xTilt = new Quaternionf().rotateX(xRotTilt * 20.0F * ((float)Math.PI / 180F));
        // basePose holds the flip followed by the tilt; xTilt is also passed on its own to the
        // draw call.
        basePose.mul(xTilt);

        class_10017 entityRenderState = extractEntityRenderState(livingEntity);
        applyPreviewPose(entityRenderState, yRotTilt, xRotTilt);
        // field_53330 is read after applyPreviewPose has divided it by the scale field, so these
        // two calls must stay in this order.
        Vector3f offset = new Vector3f(0.0F, entityRenderState.field_53330 / 2.0F + yOffset, 0.0F);

        guiGraphics.method_70856(entityRenderState, scale, offset, basePose, xTilt, boxLeft, boxTop, boxRight, boxBottom);
    }

    private static void applyPreviewPose(class_10017 entityRenderState,
                                         float yawOffset, float pitchOffset) {
        if (entityRenderState instanceof class_10055 avatarState) {
            // Both yaw fields get the tilt times 20, e.g. 0.785 * 20 ≈ 15.7. Pitch is left at 0
            // when the pose equals class_4050.field_18077.
            avatarState.field_53446 = yawOffset * 20F;
            avatarState.field_53447 = yawOffset * 20F;
            if (avatarState.field_53465 != class_4050.field_18077) {
                avatarState.field_53448 = -pitchOffset * 20F;
            } else {
                avatarState.field_53448 = 0F;
            }
            // Both values are divided by field_53453 before it is reset to 1, e.g. a factor of 2
            // turns 3.6 into 1.8; resetting first would leave them unscaled.
            avatarState.field_53329 /= avatarState.field_53453;
            avatarState.field_53330 /= avatarState.field_53453;
            avatarState.field_53453 = 1F;
            return;
        }

        // The same steps for states of this second type; a state of neither type is left
        // untouched.
        if (entityRenderState instanceof class_10042 livingEntityRenderState) {
            livingEntityRenderState.field_53446 = yawOffset * 20F;
            livingEntityRenderState.field_53447 = yawOffset * 20F;
            if (livingEntityRenderState.field_53465 != class_4050.field_18077) {
                livingEntityRenderState.field_53448 = -pitchOffset * 20F;
            } else {
                livingEntityRenderState.field_53448 = 0F;
            }
            livingEntityRenderState.field_53329 /= livingEntityRenderState.field_53453;
            livingEntityRenderState.field_53330 /= livingEntityRenderState.field_53453;
            livingEntityRenderState.field_53453 = 1F;
        }
    }

    private static class_10017 extractEntityRenderState(class_1309 livingEntity) {
        class_898 dispatcher = class_310.method_1551().method_1561();
        class_897<? super class_1309, ?> renderer = dispatcher.method_3953(livingEntity);
        // A fresh state from the renderer is filled for this entity at partial tick 1, so the
        // preview does not depend on frame interpolation.
        class_10017 state = renderer.method_62425(livingEntity, 1.0F);
        invokeExtractRenderState(renderer, livingEntity, state, 1.0F);
        // Full brightness.
        state.field_61820 = 15728880;
        // These are cleared after extraction, because the fill step would otherwise overwrite
        // them.
        state.field_61823.clear();
        state.field_61821 = 0;
        return state;
    }

    private static <S extends class_10017> void invokeExtractRenderState(
            class_897<? super class_1309, ?> renderer,
            class_1309 livingEntity,
            class_10017 state,
            float partialTick) {
        // The casts line up because the state was created by this same renderer; they only bridge
        // the wildcard type so the fill call compiles.
        @SuppressWarnings("unchecked")
        class_897<class_1309, S> typedRenderer = (class_897<class_1309, S>) renderer;
        @SuppressWarnings("unchecked")
        S typedState = (S) state;
        typedRenderer.method_62354(livingEntity, typedState, partialTick);
    }
}
