/* Stand-in for Minecraft (intermediary class_3568, LightingProvider): sky light from the column tops,
   block light spread from light-emitting blocks (level minus taxicab distance, no occlusion). */
package net.minecraft;

import java.util.Map;

public class class_3568 {
    private final class_1937 world;

    public class_3568(class_1937 world) { this.world = world; }

    public int getLight(class_1944 type, class_2338 pos) {
        if (type == class_1944.field_9284) {
            class_2791 chunk = world.method_8398().method_12121(pos.method_10263() >> 4, pos.method_10260() >> 4, class_2806.field_12803, false);
            if (chunk == null) return 15;
            // Sky light is only 15 or 0 here, with none spreading sideways or fading below the top
            // as in the game.
            return pos.method_10264() > chunk.method_12005(class_2902.class_2903.field_13202, pos.method_10263(), pos.method_10260()) ? 15 : 0;
        }
        int best = 0;
        for (Map.Entry<class_2338, Integer> e : world.lightSources().entrySet()) {
            class_2338 p = e.getKey();
            int d = Math.abs(p.method_10263() - pos.method_10263()) + Math.abs(p.method_10264() - pos.method_10264())
                    + Math.abs(p.method_10260() - pos.method_10260());
            best = Math.max(best, e.getValue() - d);
        }
        return best;
    }
}
