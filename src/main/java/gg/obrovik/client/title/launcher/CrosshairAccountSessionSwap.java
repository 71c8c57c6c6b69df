package gg.obrovik.client.title.launcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gg.obrovik.client.mixin.client.MinecraftClientAccessor;
import gg.obrovik.client.title.cosmetics.CrosshairSkinCache;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_310;
import net.minecraft.class_320;

/**
 * Crosshair account-switch session swap.
 *
 * <p>When a session blob ({@code account_session.json}) is picked up by
 * {@link CrosshairAccountSessionWatcher}, this class:
 *
 * <ol>
 *   <li>Reads and deletes the file, then parses the JSON blob
 *       ({@code uuid, username, accessToken, type, ts})</li>
 *   <li>Builds a new {@code net.minecraft.class_320} session record</li>
 *   <li>Hands it off to the game thread via {@code client.execute} and writes the
 *       session field reflectively, falling back to the accessor mixin.</li>
 *   <li>Invalidates {@link CrosshairSkinCache} and refreshes
 *       {@link CrosshairLauncherAccountsBridge}.</li>
 * </ol>
 *
 * <p>All failures are logged and reported as {@code false}; nothing is thrown.
 */
public final class CrosshairAccountSessionSwap {

    /** ms epoch of the most recent successful apply. */
    public static volatile long lastSwapAt = 0L;

    /** Username of the most recently applied session. */
    public static volatile String lastSwapUsername = "";

    private CrosshairAccountSessionSwap() {
    }

    /**
     * Read and delete the blob, then schedule the session swap on the client thread.
     *
     * @return true if the swap was scheduled, false otherwise.
     */
    public static boolean apply(File file) {
        if (file == null || !file.exists()) return false;
        String raw;
        try {
            raw = Files.readString(file.toPath());
        } catch (Throwable err) {
            System.err.println("[Crosshair/AccountSwap] read failed: " + err);
            // Still delete — a permanent read failure should not clog the watcher.
            try { Files.deleteIfExists(file.toPath()); } catch (Throwable ignored) {}
            return false;
        }
        // Deleting before parsing means a malformed blob is consumed once and not re-applied on
        // the watcher's next scan.
        try {
            Files.deleteIfExists(file.toPath());
        } catch (Throwable ignored) {
        }

        try {
            JsonElement el = JsonParser.parseString(raw);
            // A malformed blob makes parseString throw, which the outer catch turns into false.
            if (el == null || !el.isJsonObject()) return false;
            final JsonObject blob = el.getAsJsonObject();

            final String uuid = optString(blob, "uuid");
            final String username = optString(blob, "username");
            final String accessToken = optString(blob, "accessToken");
            final String type = optString(blob, "type");
            final long ts = optLong(blob, "ts");

            if (uuid.isEmpty() || username.isEmpty()) {
                System.err.println("[Crosshair/AccountSwap] blob missing uuid/username");
                return false;
            }

            // A missing or non-numeric ts reads as 0 and skips the age check. For example, ts 20 s
            // before now gives age 20000 > 15000, so the blob is rejected.
            long now = System.currentTimeMillis();
            long age = now - ts;
            if (ts > 0L && age > 15_000L) {
                // Stale: do not apply, the file is already deleted.
                System.err.println("[Crosshair/AccountSwap] blob too old (age=" + age + "ms), ignoring " + username);
                return false;
            }

            final UUID parsedUuid = parseUuidLoose(uuid);
            if (parsedUuid == null) {
                System.err.println("[Crosshair/AccountSwap] uuid parse failed: " + uuid);
                return false;
            }

            // Placeholder token when the blob carries none.
            final String sessionToken = accessToken.isEmpty() ? "00000000000000000000000000000000" : accessToken;
            // sessionType only appears in the log line below.
            final String sessionType = type.isEmpty() ? "microsoft" : type;

            final class_310 client = class_310.method_1551();
            if (client == null) {
                System.err.println("[Crosshair/AccountSwap] MinecraftClient is null");
                return false;
            }
            if (!client.method_22108()) {
                System.err.println("[Crosshair/AccountSwap] client stopping; skipping swap");
                return false;
            }

            // All session writes must happen on the client thread.
            client.execute(() -> {
                try {
                    class_320 newSession = new class_320(
                            username,
                            parsedUuid,
                            sessionToken,
                            Optional.empty(),
                            Optional.empty());

                    // The field is written reflectively first. If lookup or write throws, the
                    // accessor is used. If both fail, the caches and lastSwap fields stay
                    // untouched.
                    try {
                        Field f = class_310.class.getDeclaredField("user");
                        f.setAccessible(true);
                        f.set(client, newSession);
                    } catch (Throwable reflectErr) {
                        try {
                            ((MinecraftClientAccessor) client).crosshair$setUser(newSession);
                        } catch (Throwable accessorErr) {
                            System.err.println("[Crosshair/AccountSwap] session write failed: " + accessorErr);
                            return;
                        }
                    }

                    // Cache and bridge failures are swallowed so lastSwap* still records a session
                    // write that succeeded.
                    try {
                        CrosshairSkinCache.invalidate();
                    } catch (Throwable ignored) {
                    }

                    try {
                        CrosshairLauncherAccountsBridge.refresh();
                    } catch (Throwable ignored) {
                    }

                    lastSwapAt = System.currentTimeMillis();
                    lastSwapUsername = username;

                    System.out.println("[Crosshair/AccountSwap] switched to " + username + " (" + sessionType + ")");
                } catch (Throwable err) {
                    System.err.println("[Crosshair/AccountSwap] apply runnable failed: " + err);
                }
            });
            // True means only that the swap was scheduled; the runnable can still fail later on
            // the client thread.
            return true;
        } catch (Throwable err) {
            System.err.println("[Crosshair/AccountSwap] apply failed: " + err);
            return false;
        }
    }

    /**
     * Missing, non-primitive or non-numeric values give 0, which disables the staleness check in
     * apply.
     */
    private static long optLong(JsonObject obj, String key) {
        try {
            if (!obj.has(key) || !obj.get(key).isJsonPrimitive()) return 0L;
            return obj.get(key).getAsLong();
        } catch (Throwable ignored) {
            return 0L;
        }
    }

    /**
     * Missing or non-primitive values give ""; a numeric primitive comes back as its text.
     */
    private static String optString(JsonObject obj, String key) {
        try {
            if (!obj.has(key) || !obj.get(key).isJsonPrimitive()) return "";
            return obj.get(key).getAsString();
        } catch (Throwable ignored) {
            return "";
        }
    }

    /** Accept both dash-less and dashed UUID forms. */
    private static UUID parseUuidLoose(String raw) {
        if (raw == null) return null;
        try {
            return UUID.fromString(raw);
        } catch (Throwable ignored) {
        }
        String compact = raw.replace("-", "");
        if (compact.length() != 32) return null;
        try {
            return UUID.fromString(
                    compact.substring(0, 8) + "-"
                            + compact.substring(8, 12) + "-"
                            + compact.substring(12, 16) + "-"
                            + compact.substring(16, 20) + "-"
                            + compact.substring(20));
        } catch (Throwable ignored) {
            return null;
        }
    }
}
