/* Stand-in for Minecraft (intermediary class_10055, PlayerEntityRenderState). */
package net.minecraft;

public class class_10055 extends class_10042 {
    /** entity id */
    public int field_53528;
    /** hatVisible */
    public boolean field_53543 = true;
    public boolean capeVisible = true;
    public class_2960 capeTexture;
    public float capeFlap, capeLean, capeLean2;
}
