/*
 * Loads saved_accounts.json into an unmodifiable list of SavedAccount and an active id, kept in
 * static volatile fields that the getters return without touching the file. refresh is the only
 * writer. A missing file, or content that is not a JSON object, gives an empty list and an empty
 * id. Any other exception leaves the previous values in place.
 */
package gg.obrovik.client.title.launcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gg.obrovik.client.title.util.CrosshairLeafDataDir;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the launcher's saved account list ({@code saved_accounts.json} in the
 * leaf data directory).
 *
 * <p>Cache fields are {@code volatile} so readers on other threads see a
 * complete list reference after {@link #refresh} swaps it.
 */
public final class CrosshairLauncherAccountsBridge {

    /**
     * Stays empty until refresh is first called.
     */
    private static volatile List<SavedAccount> CACHED = Collections.emptyList();

    private static volatile String ACTIVE_ID = "";
    /**
     * Set on success and when the file is missing, but not when the content is not a JSON object.
     */
    private static volatile long LAST_LOAD_MS = 0L;

    private CrosshairLauncherAccountsBridge() {
    }

    public static List<SavedAccount> getAccounts() {
        return CACHED;
    }

    public static String getActiveId() {
        return ACTIVE_ID;
    }

    public static void refresh() {
        try {
            File accountsFile = file();
            if (!accountsFile.exists() || !accountsFile.isFile()) {
                CACHED = Collections.emptyList();
                ACTIVE_ID = "";
                LAST_LOAD_MS = System.currentTimeMillis();
                return;
            }
            String content = Files.readString(accountsFile.toPath());
            JsonElement parsed = JsonParser.parseString(content);

            if (parsed == null || !parsed.isJsonObject()) {
                CACHED = Collections.emptyList();
                ACTIVE_ID = "";
                return;
            }
            JsonObject root = parsed.getAsJsonObject();
            String activeId = root.has("active_id") && root.get("active_id").isJsonPrimitive()
                    ? root.get("active_id").getAsString() : "";
            List<SavedAccount> accounts = new ArrayList<>();
            if (root.has("accounts") && root.get("accounts").isJsonArray()) {
                for (JsonElement element : root.get("accounts").getAsJsonArray()) {
                    if (!element.isJsonObject()) continue;
                    JsonObject obj = element.getAsJsonObject();
                    // getAsString throws on an object or null value, and the outer catch then
                    // abandons the whole refresh, keeping the old cache.
                    String id = obj.has("id") ? obj.get("id").getAsString() : "";
                    String username = obj.has("username") ? obj.get("username").getAsString() : "";
                    String uuid = obj.has("uuid") ? obj.get("uuid").getAsString() : "";
                    String type = obj.has("type") ? obj.get("type").getAsString() : "microsoft";
                    // Entries lacking id or username are dropped, while uuid may stay empty and
                    // type defaults to microsoft.
                    if (id.isEmpty() || username.isEmpty()) continue;
                    accounts.add(new SavedAccount(id, username, uuid, type));
                }
            }

            // The list is built locally and published in one volatile write, so readers see either
            // the old list or the complete new one.
            CACHED = Collections.unmodifiableList(accounts);
            ACTIVE_ID = activeId;
            LAST_LOAD_MS = System.currentTimeMillis();
        } catch (Throwable ignored) {
        }
    }

    public static File file() {
        return new File(CrosshairLeafDataDir.get(), "saved_accounts.json");
    }

    public record SavedAccount(String id, String username, String uuid, String type) {
    }
}
