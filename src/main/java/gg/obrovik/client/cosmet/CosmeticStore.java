/*
 * Keeps the local player's owned cosmetic ids, the committed and previewed equipped state, and a
 * per-UUID cache of other players' equipped state, all filled from Firestore through
 * FirestoreClient. onJoin sets the profile and starts a refresh, and tick then re-reads every 80
 * ticks and throttles fetches for each other player in the level. Network results arrive on HTTP
 * threads and are merged under LOCK inside mc.execute. A wardrobe calls setPreview, then
 * applyPreviewToFirestore or revertPreviewToCommitted. equipGeneration and localEquipAuthoritative
 * stop a refresh begun before a local equip from overwriting that equip.
 */
package gg.obrovik.client.cosmet;

import com.google.gson.JsonObject;

import gg.obrovik.client.TeloMod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_742;

/** Firestore-backed ownership, equipped state, and preview cache; shared state is guarded by {@link #LOCK}. */
public final class CosmeticStore {
    /**
     * Single monitor for profileId, OWNED, committed, preview, REMOTE and equipGeneration; the
     * volatile flags and remotePrefetchAtMs are also touched outside it.
     */
    private static final Object LOCK = new Object();

    /**
     * Counts ticks while a player exists; tick refreshes whenever it is a multiple of 80. clear
     * never resets it.
     */
    private static int tickCounter;
    /**
     * Null until onJoin; while null, refreshAllAsync does nothing and applyPreviewToFirestore
     * commits locally without patching.
     */
    private static UUID profileId;

    /**
     * Union of ownedCosmetics ids across every players/ doc for the profile, replaced wholesale on
     * each refresh.
     */
    private static final Set<String> OWNED = new HashSet<>();
    /**
     * Last equipped state accepted as real, either from a Firestore refresh or from a local equip.
     */
    private static EquippedCosmetics committed = EquippedCosmetics.EMPTY;
    /**
     * What the local player renders; it differs from committed while the wardrobe edits it.
     */
    private static EquippedCosmetics preview = EquippedCosmetics.EMPTY;
    /**
     * Other players' equipped state by UUID, filled by prefetchPlayerCosmetics; an unknown UUID
     * renders as EMPTY.
     */
    private static final Map<UUID, EquippedCosmetics> REMOTE = new HashMap<>();

    /** When was each remote player’s equipped cosmetics last requested (ms). */
    private static final ConcurrentHashMap<UUID, Long> remotePrefetchAtMs =
            new ConcurrentHashMap<>();
    /**
     * Set by setPreview; while true, a refresh may still update committed but leaves preview alone
     * so in-progress edits survive.
     */
    private static volatile boolean previewDirty;
    /** After a local equip, a Firestore refresh must not replace committed with a doc that has nothing equipped. */
    private static volatile boolean localEquipAuthoritative;
    /** Bumped by each local equip and when its patch lands; a refresh begun before that keeps its stale equipped state out. */
    private static int equipGeneration;

    private CosmeticStore() {
    }

    /**
     * Drops all session state; tickCounter and equipGeneration are not reset.
     */
    public static void clear() {
        synchronized (LOCK) {
            profileId = null;
            OWNED.clear();
            committed = EquippedCosmetics.EMPTY;
            preview = EquippedCosmetics.EMPTY;
            REMOTE.clear();
        }
        // remotePrefetchAtMs is a concurrent map and the flags are volatile, so these resets sit
        // outside LOCK.
        remotePrefetchAtMs.clear();
        previewDirty = false;
        localEquipAuthoritative = false;
    }

    /**
     * Returns early without a player; otherwise resets both equipped states to EMPTY but keeps
     * OWNED and REMOTE until the refresh it starts replaces OWNED.
     */
    public static void onJoin(class_310 mc) {
        class_742 p = mc.field_1724;
        if (p == null) {
            return;
        }
        UUID id = p.method_5667();
        synchronized (LOCK) {
            profileId = id;
            preview = EquippedCosmetics.EMPTY;
            committed = EquippedCosmetics.EMPTY;
        }
        previewDirty = false;
        localEquipAuthoritative = false;
        refreshAllAsync(mc);
    }

    public static void tick(class_310 mc) {
        if (mc.field_1724 == null) {
            return;
        }
        tickCounter++;
        if (tickCounter % 80 == 0) {
            refreshAllAsync(mc);
        }
        class_638 level = mc.field_1687;
        if (level != null) {
            // Skips the local player by UUID and asks for every other listed player; the per-UUID
            // throttle in maybePrefetchRemoteCosmetics keeps this from fetching on each tick.
            for (var other : level.method_18456()) {
                if (other.method_5667().equals(mc.field_1724.method_5667())) {
                    continue;
                }
                maybePrefetchRemoteCosmetics(other.method_5667());
            }
        }
    }

