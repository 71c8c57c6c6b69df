/* Stand-in for Minecraft (intermediary class_742, AbstractClientPlayerEntity): a player as the client world holds it. */
package net.minecraft;

import java.util.UUID;

public abstract class class_742 extends class_1657 {
    protected class_742(class_638 world, UUID uuid, String name) {
        super(world, uuid, name);
    }

    /** getSkin: the account's skin textures as the skin provider knows them, else the default skin. */
    public class_8685 method_52814() {
        // Waits on the skin lookup here; the game reads the skin from the player's list entry.
        return class_310.method_1551().method_1582().method_52863(new com.mojang.authlib.GameProfile(method_5667(), method_5477().getString()))
                .join().orElse(class_1068.method_62620());
    }
}
