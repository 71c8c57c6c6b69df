package gg.obrovik.client.core.render;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.MinimapMod;
import gg.obrovik.client.core.modules.WaypointsMod;
import gg.obrovik.client.gui.leafport.util.GuiUtils;
import gg.obrovik.client.gui.leafport.util.TextureHelper;
import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_156;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2806;
import net.minecraft.class_2818;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3486;
import net.minecraft.class_3620;
import net.minecraft.class_638;

/**
 * Terrain minimap.
 *
 * Chunks around the player are queued and scanned on the Minecraft worker
 * pool; each scan reads the surface heightmap (falling back to a top-down
 * scan of the column) and stores one ARGB colour per column. The render
 * thread copies the cached chunk tiles into a texture, which is drawn
 * rotated with the player's yaw and slightly enlarged so rotated corners
 * never show a hole.
 */
public class MinimapRenderer {

    private static final class_310 mc = class_310.method_1551();
    private static final class_2960 TEX_ID = class_2960.method_60655("leafclient", "minimap_surface");

    private static class_1043 gpuTex;
    private static boolean registered = false;
    private static int cachedDim = 0;
    private static class_638 cachedWorld;
    private static int prevPX = Integer.MIN_VALUE, prevPZ = Integer.MIN_VALUE;
    private static volatile boolean textureDirty = true;
    // Minimum ms between texture rebuilds. 50ms = 20 Hz.
    // Raise this if FPS is a concern.
    private static long lastRebuildMs = 0;
    private static final long MIN_REBUILD_INTERVAL_MS = 50;

    // ── Chunk-based surface cache ────────────────────────────────────────────
    // Each chunk is CHUNK_PX×CHUNK_PX image pixels, one image pixel per block.
    private static final int CHUNK_PX = 16;
    // Pixels in one chunk tile (16 × 16).
    private static final int CHUNK_TILE_SIZE = CHUNK_PX * CHUNK_PX; // 256
    // Cache size above which distant chunks are evicted.
    private static final int MAX_CACHED_CHUNKS = 600;
    // Maximum chunks one worker run scans before it stops.
    private static final int SCAN_BATCH = 4;

    // chunkKey → int[256] of ARGB values, product of scanning the chunk's surface.
    private static final ConcurrentHashMap<Long, int[]> tileCache = new ConcurrentHashMap<>();
    // Scan dedupe so we don't keep enqueueing the same chunk.
    private static final ConcurrentHashMap<Long, Boolean> queuedChunks = new ConcurrentHashMap<>();
    // chunkKey → epoch ms of last failed scan attempt. Failed chunks are
    // retried only after FAIL_RETRY_MS so the same failing chunk isn't
    // rescanned in a tight loop.
    private static final ConcurrentHashMap<Long, Long> chunkScanFailedAt = new ConcurrentHashMap<>();
    private static final long FAIL_RETRY_MS = 1500;
    // Scan queue — drives the pool worker.
    private static final Deque<Long> scanQueue = new ArrayDeque<>();
    private static final Object queueLock = new Object();
    private static final AtomicBoolean scanWorkerActive = new AtomicBoolean(false);
    // Raised by cleanup under queueLock; a worker started before it stores no more tiles.
    private static volatile int scanGeneration = 0;

    private static int lastQueuedCx = Integer.MIN_VALUE;
    private static int lastQueuedCz = Integer.MIN_VALUE;
    private static long lastQueuedMs = 0;
    // ────────────────────────────────────────────────────────────────────────

    public static void captureCurrentFrame() {
    }

    public static void uploadAfterBlit() {
    }

