/* Stand-in for Minecraft (intermediary class_744, Input): the movement the player is asking for. */
package net.minecraft;

public class class_744 {
    public float forward, sideways; // -1..1
    public boolean jumping, sneaking, sprinting;

    /** Reads the controls; a plain Input keeps whatever was set on it. */
    public void tick() {
    }

    /** hasForwardMovement. */
    public boolean method_20622() { return forward > 1.0E-5F; }
}
