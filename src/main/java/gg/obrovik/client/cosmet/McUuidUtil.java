package gg.obrovik.client.cosmet;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/** Minecraft UUID helpers for Firestore doc ids and comparisons. */
public final class McUuidUtil {
    /**
     * Static helpers only; never instantiated.
     */
    private McUuidUtil() {
    }

    /** Canonical 32-hex lowercase when input is a Mojang-style UUID. */
    public static String canonicalMcUuid(String uuid) {
        String raw = uuid == null ? "" : uuid.trim();
        String nd = raw.replace("-", "").toLowerCase(Locale.ROOT);
        // Only a string that is exactly 32 hex digits once dashes are removed counts as canonical.
        // Null gives "".
        if (nd.length() == 32 && nd.chars().allMatch(c -> (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f'))) {
            return nd;
        }
        // Anything else keeps its dashes and is only trimmed and lowercased, e.g. " AB-1 " becomes
        // "ab-1".
        return raw.toLowerCase(Locale.ROOT);
    }

    /** Possible Firestore {@code players/...} document ids for this profile UUID. */
    public static List<String> playerFirestoreDocIds(String uuid) {
        String canon = canonicalMcUuid(uuid);
        // LinkedHashSet keeps the order of adds and drops repeats, such as a lowercased input that
        // equals the dashed form.
        Set<String> out = new LinkedHashSet<>();
        if (canon.length() == 32 && canon.chars().allMatch(c -> (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f'))) {
            out.add(canon);
            // Dashed 8-4-4-4-12 form of the same hex digits.
            out.add(canon.substring(0, 8) + "-" + canon.substring(8, 12) + "-" + canon.substring(12, 16) + "-"
                    + canon.substring(16, 20) + "-" + canon.substring(20));
        } else if (!canon.isEmpty()) {
            out.add(canon);
        }
        String low = uuid == null ? "" : uuid.trim().toLowerCase(Locale.ROOT);
        if (!low.isEmpty()) {
            out.add(low);
        }
        return new ArrayList<>(out);
    }

    /** Firestore {@code cosmetics} doc id for this profile (dashed UUID form). */
    public static String cosmeticsDocId(UUID profileId) {
        return profileId.toString();
    }
}