    public static void render(class_332 context, int screenWidth, int screenHeight) {
        MinimapMod minimapMod = CrosshairClient.modManager.getMod(MinimapMod.class);
        if (minimapMod == null || !minimapMod.isEnabled()) {
            cleanup();
            return;
        }
        // Without a player or world, this returns without cleanup, so the caches survive.
        if (mc.field_1724 == null || mc.field_1687 == null)
            return;
        // Another world (dimension change, other server) must not show the old world's tiles.
        if (mc.field_1687 != cachedWorld) { cleanup(); cachedWorld = mc.field_1687; }

        final float scale = CrosshairModSettingsFileManager.getHudScale("MINIMAP");
        int displaySize = (int) (minimapMod.getDisplaySize() * scale);
        int mapSize = minimapMod.getMapSize();

        ensureTexture(mapSize);
        if (gpuTex == null)
            return;

        int px = (int) Math.floor(mc.field_1724.method_23317());
        int pz = (int) Math.floor(mc.field_1724.method_23321());
        // Moves within the same block do not mark the texture dirty, since the image has one pixel
        // per block.
        if (px != prevPX || pz != prevPZ) {
            prevPX = px;
            prevPZ = pz;
            textureDirty = true;
        }

        // Queue all chunks the minimap view will reach. The scan worker drains
        // the queue on the pool, so this never blocks the render thread.
        queueChunksAround(px, pz, mapSize);
        kickScanWorkerIfNeeded();

        // Throttle rebuildTexture() to at most once per
        // MIN_REBUILD_INTERVAL_MS (50 ms = 20 Hz).
        long now = System.currentTimeMillis();
        // If the texture is dirty but the interval has not passed, it stays dirty and is rebuilt
        // on a later frame.
        if (textureDirty && (now - lastRebuildMs) >= MIN_REBUILD_INTERVAL_MS) {
            rebuildTexture(px, pz, mapSize);
            lastRebuildMs = now;
        }

        Map<String, Object> hudPos = CrosshairModSettingsFileManager.getHudPosition("MINIMAP");
        // A missing or negative stored position falls back to the top-right corner with a 10 px
        // margin. That position is saved, so it stays on later frames.
        int x = hudPos != null && hudPos.containsKey("x") ? ((Number) hudPos.get("x")).intValue() : -1;
        int y = hudPos != null && hudPos.containsKey("y") ? ((Number) hudPos.get("y")).intValue() : -1;
        if (x < 0 || y < 0) {
            x = screenWidth - displaySize - 10;
            y = 10;
            CrosshairModSettingsFileManager.saveHudPosition("MINIMAP", x, y);
        }

        paintHud(context, x, y, displaySize, minimapMod);

        if (minimapMod.isShowCoordinates())
            paintCoords(context, x, y, displaySize);
    }

    public static void cleanup() {
        // The queue is cleared under the same lock the worker polls with.
        synchronized (queueLock) {
            scanQueue.clear();
            scanGeneration++;
        }
        queuedChunks.clear();
        tileCache.clear();
        if (gpuTex != null) {
            gpuTex.close();
            gpuTex = null;
        }
        if (registered) {
            mc.method_1531().method_4615(TEX_ID);
            registered = false;
        }
        cachedDim = 0;
        prevPX = Integer.MIN_VALUE;
        textureDirty = true;
    }

    // ── Chunk utilities ──────────────────────────────────────────────────────

    private static long chunkKey(int cx, int cz) {
        // Packs cx into the high 32 bits and cz into the low 32. cz must be masked, or sign
        // extension of a negative cz would fill the high half; cx=1, cz=-1 gives
        // 0x00000001_FFFFFFFF.
        return ((long) cx << 32) | ((long) cz & 0xFFFFFFFFL);
    }

    private static int keyCx(long key) {
        // The arithmetic shift keeps the sign of cx, so negative chunk X values come back intact.
        return (int) (key >> 32);
    }

    private static int keyCz(long key) {
        // The narrowing cast restores a negative cz from its low bits, e.g. 0xFFFFFFFF becomes -1.
        return (int) (key & 0xFFFFFFFFL);
    }

    // ── Texture management ───────────────────────────────────────────────────

