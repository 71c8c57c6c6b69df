/* Stand-in for Minecraft (intermediary class_758, FogRenderer): works out the frame's fog distances and writes them into the fog uniform buffer. */
package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.joml.Vector4f;

public class class_758 {
    /** The fog UBO (std140: vec4 colour, then six floats). */
    private final ByteBuffer fogBuffer = ByteBuffer.allocate(40).order(ByteOrder.nativeOrder());

    /** applyFog(camera, viewDistance, thick, tickCounter, skyDarkness, world): clear-air fog, which ends at the render distance. */
    public Vector4f method_3211(class_4184 camera, int viewDistance, boolean thick, class_9779 tickCounter, float skyDarkness, class_638 world) {
        // The fog colour is fixed here and every frame gets clear-air distances; the game varies
        // both with the camera's surroundings, such as water, lava or blindness.
        Vector4f color = new Vector4f(0.75F, 0.85F, 1.0F, 1.0F);
        float h = viewDistance * 16;
        class_7285 data = new class_7285();
        data.field_60582 = Float.MAX_VALUE;
        data.field_60584 = Float.MAX_VALUE;
        data.field_60099 = h;
        data.field_60100 = h * 2.0F;
        float j = class_3532.method_15363(h / 10.0F, 4.0F, 64.0F);
        data.field_60583 = h - j;
        data.field_60585 = h;
        method_71110(fogBuffer, 0, color, data.field_60582, data.field_60584, data.field_60583, data.field_60585, data.field_60099, data.field_60100);
        return color;
    }

    private void method_71110(ByteBuffer buffer, int pos, Vector4f color, float envStart, float envEnd, float renderDistanceStart, float renderDistanceEnd, float skyEnd, float cloudEnd) {
        buffer.position(pos);
        buffer.putFloat(color.x).putFloat(color.y).putFloat(color.z).putFloat(color.w);
        buffer.putFloat(envStart).putFloat(envEnd).putFloat(renderDistanceStart).putFloat(renderDistanceEnd).putFloat(skyEnd).putFloat(cloudEnd);
    }

    /** Host: the fog distances as the shaders read them from the buffer: render-distance start and end. */
    public float[] renderDistanceFog() { return new float[] {fogBuffer.getFloat(24), fogBuffer.getFloat(28)}; }
}
