/* Stand-in for Minecraft (intermediary class_745, OtherClientPlayerEntity): another player in the client world, as the server spawns it. */
package net.minecraft;

import java.util.UUID;

public class class_745 extends class_742 {
    public class_745(class_638 world, UUID uuid, String name) {
        super(world, uuid, name);
    }
}