    private static void ensureTexture(int size) {
        // The texture is recreated only when the map size changes.
        if (gpuTex != null && cachedDim == size)
            return;
        if (gpuTex != null) {
            gpuTex.close();
            gpuTex = null;
            if (registered) {
                mc.method_1531().method_4615(TEX_ID);
                registered = false;
            }
        }
        try {
            class_1011 img = new class_1011(size, size, false);
            // The fill is the same grey used for unscanned or empty columns.
            for (int i = 0; i < size; i++)
                for (int j = 0; j < size; j++)
                    img.method_4305(i, j, 0xFF2D2D2D);
            gpuTex = new class_1043(() -> "leaf_minimap", img);
            mc.method_1531().method_4616(TEX_ID, gpuTex);
            registered = true;
            cachedDim = size;
            textureDirty = true;
        } catch (Exception e) {
            // On failure this also clears every cache, and render() returns because gpuTex is
            // null.
            cleanup();
        }
    }

    // ── Chunk scheduling ─────────────────────────────────────────────────────

    /**
     * Queues every chunk the map view will reach (view bounds + 16 blocks of
     * padding so we have data ready before the player walks in). Chunks already
     * cached, queued or recently failed are skipped; chunks within one chunk of
     * the player jump to the FRONT of the queue so nearby terrain comes first.
     */
    private static void queueChunksAround(int px, int pz, int mapSize) {
        // Throttle: only rebuild the queue every ~1 second or when the player
        // crosses a chunk boundary, not every frame.
        int playerCx = px >> 4, playerCz = pz >> 4;
        long now = System.currentTimeMillis();
        boolean chunkMoved = playerCx != lastQueuedCx || playerCz != lastQueuedCz;
        boolean timeElapsed = (now - lastQueuedMs) >= 1000;
        if (!chunkMoved && !timeElapsed)
            return;
        lastQueuedCx = playerCx;
        lastQueuedCz = playerCz;
        lastQueuedMs = now;
        // Example: mapSize 128 at px=0 gives blocks -80..80, so chunks -5..5, which is 11 per axis
        // and 121 chunks.
        int half = mapSize / 2;
        int padding = CHUNK_PX; // one extra chunk on each side
        int minWX = px - half - padding, maxWX = px + half + padding;
        int minWZ = pz - half - padding, maxWZ = pz + half + padding;

        // >> 4 rounds toward negative infinity, so block -1 falls in chunk -1 and block -17 in
        // chunk -2, matching chunk coordinates.
        int cxMin = minWX >> 4, cxMax = maxWX >> 4;
        int czMin = minWZ >> 4, czMax = maxWZ >> 4;

        for (int cx = cxMin; cx <= cxMax; cx++) {
            for (int cz = czMin; cz <= czMax; cz++) {
                long key = chunkKey(cx, cz);
                if (tileCache.containsKey(key))
                    continue;
                Long failedAt = chunkScanFailedAt.get(key);
                if (failedAt != null && System.currentTimeMillis() - failedAt < FAIL_RETRY_MS)
                    continue;
                // putIfAbsent is the atomic claim, so only the caller that inserts the mark
                // enqueues the chunk. The worker removes the mark once it is done, so the chunk
                // can be queued again only after that.
                if (queuedChunks.putIfAbsent(key, Boolean.TRUE) != null)
                    continue;
                // Priority lane: chunks near the player go to the front.
                synchronized (queueLock) {
                    int dCx = Math.abs(cx - playerCx), dCz = Math.abs(cz - playerCz);
                    // Chebyshev distance of at most 1 is the 3×3 block around the player. Since
                    // each one is pushed to the front, they are scanned in reverse loop order, but
                    // ahead of all farther chunks.
                    if (Math.max(dCx, dCz) <= 1)
                        scanQueue.offerFirst(key);
                    else
                        scanQueue.offerLast(key);
                }
            }
        }

        // Soft-evict distant chunks to keep memory tight on long walks.
        if (tileCache.size() > MAX_CACHED_CHUNKS) {
            // Eviction keeps a square of mapSize/16 + 4 chunks, which is wider than the square
            // that gets queued. For mapSize 128 that is 12 chunks against about 6. Tiles still in
            // view are therefore not dropped.
            int viewRadius = (mapSize / CHUNK_PX) + 4;
            tileCache.entrySet().removeIf(e -> {
                int cx = keyCx(e.getKey());
                int cz = keyCz(e.getKey());
                return Math.max(Math.abs(cx - playerCx), Math.abs(cz - playerCz)) > viewRadius;
            });
        }
    }

