/* Stand-in for Minecraft (intermediary class_7285, FogData): the fog distances of one frame. */
package net.minecraft;

public class class_7285 {
    /** environmentalStart, renderDistanceStart, environmentalEnd, renderDistanceEnd, skyEnd, cloudEnd */
    public float field_60582, field_60583, field_60584, field_60585, field_60099, field_60100;
}
