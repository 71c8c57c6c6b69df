/* Stand-in for Minecraft (intermediary class_12075, CameraRenderState). */
package net.minecraft;

import org.joml.Quaternionf;

public class class_12075 {
    public boolean initialized;
    public class_243 pos = new class_243(0.0, 0.0, 0.0);
    /** orientation */
    public final Quaternionf field_63081 = new Quaternionf();
}