    /**
     * Kicks a single pool worker (if not already running) to drain up to
     * SCAN_BATCH chunks from the scan queue. Scanning runs on the Minecraft
     * worker pool so the render thread never blocks on it.
     */
    private static void kickScanWorkerIfNeeded() {
        // The emptiness check avoids submitting a task that would find nothing to do.
        synchronized (queueLock) {
            if (scanQueue.isEmpty())
                return;
        }
        // The CAS lets only one worker run at a time. Each run scans at most SCAN_BATCH chunks and
        // then exits, and later frames start the next run.
        if (!scanWorkerActive.compareAndSet(false, true))
            return;

        final int generation = scanGeneration;
        class_156.method_18349().execute(() -> {
            try {
                int scanned = 0;
                while (scanned < SCAN_BATCH && generation == scanGeneration) {
                    Long key;
                    synchronized (queueLock) {
                        key = scanQueue.poll();
                    }
                    if (key == null)
                        break;

                    class_638 world = mc.field_1687;
                    if (world == null) {
                        queuedChunks.remove(key);
                        // Entries still in the queue stay there for a later run once a world is
                        // present again.
                        break;
                    }

                    int cx = keyCx(key), cz = keyCz(key);
                    // Unloaded chunks use up a batch slot but are not marked failed. Dropping the
                    // mark lets the next queue pass, at most 1 s later, enqueue them again.
                    if (!world.method_8393(cx, cz)) {
                        // Chunk isn't loaded; drop it so a later pass can queue it again.
                        queuedChunks.remove(key);
                        scanned++;
                        continue;
                    }

                    int[] tile = scanChunk(world, cx, cz);
                    if (tile != null) {
                        synchronized (queueLock) {
                            if (generation == scanGeneration)
                                tileCache.put(key, tile);
                        }
                        chunkScanFailedAt.remove(key);
                        // textureDirty is volatile because it is written here on a pool thread and
                        // read on the render thread.
                        textureDirty = true;
                    } else {
                        // Chunk data wasn't ready. Remember when we failed so we
                        // retry after FAIL_RETRY_MS.
                        chunkScanFailedAt.put(key, System.currentTimeMillis());
                    }
                    // A failed chunk loses its queued mark here, but queueChunksAround still skips
                    // it until FAIL_RETRY_MS has passed.
                    queuedChunks.remove(key);
                    scanned++;
                }
            } catch (Exception ignored) {
                // Never let the worker die from a world-change race.
            } finally {
                // This runs even after an exception, so a later kick can always start a new
                // worker.
                scanWorkerActive.set(false);
            }
        });
    }

    // ── Chunk scanning ───────────────────────────────────────────────────────

