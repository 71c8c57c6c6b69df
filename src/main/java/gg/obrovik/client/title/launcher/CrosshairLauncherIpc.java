/*
 * Writes one-line JSON requests to account_request.json in the leaf data directory, each holding
 * an action, a timestamp and src "mod", and each call overwrites the previous request. The add and
 * manage requests go through writeRequest, which writes a temp file and renames it atomically,
 * falling back to a direct write if that fails. Switch requests write directly and escape the
 * account id. Every method returns true once a write completes and false on any throwable.
 */
package gg.obrovik.client.title.launcher;

import gg.obrovik.client.title.util.CrosshairLeafDataDir;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Sends account requests to the Crosshair launcher via the file-based IPC directory.
 *
 * The mod writes a small JSON file ({@code account_request.json}) into the
 * leaf data directory for the launcher to pick up.
 */
public final class CrosshairLauncherIpc {

    private CrosshairLauncherIpc() {}

    public static boolean requestAddMicrosoft() {
        return writeRequest("add_microsoft");
    }

    public static boolean requestAddOffline() {
        return writeRequest("add_offline");
    }

    public static boolean requestManageAccounts() {
        return writeRequest("manage_accounts");
    }

    public static boolean requestSwitchAccount(String accountId) {
        // A null or empty id is rejected without writing anything.
        if (accountId == null || accountId.isEmpty()) return false;
        try {
            File dir = CrosshairLeafDataDir.get();
            if (!dir.exists()) dir.mkdirs();

            File requestFile = new File(dir, "account_request.json");
            // Backslashes are escaped before quotes so the added escapes are not doubled. For
            // example, a"b becomes a\"b.
            String json = "{"
                    + "\"action\":\"switch_account\","
                    + "\"account_id\":\"" + accountId.replace("\\", "\\\\").replace("\"", "\\\"") + "\","
                    + "\"ts\":" + System.currentTimeMillis() + ","
                    + "\"src\":\"mod\""
                    + "}";

            try (FileWriter writer = new FileWriter(requestFile, false)) {
                writer.write(json);
            }
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static boolean writeRequest(String action) {
        try {
            File dir = CrosshairLeafDataDir.get();
            if (!dir.exists()) dir.mkdirs();

            File requestFile = new File(dir, "account_request.json");
            File tmpFile = new File(dir, "account_request.json.tmp");

            String json = "{"
                    + "\"action\":\"" + action + "\","
                    + "\"ts\":" + System.currentTimeMillis() + ","
                    + "\"src\":\"mod\""
                    + "}";

            try (FileWriter writer = new FileWriter(tmpFile, false)) {
                writer.write(json);
            }
            // ATOMIC_MOVE means a reader sees either the old file or the complete new one. If the
            // file system cannot do that, the move throws and the fallback runs.
            Files.move(tmpFile.toPath(), requestFile.toPath(),
                    StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
            return true;
        } catch (Throwable e) {
            // The fallback writes the target in place without creating the directory, and a
            // leftover temp file is not removed.
            try {
                File dir = CrosshairLeafDataDir.get();
                File requestFile = new File(dir, "account_request.json");
                String json = "{"
                        + "\"action\":\"" + action + "\","
                        + "\"ts\":" + System.currentTimeMillis() + ","
                        + "\"src\":\"mod\""
                        + "}";
                try (FileWriter writer = new FileWriter(requestFile, false)) {
                    writer.write(json);
                }
                return true;
            } catch (Throwable ignored) {
                return false;
            }
        }
    }
}
