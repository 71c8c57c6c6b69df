/*
 * tick rebuilds an entity-id-to-UUID map on every call. When field_6012 of field_1724 is a
 * multiple of 25, it also starts a Firestore lookup for each other player in the level, and the
 * results land asynchronously in VALUES, which isTeloClient reads. IN_FLIGHT keeps one lookup per
 * UUID at a time, and LAST_FETCH_MS spaces successful lookups at least MIN_INTERVAL_MS apart.
 * clear resets all four maps together with the diagnostics' once-keys.
 */
package gg.obrovik.client.cosmet;

import com.google.gson.JsonObject;

import gg.obrovik.client.TeloMod;

import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_742;

import org.jspecify.annotations.Nullable;

/**
 * Caches {@code teloClient} from Firestore {@code players/{uuid}} for players in the world (launcher-only capes/wings).
 */
public final class TeloClientBadgeCache {
    /**
     * Minimum gap after a successful fetch. Failed fetches record no time, so they are retried at
     * the next 25-tick slot.
     */
    private static final long MIN_INTERVAL_MS = 35_000L;

    private static final ConcurrentHashMap<UUID, Boolean> VALUES = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<UUID, Long> LAST_FETCH_MS = new ConcurrentHashMap<>();

    /**
     * Used as a concurrent set: putIfAbsent claims a UUID, and the completion callback or the
     * throttle branch releases it.
     */
    private static final ConcurrentHashMap<UUID, Boolean> IN_FLIGHT = new ConcurrentHashMap<>();

    /** Entity id → UUID for players in the current level, refreshed on client tick. */
    private static final ConcurrentHashMap<Integer, UUID> ENTITY_IDS = new ConcurrentHashMap<>();

    private TeloClientBadgeCache() {
    }

    public static void clear() {
        VALUES.clear();
        LAST_FETCH_MS.clear();
        IN_FLIGHT.clear();
        ENTITY_IDS.clear();
        TeloBadgeDiagnostics.clearSession();
    }

    public static @Nullable UUID getUuidForEntityId(int entityId) {
        return ENTITY_IDS.get(entityId);
    }

    public static boolean isTeloClient(UUID uuid) {
        class_310 mc = class_310.method_1551();
        // The UUID of field_1724 always counts as true without any fetch, and tick never fetches
        // it.
        if (mc.field_1724 != null && uuid.equals(mc.field_1724.method_5667())) {
            return true;
        }
        // UUIDs that were never fetched or whose fetch failed read as false.
        return Boolean.TRUE.equals(VALUES.get(uuid));
    }

    public static void tick(class_310 mc) {
        class_638 level = mc.field_1687;
        if (level == null) {
            return;
        }
        // Rebuilt from scratch each call, so ids of players no longer in the level drop out.
        ENTITY_IDS.clear();
        for (class_742 p : level.method_18456()) {
            ENTITY_IDS.put(p.method_5628(), p.method_5667());
        }
        if (mc.field_1724 == null) {
            return;
        }
        int ticks = mc.field_1724.field_6012;
        if (ticks % 25 != 0) {
            return;
        }
        long now = System.currentTimeMillis();
        for (class_742 p : level.method_18456()) {
            UUID id = p.method_5667();
            if (mc.field_1724 != null && id.equals(mc.field_1724.method_5667())) {
                continue;
            }
            // The claim is taken before the throttle check. If the UUID is throttled, the claim is
            // released at once so a later slot can try again.
            if (IN_FLIGHT.putIfAbsent(id, Boolean.TRUE) != null) {
                continue;
            }
            Long last = LAST_FETCH_MS.get(id);
            // Example: a fetch 20,000 ms ago is under 35,000, so it is skipped; at 40,000 ms it is
            // fetched again.
            if (last != null && now - last < MIN_INTERVAL_MS) {
                IN_FLIGHT.remove(id);
                continue;
            }
            fetchAnyTrue(id).whenComplete((ok, err) -> {
                IN_FLIGHT.remove(id);
                if (err != null) {
                    TeloMod.LOGGER.debug("[Telo] teloClient fetch {}: {}", id, err.getMessage());
                    TeloBadgeDiagnostics.warnOnce("fetch:err:" + id,
                            "Firestore teloClient fetch failed for " + id + ": " + err.getMessage()
                                    + " (no badge for this player until it succeeds; check API key / network / rules)");
                    return;
                }
                LAST_FETCH_MS.put(id, System.currentTimeMillis());
                if (Boolean.TRUE.equals(ok)) {
                    VALUES.put(id, true);
                    TeloBadgeDiagnostics.logOnce("fetch:ok:" + id,
                            "Firestore teloClient=true for " + id + " — badge allowed for this player");
                } else if (mc.field_1724 == null || !id.equals(mc.field_1724.method_5667())) {
                    VALUES.put(id, false);
                    TeloBadgeDiagnostics.logOnce("fetch:false:" + id,
                            "Firestore teloClient=false/missing for " + id
                                    + " — badge hidden for this player (launcher must call markTeloClient after login / launch)");
                }
            });
        }
    }

    private static CompletableFuture<Boolean> fetchAnyTrue(UUID uuid) {
        // UUID.toString gives the dashed lowercase form. The candidates are therefore the 32-hex
        // form and the dashed form, and the duplicate trimmed input is dropped by the set, giving
        // two document reads.
        List<String> ids = McUuidUtil.playerFirestoreDocIds(uuid.toString());
        var futs = ids.stream()
                .map(docId -> FirestoreClient.getDocument("players/" + docId))
                .toArray(CompletableFuture[]::new);
        if (futs.length == 0) {
            return CompletableFuture.completedFuture(false);
        }
        // allOf completes exceptionally if any read fails, so one failed document sends the whole
        // lookup to the error branch, even when another document held true.
        return CompletableFuture.allOf(futs).thenApply(v -> {
            for (CompletableFuture<Optional<JsonObject>> fu : futs) {
                Boolean t = fu.join()
                        .map(FirestoreClient::readTeloClientFlag)
                        .orElse(false);
                if (t) {
                    return true;
                }
            }
            return false;
        });
    }
}
