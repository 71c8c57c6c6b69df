/* Stand-in for Minecraft (intermediary class_490, InventoryScreen): only the static entity-preview helper this mod calls. */
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_490 {
    private class_490() {}

    /** drawEntity(context, x1, y1, x2, y2, size, scale, mouseX, mouseY, entity): the entity facing the viewer, turned toward the cursor. */
    public static void method_2486(class_332 context, int x1, int y1, int x2, int y2, int size, float scale,
                                   float mouseX, float mouseY, class_1309 entity) {
        float cx = (x1 + x2) / 2.0F, cy = (y1 + y2) / 2.0F;
        float yaw = (float) Math.atan((cx - mouseX) / 40.0F);
        float pitch = (float) Math.atan((cy - mouseY) / 40.0F);
        Quaternionf rotation = new Quaternionf().rotateZ((float) Math.PI);
        Quaternionf camera = new Quaternionf().rotateX(pitch * 20.0F * (float) (Math.PI / 180.0));
        rotation.mul(camera);
        class_10017 state = extract(entity);
        if (state instanceof class_10042 living) {
            living.field_53446 = 180.0F + yaw * 20.0F;
            living.field_53447 = yaw * 20.0F;
            living.field_53448 = -pitch * 20.0F;
        }
        Vector3f offset = new Vector3f(0.0F, state.field_53330 / 2.0F + scale, 0.0F);
        context.method_70856(state, size, offset, rotation, camera, x1, y1, x2, y2);
    }

    private static class_10017 extract(class_1309 entity) {
        class_897<? super class_1309, ?> renderer = class_310.method_1551().method_1561().method_3953(entity);
        return renderer.method_62425(entity, 1.0F);
    }
}
