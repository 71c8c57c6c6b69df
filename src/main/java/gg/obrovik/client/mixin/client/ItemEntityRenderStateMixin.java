/*
 * Adds two fields to each item render state, plus the ItemPhysicsMod.RenderState accessors over
 * them. Physics values set for an item therefore stay with that item's own state until it is
 * submitted.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.core.modules.ItemPhysicsMod;

import net.minecraft.class_10039;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Item physics values carried by each item render state, so that every item is submitted with the
 * lift and spin extracted for it (see ItemEntityRendererMixin).
 */
@Mixin(class_10039.class)
public class ItemEntityRenderStateMixin implements ItemPhysicsMod.RenderState {
    /**
     * This is false on a new state, so a state never passed to crosshair$setPhysics is drawn
     * without physics.
     */
    @Unique private boolean crosshair$active;
    @Unique private float crosshair$spinAngle;

    @Override
    public void crosshair$setPhysics(boolean active, float spinAngle) {
        crosshair$active = active;
        crosshair$spinAngle = spinAngle;
    }

    @Override
    public boolean crosshair$isPhysicsActive() { return crosshair$active; }

    @Override
    public float crosshair$getSpinAngle() { return crosshair$spinAngle; }
}