    /** Whether any cosmetic slot is shown. */
    private static boolean hasEquippedCosmetics(EquippedCosmetics e) {
        return e.showCapes() || e.showWings() || e.showTails() || e.showBandana() || e.showPet();
    }

    /**
     * Rejects a result when no cosmetics doc came back (404, HTTP error and parse failure all
     * yield empty), and when a local equip shows something but the fetched doc shows nothing, such
     * as a patch that has not landed yet. Any other fetched state wins.
     */
    private static boolean shouldApplyFirestoreEquipped(EquippedCosmetics firestoreEq, boolean docPresent) {
        if (!docPresent) {
            return false;
        }
        synchronized (LOCK) {
            // Called with LOCK already held from refreshAllAsync; Java monitors are reentrant, so
            // the nested synchronized is fine.
            if (localEquipAuthoritative && hasEquippedCosmetics(committed) && !hasEquippedCosmetics(firestoreEq)) {
                return false;
            }
            return true;
        }
    }

    private static void refreshAllAsync(class_310 mc) {
        UUID id;
        int gen;
        // id and gen are read together so the later generation check compares against the state at
        // the moment the requests were sent.
        synchronized (LOCK) {
            id = profileId;
            gen = equipGeneration;
        }
        if (id == null) {
            return;
        }
        // One GET per players/ doc id from McUuidUtil plus one GET for the cosmetics doc, all
        // started at once.
        List<String> playerIds = McUuidUtil.playerFirestoreDocIds(id.toString());
        String cosmeticsPath = "cosmetics/" + McUuidUtil.cosmeticsDocId(id);
        List<CompletableFuture<Optional<JsonObject>>> playerFuts = new ArrayList<>();
        for (String docId : playerIds) {
            playerFuts.add(FirestoreClient.getDocument("players/" + docId));
        }
        CompletableFuture<Optional<JsonObject>> cosFut = FirestoreClient.getDocument(cosmeticsPath);
        // allOf takes one array of every future, with the cosmetics future in the last slot; two
        // player ids give an array of length 3.
        CompletableFuture<?>[] arr = new CompletableFuture[playerFuts.size() + 1];
        for (int i = 0; i < playerFuts.size(); i++) {
            arr[i] = playerFuts.get(i);
        }
        arr[playerFuts.size()] = cosFut;
        // Runs on whichever thread completes the last future, so join never blocks here. If any
        // request failed exceptionally, allOf fails too and this whole step is skipped.
        CompletableFuture.allOf(arr).thenRun(() -> {
            Set<String> ownedUnion = new HashSet<>();
            // Counts found docs so the log reads, for example, 1/2 when only one of two players
            // docs exists.
            int presentDocs = 0;
            for (CompletableFuture<Optional<JsonObject>> fut : playerFuts) {
                Optional<JsonObject> pd = fut.join();
                if (pd.isPresent()) {
                    presentDocs++;
                    ownedUnion.addAll(FirestoreClient.readOwnedCosmeticStrings(pd.get()));
                }
            }
            TeloMod.LOGGER.info("[Telo] cosmetics refresh: playerDocsPresent={}/{}, owned={} item(s) {}",
                    presentDocs, playerFuts.size(), ownedUnion.size(), ownedUnion);
            Optional<JsonObject> cosDoc = cosFut.join();
            EquippedCosmetics eq = FirestoreClient.readEquippedCosmetics(cosDoc.orElse(null));
            boolean docPresent = cosDoc.isPresent();
            // The merge goes through mc.execute rather than changing state on the HTTP thread.
            mc.execute(() -> {
                synchronized (LOCK) {
                    // Ownership is replaced even when the equipped state is rejected below.
                    OWNED.clear();
                    OWNED.addAll(ownedUnion);
                    // gen differs when applyPreviewToFirestore ran after this refresh began, for
                    // example snapshot 4, equip bumps to 5, patch result to 6; the stale result
                    // then leaves committed alone. Accepting a doc ends local authority.
                    if (gen == equipGeneration && shouldApplyFirestoreEquipped(eq, docPresent)) {
                        committed = eq;
                        localEquipAuthoritative = false;
                    }
                    // Without pending edits the preview follows committed, even when committed was
                    // not changed.
                    if (!previewDirty) {
                        preview = committed;
                    }
                }
            });
        });
    }