    /**
     * Scans one chunk and produces an ARGB int[256] (index = localZ*16 +
     * localX).
     * Returns null if the chunk isn't available or fewer than CHUNK_PX
     * columns have a surface block.
     *
     * Surface selection per column:
     * 1) If the chunk has a surface heightmap, take the first non-air block at
     * the heightmap value or up to two blocks below it.
     * 2) Otherwise, or if nothing was found there, scan the column top-down
     * for the first non-air block.
     * 3) Shadow: each column is compared with its diagonal neighbour.
     */
    private static int[] scanChunk(class_1937 world, int chunkX, int chunkZ) {
        class_2818 chunk;
        try {
            var provider = world.method_8398();
            var iChunk = provider.method_12121(chunkX, chunkZ, class_2806.field_12803, false);
            // Any result other than class_2818 is handled like an unavailable chunk and counts as
            // a failed scan.
            chunk = iChunk instanceof class_2818 wc ? wc : null;
        } catch (Exception e) {
            return null;
        }
        if (chunk == null)
            return null;

        boolean hasHeightmap = chunk.method_39295(class_2902.class_2903.field_13202);
        int[] tile = new int[CHUNK_PX * CHUNK_PX];
        int[] surfY = new int[CHUNK_PX * CHUNK_PX];
        int minY = world.method_31607();
        int maxY = minY + world.method_31605() - 1;
        int validCount = 0;

        class_2338.class_2339 mp = new class_2338.class_2339();

        for (int lz = 0; lz < CHUNK_PX; lz++) {
            for (int lx = 0; lx < CHUNK_PX; lx++) {
                // OR works for negative chunks too, because the low 4 bits of chunkX << 4 are
                // always zero: chunkX=-1, lx=5 gives -16 | 5 = -11.
                int wx = (chunkX << 4) | lx;
                int wz = (chunkZ << 4) | lz;
                // Row-major by z, which is the same index rebuildTexture reads with lz * CHUNK_PX
                // + lx.
                int i = lz * CHUNK_PX + lx;

                try {
                    int topY = Integer.MIN_VALUE;
                    class_2680 topState = null;

                    // ── Step 1: check the heightmap value and up to 2 blocks below ──────────
                    if (hasHeightmap) {
                        int startY = chunk.method_12005(class_2902.class_2903.field_13202, lx, lz);
                        for (int skip = 0; skip <= 2; skip++) {
                            int cy = startY - skip;
                            // Heights outside the world's vertical range are skipped, not clamped.
                            if (cy < minY || cy > maxY)
                                continue;
                            mp.method_10103(wx, cy, wz);
                            class_2680 st = chunk.method_8320(mp);
                            if (st != null && !st.method_26215()) {
                                topY = cy;
                                topState = st;
                                break;
                            }
                        }
                    }
                    // ── Step 2: nothing found near the heightmap (or no heightmap):
                    // scan the whole column top-down.
                    if (topY == Integer.MIN_VALUE) {
                        for (int y = maxY; y >= minY; y--) {
                            mp.method_10103(wx, y, wz);
                            class_2680 st = chunk.method_8320(mp);
                            if (st != null && !st.method_26215()) {
                                topY = y;
                                topState = st;
                                break;
                            }
                        }
                    }
                    // A column with no block gets the default grey and a MIN_VALUE height, so the
                    // shading pass leaves it alone.
                    if (topY == Integer.MIN_VALUE || topState == null) {
                        surfY[i] = Integer.MIN_VALUE;
                        tile[i] = 0xFF2D2D2D;
                        continue;
                    }

                    // mp still points at the surface block.
                    int color = blockColor(world, mp, topState);

                    surfY[i] = topY;
                    tile[i] = color;
                    validCount++;
                } catch (Exception e) {
                    surfY[i] = Integer.MIN_VALUE;
                    tile[i] = 0xFF2D2D2D;
                }
            }
        }

        // A chunk with fewer than 16 columns that have a surface returns null. The worker then
        // records this as a failure and retries it later.
        if (validCount < CHUNK_PX) // require at least CHUNK_PX columns with a surface
            return null;

        // ── Pass 2: neighbor-based top-view shadow ─────────────────────────────
        // Compare each column to its diagonal (+X, +Z) neighbor. A higher
        // neighbor darkens the column, a lower one lightens it. The height
        // difference is capped at 4 so cliffs don't look wrong.
        for (int lz = 0; lz < CHUNK_PX - 1; lz++) {
            for (int lx = 0; lx < CHUNK_PX - 1; lx++) {
                int i = lz * CHUNK_PX + lx;
                int ni = (lz + 1) * CHUNK_PX + (lx + 1);
                int y0 = surfY[i];
                int y1 = surfY[ni];
                if (y0 == Integer.MIN_VALUE || y1 == Integer.MIN_VALUE)
                    continue;
                if (y0 != y1) {
                    if (y1 > y0) {
                        float s = -0.12f * Math.min(y1 - y0, 4);
                        tile[i] = shade(tile[i], s);
                    } else {
                        float s = 0.08f * Math.min(y0 - y1, 4);
                        tile[i] = shade(tile[i], s);
                    }
                }
            }
        }

        return tile;
    }

