/* Part of the game host: prints the player, camera, FOV, light and weather values that the mod's mixins change. */
package host.game;

import java.util.Locale;

import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_746;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_765;

/**
 * Prints one client snapshot as labeled lines: screen and perspective, then, only with a player,
 * pose, camera, FOV, hotbar, post passes, light, weather, labels, tilt, fog and item draws.
 */
final class HostState {
    private HostState() {}

    static void print(class_310 client) {
        class_746 p = client.field_1724;
        class_757 renderer = client.field_1773;
        class_4184 camera = renderer.method_19418();
        System.out.println("screen " + (client.field_1755 == null ? "none" : client.field_1755.getClass().getName()));
        System.out.println("perspective " + client.field_1690.method_31044());
        if (p == null) {
            System.out.println("player none");
            return;
        }
        System.out.println(String.format(Locale.ROOT, "player pos %.3f %.3f %.3f yaw %.2f pitch %.2f sprinting %b sneaking %b onGround %b",
                p.method_23317(), p.method_23318(), p.method_23321(), p.method_36454(), p.method_36455(), p.method_5624(), p.method_18276(), p.method_24828()));
        System.out.println(String.format(Locale.ROOT, "camera pos %.3f %.3f %.3f yaw %.2f pitch %.2f thirdPerson %b",
                camera.method_71156().field_1352, camera.method_71156().field_1351, camera.method_71156().field_1350,
                camera.method_19330(), camera.method_19329(), camera.method_19333()));
        System.out.println(String.format(Locale.ROOT, "fov %.3f", renderer.method_3196(camera, 1.0F, true)));
        String bar = p.shownMessages.stream().filter(m -> m.startsWith("[overlay] ")).reduce((a, b) -> b).orElse("[overlay] ");
        // substring(10) drops the 10-character "[overlay] " prefix, and the regex strips §
        // formatting codes.
        System.out.println("hotbar " + p.method_31548().getSelectedSlot() + " actionbar " + bar.substring(10).replaceAll("\u00a7.", ""));
        client.method_62887().loadedChains().forEach(chain -> chain.passes().forEach(pass -> System.out.println("post " + pass)));
        class_2338 pos = p.method_24515();
        System.out.println("light block " + client.field_1687.method_8314(class_1944.field_9282, pos) + " sky " + client.field_1687.method_8314(class_1944.field_9284, pos)
                + " packed " + Integer.toHexString(class_761.method_23794(client.field_1687, pos)));
        System.out.println(String.format(Locale.ROOT, "brightness %.3f lightmapDirty %b gamma %.2f", class_765.method_23284(client.field_1687.method_8597(), 0),
                renderer.method_22974().isDirty(), client.field_1690.method_42473().method_41753()));
        System.out.println(String.format(Locale.ROOT, "rain %.3f thunder %.3f time %d", client.field_1687.method_8430(1.0F), client.field_1687.method_8478(1.0F),
                client.field_1687.method_8532()));
        for (var l : client.field_1769.getEntityRenderCommandQueue().flushedLabels()) {
            System.out.println(String.format(Locale.ROOT, "label %s scale %.2f", l.text().getString(), l.pose().method_23761().getScale(new org.joml.Vector3f()).y));
        }
        org.joml.Matrix4f tilt = renderer.getLastViewTilt();
        float[] fog = renderer.getFogRenderer().renderDistanceFog();
        // The tilt angle comes from the rotation matrix trace as acos((trace - 1) / 2), clamped
        // against rounding; the identity's trace of 3 gives 0 degrees.
        System.out.println(String.format(Locale.ROOT, "overlay hurt %08x hurt tilt %.2f fog start %.1f end %.1f leaf faces %d", renderer.method_22975().pixel(0, 0),
                Math.toDegrees(Math.acos(Math.clamp((tilt.m00() + tilt.m11() + tilt.m22() - 1.0) / 2.0, -1.0, 1.0))), fog[0], fog[1], client.field_1769.getLeafFacesDrawn()));
        org.joml.AxisAngle4f axis = new org.joml.AxisAngle4f().set(new org.joml.Matrix3f(tilt));
        boolean none = axis.angle < 1e-4f;
        System.out.println(String.format(Locale.ROOT, "hurt tilt axis %.2f %.2f %.2f", none ? 0f : axis.x, none ? 0f : axis.y, none ? 0f : axis.z));
        for (var d : renderer.getOverlayRenderer().getLastDraws()) {
            var v = d.vertices();
            System.out.println(String.format(Locale.ROOT, "floating item size %.3f alpha %d", Math.hypot(Math.hypot(v.get(1).x - v.get(0).x, v.get(1).y - v.get(0).y), v.get(1).z - v.get(0).z), v.get(0).color >>> 24));
        }
        for (var st : client.field_1769.getWorldRenderState().entityRenderStates) {
            if (!(st instanceof net.minecraft.class_10039 item) || item.drawnTransform == null) continue;
            org.joml.Vector3f normal = item.drawnTransform.transformDirection(new org.joml.Vector3f(0, 0, 1)), side = item.drawnTransform.transformDirection(new org.joml.Vector3f(1, 0, 0));
            System.out.println(String.format(Locale.ROOT, "item %s lift %.3f flat %b spin %.1f", item.stack, item.drawnTransform.m31(), Math.abs(normal.y) > 0.99F,
                    (Math.toDegrees(Math.atan2(side.z, side.x)) + 360.0) % 360.0));
        }
    }
}