    /** Force a full Firestore refresh. */
    public static void refreshSoon(class_310 mc) {
        refreshAllAsync(mc);
    }

    public static UUID profileId() {
        synchronized (LOCK) {
            return profileId;
        }
    }

    /** Dev: system property that makes normal capes and pets count as owned locally. */
    public static boolean devOwnCapesEnabled() {
        // Boolean.getBoolean is true only when the property exists and equals "true", ignoring
        // case.
        return Boolean.getBoolean("telo.cosmetics.devOwnCapes");
    }

    /** Wardrobe / Firestore ownership only — no {@code telo.cosmetics.devOwnCapes} bypass; null or empty ids count as owned. */
    public static boolean wardrobeOwns(String shopId) {
        if (shopId == null || shopId.isEmpty()) {
            return true;
        }
        synchronized (LOCK) {
            return OWNED.contains(shopId);
        }
    }

    /** Ownership check; with the dev flag, {@code cape_n_1} … {@code cape_n_55} and pets count as owned. */
    public static boolean owns(String shopId) {
        // The dev checks come first; a suffix that does not parse, such as cape_n_x, or lies
        // outside 1 to 55 falls through to OWNED. Example: cape_n_12 parses to 12 and counts as
        // owned, while cape_n_60 is looked up in OWNED.
        if (shopId != null && devOwnCapesEnabled() && shopId.startsWith("cape_n_")) {
            try {
                int n = Integer.parseInt(shopId.substring("cape_n_".length()));
                if (n >= 1 && n <= 55) {
                    return true;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        if (shopId != null && devOwnCapesEnabled() && shopId.startsWith("pet_")) {
            return true;
        }
        // A null id reaches here, and HashSet.contains(null) is false, unlike wardrobeOwns which
        // treats null as owned.
        synchronized (LOCK) {
            return OWNED.contains(shopId);
        }
    }

    public static Set<String> ownedSnapshot() {
        synchronized (LOCK) {
            // Immutable copy so callers can iterate without holding LOCK.
            return Set.copyOf(OWNED);
        }
    }

    public static EquippedCosmetics committed() {
        synchronized (LOCK) {
            return committed;
        }
    }

    public static EquippedCosmetics preview() {
        synchronized (LOCK) {
            return preview;
        }
    }

    /**
     * Marks the preview dirty so periodic refreshes stop overwriting it until it is applied or
     * reverted.
     */
    public static void setPreview(EquippedCosmetics eq) {
        synchronized (LOCK) {
            preview = eq;
        }
        previewDirty = true;
    }

    /**
     * Also clears local authority, so the next refresh may replace committed even with a doc that
     * shows nothing.
     */
    public static void revertPreviewToCommitted() {
        synchronized (LOCK) {
            preview = committed;
        }
        previewDirty = false;
        localEquipAuthoritative = false;
    }

    /** Local player gets the preview; others get their cached remote state. */
    public static EquippedCosmetics getForRender(UUID uuid) {
        // The player is checked on every call; before a player exists, even the local UUID is
        // looked up in REMOTE.
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null && uuid.equals(mc.field_1724.method_5667())) {
            return preview();
        }
        synchronized (LOCK) {
            return REMOTE.getOrDefault(uuid, EquippedCosmetics.EMPTY);
        }
    }

    public static void cacheRemote(UUID uuid, EquippedCosmetics eq) {
        synchronized (LOCK) {
            REMOTE.put(uuid, eq);
        }
    }

    /**
     * Checks each shown slot by mapping its id to a shop id through CosmeticCatalog and calling
     * owns, so the dev flag applies; hidden slots are not checked. Math.max(1, ...) turns ids of 0
     * or below into 1, so capeId 0 is checked as cape 1.
     */
    private static boolean previewOwnershipOk(EquippedCosmetics e) {
        if (e.showWings()) {
            String sid = CosmeticCatalog.wingShopId(CosmeticCatalog.wingIndex0FromWingsId(e.wingsId()));
            if (!owns(sid)) {
                return false;
            }
        }
        if (e.showCapes()) {
            // capeType 1 selects the animated cape from aCapeId; any other value uses capeId.
            if (e.capeType() == 1) {
                String sid = CosmeticCatalog.capeAnimatedShopId(Math.max(1, e.aCapeId()));
                if (!owns(sid)) {
                    return false;
                }
            } else {
                String sid = CosmeticCatalog.capeNormalShopId(Math.max(1, e.capeId()));
                if (!owns(sid)) {
                    return false;
                }
            }
        }
        if (e.showTails() && !owns(CosmeticCatalog.tailShopId(Math.max(1, e.tailsId())))) {
            return false;
        }
        if (e.showBandana() && !owns(CosmeticCatalog.bandanaShopId(Math.max(1, e.bandanaId())))) {
            return false;
        }
        // petId is passed unchanged, without the clamp used for the other slots.
        if (e.showPet() && !owns(CosmeticCatalog.shopIdForPetIndex(e.petId()))) {
            return false;
        }
        return true;
    }

    /**
     * Commits the preview locally, then patches it to Firestore; completes {@code false} only when the
     * preview includes unowned cosmetics.
     */
    public static CompletableFuture<Boolean> applyPreviewToFirestore(class_310 mc) {
        UUID id;
        EquippedCosmetics toWrite;
        // id and preview are read in one LOCK section so the written state belongs to the profile
        // read with it.
        synchronized (LOCK) {
            id = profileId;
            toWrite = preview;
        }
        // On refusal nothing changes: preview stays dirty and committed keeps its old value.
        if (!previewOwnershipOk(toWrite)) {
            TeloMod.LOGGER.warn("[Telo] Blocked equip — preview includes unowned cosmetics");
            return CompletableFuture.completedFuture(false);
        }
        // Commits before the network write so the local player sees the change at once; the
        // generation bump makes any refresh already in flight discard its equipped state.
        synchronized (LOCK) {
            committed = toWrite;
            preview = toWrite;
            previewDirty = false;
            localEquipAuthoritative = true;
            equipGeneration++;
        }
        // With no profile there is no doc to patch, so the local commit alone counts as success.
        if (id == null) {
            return CompletableFuture.completedFuture(true);
        }
        String path = "cosmetics/" + McUuidUtil.cosmeticsDocId(id);
        // The update mask names every equipped field, so all twelve are written while other fields
        // of the doc are left alone.
        return FirestoreClient.patchDocument(path, FirestoreClient.equippedToFirestoreFields(toWrite),
                EquippedCosmetics.allFirestoreFieldPaths())
                .thenApply(ok -> {
                    synchronized (LOCK) {
                        // A second bump discards refreshes started between the local commit and
                        // the patch result, as they may have read the doc before it changed; it
                        // runs whether or not the patch succeeded.
                        equipGeneration++;
                    }
                    if (!ok) {
                        TeloMod.LOGGER.warn("[Telo] Firestore sync failed; cosmetics kept locally");
                    }
                    // A failed patch still completes true because the local commit is kept and
                    // only logged.
                    return true;
                });
    }

    /**
     * Minimum gap between fetches for one UUID: 25 000 ms, that is 25 seconds.
     */
    private static final long REMOTE_PREFETCH_MIN_MS = 25_000L;

    /**
     * Remote players: fetch {@code cosmetics/{uuid}} (equipped state) from Firestore.
     * Throttled per UUID; never runs for the local player.
     */
    public static void maybePrefetchRemoteCosmetics(UUID uuid) {
        if (uuid == null) {
            return;
        }
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null && uuid.equals(mc.field_1724.method_5667())) {
            return;
        }
        final long now = System.currentTimeMillis();
        // compute is atomic per key in ConcurrentHashMap, so callers in the same window start at
        // most one fetch. Example: last fetch at 10 000 ms, a call at 30 000 ms sees 20 000 < 25
        // 000 and keeps 10 000; a call at 36 000 ms fetches and stores 36 000. The time is taken
        // when the request starts, not when it finishes.
        remotePrefetchAtMs.compute(uuid, (id, last) -> {
            if (last != null && now - last < REMOTE_PREFETCH_MIN_MS) {
                return last;
            }
            prefetchPlayerCosmetics(id);
            return now;
        });
    }

    /** One-shot fetch of {@code cosmetics/{uuid}} into the remote cache; a missing doc caches nothing equipped. */
    public static void prefetchPlayerCosmetics(UUID uuid) {
        if (uuid == null) {
            return;
        }
        String path = "cosmetics/" + McUuidUtil.cosmeticsDocId(uuid);
        // An HTTP error or parse failure also gives an empty Optional from getDocument and is
        // cached as EMPTY; a request that fails exceptionally leaves the cache untouched.
        FirestoreClient.getDocument(path).thenAccept(opt -> class_310.method_1551().execute(() -> {
            EquippedCosmetics eq = opt.map(FirestoreClient::readEquippedCosmetics).orElse(EquippedCosmetics.EMPTY);
            cacheRemote(uuid, eq);
        }));
    }
}
