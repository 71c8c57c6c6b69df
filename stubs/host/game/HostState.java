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
        class_2338 pos = p.method_24515();
        System.out.println("light block " + client.field_1687.method_8314(class_1944.field_9282, pos) + " sky " + client.field_1687.method_8314(class_1944.field_9284, pos)
                + " packed " + Integer.toHexString(class_761.method_23794(client.field_1687, pos)));
        System.out.println(String.format(Locale.ROOT, "brightness %.3f lightmapDirty %b", class_765.method_23284(client.field_1687.method_8597(), 0),
                renderer.method_22974().isDirty()));
        System.out.println(String.format(Locale.ROOT, "rain %.3f thunder %.3f time %d", client.field_1687.method_8430(1.0F), client.field_1687.method_8478(1.0F),
                client.field_1687.method_8532()));
    }
}