    // ── Texture rebuild: copy chunk pixels into the render texture ───────────

    private static void rebuildTexture(int px, int pz, int mapSize) {
        if (gpuTex == null)
            return;
        class_1011 img = gpuTex.method_4525();
        if (img == null)
            return;

        int half = mapSize / 2;

        // Current chunk tile reference — reused while consecutive pixels stay in one chunk.
        int lastCx = Integer.MIN_VALUE, lastCz = Integer.MIN_VALUE;
        int[] tile = null;

        // i walks X and j walks Z, and both are written mirrored. With mapSize 128, i=0 (wx =
        // px-64) lands in column 127.
        for (int i = 0; i < mapSize; i++) {
            int wx = px + (i - half);
            int cx = wx >> 4;
            // The mask gives a local coordinate of 0..15 even for negative wx: -1 & 15 = 15.
            int lx = wx & (CHUNK_PX - 1);
            for (int j = 0; j < mapSize; j++) {
                int wz = pz + (j - half);
                int cz = wz >> 4;
                int lz = wz & (CHUNK_PX - 1);

                int rgb = 0xFF2D2D2D; // default dark gray (chunk not scanned yet)

                // With j as the inner loop, cz changes every 16 pixels, so the cached tile is
                // reused at most that long.
                if (cx != lastCx || cz != lastCz) {
                    tile = tileCache.get(chunkKey(cx, cz));
                    lastCx = cx;
                    lastCz = cz;
                }
                if (tile != null) {
                    rgb = tile[lz * CHUNK_PX + lx];
                }

                // Both axes are mirrored in the image.
                img.method_61941(mapSize - 1 - i, mapSize - 1 - j, rgb);
            }
        }
        try {
            gpuTex.method_4524();
        } catch (Exception ignored) {
        }
        textureDirty = false;
    }

    // ── Block helpers ────────────────────────────────────────────────────────

