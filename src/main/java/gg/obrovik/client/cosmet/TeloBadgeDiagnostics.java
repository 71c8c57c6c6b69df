/*
 * Gates badge diagnostic logging behind a JVM system property or a Fabric development environment,
 * and deduplicates messages by a caller-supplied key so events that repeat every tick log once.
 * The key sets are emptied by clearSession, which TeloClientBadgeCache.clear calls, so the same
 * keys can log again after that.
 */
package gg.obrovik.client.cosmet;

import gg.obrovik.client.TeloMod;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Opt-in logs for cape/wings (Telo badge) Firestore + cache. Enable with:
 * {@code -Dtelo.debugBadge=true}
 */
public final class TeloBadgeDiagnostics {
    /**
     * Read once when the class loads, so setting the property later has no effect; the
     * development-environment check in enabled is made on every call.
     */
    private static final boolean JVM_FLAG = Boolean.getBoolean("telo.debugBadge");
    private static final Set<String> ONCE = ConcurrentHashMap.newKeySet();
    private static final Set<String> WARN_ONCE = ConcurrentHashMap.newKeySet();

    private TeloBadgeDiagnostics() {
    }

    public static boolean enabled() {
        return JVM_FLAG || FabricLoader.getInstance().isDevelopmentEnvironment();
    }

    public static void logOnce(String key, String message) {
        if (!enabled()) {
            return;
        }
        if (ONCE.add(key)) {
            TeloMod.LOGGER.info("[TeloBadge] {}", message);
        }
    }

    public static void logAlways(String message) {
        if (!enabled()) {
            return;
        }
        TeloMod.LOGGER.info("[TeloBadge] {}", message);
    }

    /** Logged regardless of {@link #enabled()}, once per key. */
    public static void warnOnce(String key, String message) {
        // Set.add returns false for a key already present, so each key warns at most once until
        // clearSession.
        if (WARN_ONCE.add(key)) {
            TeloMod.LOGGER.warn("[TeloBadge] {}", message);
        }
    }

    public static void clearSession() {
        ONCE.clear();
        WARN_ONCE.clear();
    }
}
