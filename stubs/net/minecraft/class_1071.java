/* Stand-in for Minecraft (intermediary class_1071, PlayerSkinProvider): no skin server; answers from the skins a host registered. */
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

public class class_1071 {
    private final Map<UUID, class_8685> known = new ConcurrentHashMap<>();

    public void register(UUID account, class_8685 skin) { known.put(account, skin); }

    /** fetchSkinTextures(profile): empty when the account has no known skin. */
    public CompletableFuture<Optional<class_8685>> method_52863(GameProfile profile) {
        return CompletableFuture.completedFuture(Optional.ofNullable(profile.id() == null ? null : known.get(profile.id())));
    }
}
