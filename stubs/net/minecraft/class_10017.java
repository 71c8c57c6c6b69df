/* Stand-in for Minecraft (intermediary class_10017, EntityRenderState): what a renderer extracted from an entity for one frame. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_10017 {
    public double x, y, z;
    public float age;
    /** width, height */
    public float field_53329, field_53330;
    public double squaredDistanceToCamera;
    /** invisible */
    public boolean field_53333;
    public boolean sneaking;
    /** displayName (null: no label) */
    public class_2561 field_53337;
    /** nameLabelPos, relative to the entity */
    public class_243 field_53338;
    /** packed light */
    public int field_61820 = 0xF000F0;
    /** outlineColor (0: none) */
    public int field_61821;
    /** shadowPieces */
    public final List<Object> field_61823 = new ArrayList<>();
}
