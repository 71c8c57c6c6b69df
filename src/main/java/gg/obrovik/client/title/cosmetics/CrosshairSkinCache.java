/*
 * Keeps one skin texture id for the account in the current session. getLocalSkin calls
 * ensureRemoteSkinFetched, which starts an asynchronous lookup only when the session's UUID
 * differs from the last one started. The completion stores the result only if that account is
 * still current. The class lock guards fetchedFor, while skin is volatile so that the lock-free
 * reader in getLocalSkin sees the latest value.
 */
package gg.obrovik.client.title.cosmetics;

import com.mojang.authlib.GameProfile;

import gg.obrovik.client.TeloMod;

import java.util.UUID;

import net.minecraft.class_1068;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_320;

/**
 * Skin texture of the signed-in account (the session, which an account swap replaces), fetched
 * once per account through the game's skin provider. Until the fetch completes, or when it
 * finds nothing, the default skin stands in.
 */
public final class CrosshairSkinCache {
    /** Account the last fetch was started for; null when nothing was started or after invalidate. */
    private static UUID fetchedFor;
    /**
     * This is null while a fetch runs, after a failure or empty result, and after invalidate. In
     * all these cases getLocalSkin falls back to the default skin.
     */
    private static volatile class_2960 skin;

    private CrosshairSkinCache() {}

    /** Starts the fetch for the current session unless it was already started for that account. */
    public static synchronized void ensureRemoteSkinFetched() {
        class_310 mc = class_310.method_1551();
        class_320 session = mc.method_1548();
        UUID uuid = session.method_44717();
        // A null UUID starts nothing, and a repeat call for the same account returns after one
        // comparison, so calling this every frame is cheap.
        if (uuid == null || uuid.equals(fetchedFor)) return;
        fetchedFor = uuid;
        skin = null;
        // skin was cleared just above, so the previous account's texture is not shown while this
        // lookup runs. The method returns without waiting for the result.
        mc.method_1582().method_52863(new GameProfile(uuid, session.method_1676())).whenComplete((found, error) -> {
            if (error != null) {
                TeloMod.LOGGER.warn("[Crosshair] Skin fetch for {} failed: {}", session.method_1676(), error.toString());
                return;
            }
            synchronized (CrosshairSkinCache.class) {
                // This check drops a late result after an account swap or invalidate, so an older
                // fetch cannot overwrite a newer account's skin. An empty result leaves skin null.
                if (uuid.equals(fetchedFor)) found.ifPresent(t -> skin = t.comp_1626().comp_3627());
            }
        });
    }

    /** 64×64 skin texture of the current session's account. */
    public static class_2960 getLocalSkin() {
        ensureRemoteSkinFetched();
        class_2960 s = skin;
        // The field is read once into s, so a clear between the null test and the return cannot
        // produce null.
        return s != null ? s : class_1068.method_62620().comp_1626().comp_3627();
    }

    /** Forgets the skin so the next call fetches it for the session now signed in. */
    public static synchronized void invalidate() {
        // Clearing fetchedFor makes the next call fetch again even for the same UUID. It also
        // makes any fetch still running discard its result.
        fetchedFor = null;
        skin = null;
    }
}
