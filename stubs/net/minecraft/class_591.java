/* Stand-in for Minecraft (intermediary class_591, PlayerEntityModel): poses the biped part tree from a player render state. */
package net.minecraft;

public class class_591 extends class_3879<class_10055> {
    protected final class_630 head, body, rightArm, leftArm, rightLeg, leftLeg;

    public class_591(class_630 root) {
        super(root);
        head = root.method_32086("head");
        body = root.method_32086("body");
        rightArm = root.method_32086("right_arm");
        leftArm = root.method_32086("left_arm");
        rightLeg = root.method_32086("right_leg");
        leftLeg = root.method_32086("left_leg");
    }

    /** setAngles: head look, limb swing and sneaking, as the biped model does. */
    public void method_62110(class_10055 state) {
        method_63512().resetTransform();
        head.yaw = state.field_53447 * ((float) Math.PI / 180F);
        head.pitch = state.field_53448 * ((float) Math.PI / 180F);
        float swing = state.limbSwingAnimationProgress, amount = state.limbSwingAmplitude;
        rightArm.pitch = (float) Math.cos(swing * 0.6662F + Math.PI) * 2.0F * amount * 0.5F;
        leftArm.pitch = (float) Math.cos(swing * 0.6662F) * 2.0F * amount * 0.5F;
        rightLeg.pitch = (float) Math.cos(swing * 0.6662F) * 1.4F * amount;
        leftLeg.pitch = (float) Math.cos(swing * 0.6662F + Math.PI) * 1.4F * amount;
        // Sneaking here only tilts the body and moves pivots. Minecraft's biped pose also pitches
        // both arms forward by 0.4 radians and has riding, held-item and attack-swing poses.
        if (state.isInSneakingPose) {
            body.pitch = 0.5F;
            head.pivotY = 4.2F;
            body.pivotY = 3.2F;
            rightLeg.pivotY = leftLeg.pivotY = 12.2F;
            rightLeg.pivotZ = leftLeg.pivotZ = 4.0F;
        }
        head.method_32086("hat").visible = state.field_53543;
    }

    @Override
    public void method_2819(class_10055 state) { method_62110(state); }
}