    private static class_2680 safeBlock(class_1937 world, class_2338 pos) {
        try {
            class_2818 chunk = (class_2818) world.method_8398().method_12121(pos.method_10263() >> 4,
                    pos.method_10260() >> 4, class_2806.field_12803, false);
            return chunk != null ? chunk.method_8320(pos) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Map colour (0xAARRGGBB) for a surface block. Water is darkened by the
     * depth of the water column below it (counted up to 12 blocks), lava is a
     * flat orange, grass-like blocks and certain leaves use the biome tint, and
     * everything else uses its map colour.
     */
    private static int blockColor(class_1937 world, class_2338 pos, class_2680 state) {
        // Depth-based water coloring: walk down the water column until floor.
        if (state.method_26227().method_15767(class_3486.field_15517)) {
            int depth = 0;
            class_2338.class_2339 cursor = new class_2338.class_2339(pos.method_10263(), pos.method_10264(),
                    pos.method_10260());
            int y = pos.method_10264();
            while (y >= world.method_31607() && depth < 12) {
                cursor.method_33098(y);
                class_2680 s = safeBlock(world, cursor);
                if (s == null || !s.method_26227().method_15767(class_3486.field_15517))
                    break;
                depth++;
                y--;
            }
            // Deeper water is darker, down to 45% brightness.
            float k = Math.max(0.45f, 1f - depth * 0.06f);
            int rr = (int) (55 * k);
            int gg = (int) (100 * k);
            int bb = (int) (215 * k);
            return 0xFF000000 | (rr << 16) | (gg << 8) | bb;
        }
        // Lava: flat orange, ignore depth.
        if (state.method_26227().method_15767(class_3486.field_15518))
            return 0xFFE85B12;

        try {
            // Grass-like blocks use the biome grass tint, leaves the biome foliage tint.
            if (state.method_27852(class_2246.field_10219) || state.method_27852(class_2246.field_10520)
                    || state.method_27852(class_2246.field_10402) || state.method_27852(class_2246.field_10194)) {
                int rgb = world.method_23753(pos).comp_349().method_8711(pos.method_10263(), pos.method_10260());
                return 0xFF000000 | rgb;
            }
            if (state.method_27852(class_2246.field_10503)
                    || state.method_27852(class_2246.field_10539)
                    || state.method_27852(class_2246.field_10335)
                    || state.method_27852(class_2246.field_10098)
                    || state.method_27852(class_2246.field_10035)
                    || state.method_27852(class_2246.field_9988)
                    || state.method_27852(class_2246.field_37551)
                    || state.method_27852(class_2246.field_42731)) {
                int rgb = world.method_23753(pos).comp_349().method_8698();
                return 0xFF000000 | rgb;
            }
        } catch (Exception ignored) {
        }

        class_3620 mapColor = state.method_26205(world, pos);
        // A null or zero map colour falls back to mid grey.
        return mapColor != null && mapColor.field_16011 != 0 ? 0xFF000000 | mapColor.field_16011 : 0xFF707070;
    }

    /** Blend brightness by 'k' in [-1, 1]. Positive = lighter, negative = darker. */
    private static int shade(int rgb, float k) {
        int r = (rgb >> 16) & 0xFF, g = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
        if (k > 0) {
            r += (int) ((255 - r) * k);
            g += (int) ((255 - g) * k);
            b += (int) ((255 - b) * k);
        } else {
            k = -k;
            r -= (int) (r * k);
            g -= (int) (g * k);
            b -= (int) (b * k);
        }
        return 0xFF000000 | (Math.max(0, Math.min(255, r)) << 16) | (Math.max(0, Math.min(255, g)) << 8)
                | Math.max(0, Math.min(255, b));
    }

    // ── HUD compositing ───────────────────────────────────────────────────────

    private static void paintHud(class_332 context, int x, int y, int size, MinimapMod minimapMod) {
        int border = 2;

        GuiUtils.drawRoundedRect(context, x - border, y - border, size + border * 2, size + border * 2, 4, 0xB0FFFFFF);
        GuiUtils.drawRoundedRect(context, x, y, size, size, 3, 0xFF1A1A1A);

        // Draw the map rotated around the square's center. The texture is drawn
        // 1.45× the square so it covers the diagonal and corners are never
        // blank after rotation.
        context.method_44379(x, y, x + size, y + size);
        var ms = context.method_51448();
        ms.pushMatrix();
        float cx = x + size / 2f, cy = y + size / 2f;
        ms.translate(cx, cy);
        ms.rotate((float) Math.toRadians(-mc.field_1724.method_36454()));

        // 1.45 is above √2 (about 1.414), so the rotated texture covers the whole square. For size
        // 100 the texture is 145, giving a half-width of 72.5 against a half-diagonal of 70.7.
        int texDisplaySize = (int) Math.ceil(size * 1.45);
        TextureHelper.drawTexture(context, TEX_ID,
                -texDisplaySize / 2, -texDisplaySize / 2,
                0f, 0f,
                texDisplaySize, texDisplaySize,
                texDisplaySize, texDisplaySize,
                0xFFFFFFFF);

        // Waypoints
        drawWaypoints(context, size);
        ms.popMatrix();
        context.method_44380();

        // Cardinals
        float yaw = mc.field_1724.method_36454();
        float mapCx = x + size / 2f, mapCy = y + size / 2f;
        float ringR = (size / 2f) - 8f;
        // The labels are spaced 90° apart, and with yaw 0 the S label sits at the top and N at the
        // bottom.
        cardinal(context, "N", 180 - yaw, mapCx, mapCy, ringR);
        cardinal(context, "E", 270 - yaw, mapCx, mapCy, ringR);
        cardinal(context, "S", -yaw, mapCx, mapCy, ringR);
        cardinal(context, "W", 90 - yaw, mapCx, mapCy, ringR);

        // Player arrow pointing up: 1px rows that widen from the tip (top)
        // towards the tail (bottom).
        var m2 = context.method_51448();
        m2.pushMatrix();
        m2.translate(x + size / 2f, y + size / 2f);

        // This draws 9 rows from d=-5 to 3. Each row spans 2·width+1 pixels, from 1 pixel at the
        // tip to 7 pixels at the tail.
        for (int d = -5; d <= 3; d++) {
            float tNorm = (d + 5) / 8f; // 0 at tip, 1 at tail
            int width = Math.round(tNorm * 3f); // 0..+3 pixels

            // 1-pixel tall horizontal bar.
            context.method_25294(-width, d, width + 1, d + 1, 0xFFFFFFFF);
        }
        m2.popMatrix();
    }

    private static void drawWaypoints(class_332 context, int mapSize) {
        var wm = CrosshairClient.modManager.getMod(WaypointsMod.class);
        var mm = CrosshairClient.modManager.getMod(MinimapMod.class);

        if (wm == null || !wm.isEnabled() || mm == null || !mm.isShowWaypoints())
            return;

        // Pixels per block, the scale the terrain texture is drawn at in paintHud.
        float k = (float) Math.ceil(mapSize * 1.45) / mm.getMapSize();
        for (var wp : wm.getWaypoints()) {
            if (!wp.dimension.equals(WaypointsMod.currentDimension())) continue;
            // Offset of the waypoint from the player; the surrounding matrix
            // already applies the map rotation.
            float dx = (prevPX - wp.x) * k;
            float dz = (prevPZ - wp.z) * k;

            // Skip waypoints farther than mapSize on either axis.
            if (Math.abs(dx) > mapSize || Math.abs(dz) > mapSize)
                continue;

            int wx = Math.round(dx);
            int wy = Math.round(dz);

            // A 6 px black square behind a 4 px coloured one forms a 1 px outline. Alpha is forced
            // opaque.
            context.method_25294(wx - 3, wy - 3, wx + 3, wy + 3, 0xFF000000);
            context.method_25294(wx - 2, wy - 2, wx + 2, wy + 2, wp.color | 0xFF000000);
        }
    }

    private static void cardinal(class_332 ctx, String label, float deg, float cx, float cy, float r) {
        double ang = Math.toRadians(deg);
        float ax = Math.abs((float) Math.cos(ang));
        float ay = Math.abs((float) Math.sin(ang));
        // Dividing by the larger of |cos| and |sin| puts the labels on a square of half-side r
        // rather than a circle, matching the square map. At 45° the label lands at (r, r) from the
        // centre.
        float scale = r / Math.max(ax, ay);
        float tx = cx + scale * (float) Math.sin(ang);
        float ty = cy - scale * (float) Math.cos(ang);
        int w = mc.field_1772.method_1727(label);
        ctx.method_25303(mc.field_1772, label, (int) (tx - w / 2f), (int) (ty - 4.5f), -1);
    }

    private static void paintCoords(class_332 ctx, int bx, int by, int size) {
        String coords = String.format("%.0f, %.0f, %.0f",
                mc.field_1724.method_23317(), mc.field_1724.method_23318(), mc.field_1724.method_23321());
        int tw = mc.field_1772.method_1727(coords);
        // The box is centred under the map with a 4 px gap.
        int cw = tw + 10, ch = 15, cx = bx + (size - cw) / 2, cy = by + size + 4;
        GuiUtils.drawRoundedRect(ctx, cx, cy, cw, ch, 4, 0xC0000000);
        ctx.method_25303(mc.field_1772, coords, cx + 5, cy + 3, -1);
    }
}
