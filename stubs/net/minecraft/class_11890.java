/* Stand-in for Minecraft (intermediary class_11890, PlayerLikeEntity): the living entity that players derive from. */
package net.minecraft;

import java.util.UUID;

public abstract class class_11890 extends class_1309 {
    protected class_11890(class_1937 world, UUID uuid, class_2561 name, float width, float height) {
        super(world, uuid, name, width, height);
    }
}
