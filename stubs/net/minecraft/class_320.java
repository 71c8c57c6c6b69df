/* Stand-in for Minecraft (intermediary class_320, Session): the signed-in account. */
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

public class class_320 {
    private final String username, accessToken;
    private final UUID uuid;
    private final Optional<String> xuid, clientId;

    public class_320(String username, UUID uuid, String accessToken, Optional<String> xuid, Optional<String> clientId) {
        this.username = username;
        this.uuid = uuid;
        this.accessToken = accessToken;
        this.xuid = xuid;
        this.clientId = clientId;
    }

    /** getUsername. */
    public String method_1676() { return username; }
    /** getUuidOrNull. */
    public UUID method_44717() { return uuid; }
    /** getAccessToken. */
    public String method_1674() { return accessToken; }
    public Optional<String> getXuid() { return xuid; }
    public Optional<String> getClientId() { return clientId; }
}
