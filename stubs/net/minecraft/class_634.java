/* Stand-in for Minecraft (intermediary class_634, ClientPlayNetworkHandler): what the player sends; no server behind it. */
package net.minecraft;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class class_634 {
    /** Where sent lines go; by default they are printed as "[chat] ...". */
    public Consumer<String> sink = line -> System.out.println("[chat] " + line);

    /** The server's player list, by player id (the host adds the local player on join). */
    public final Map<UUID, class_640> playerListEntries = new ConcurrentHashMap<>();

    /** getPlayerListEntry(uuid): null when the player is not listed. */
    public class_640 method_2871(UUID uuid) { return playerListEntries.get(uuid); }

    /** getPlayerList */
    public Collection<class_640> method_2880() { return playerListEntries.values(); }

    /** sendChatMessage. */
    public void method_45729(String message) { send(message); }

    /** sendChatCommand: the command without its slash. */
    public void method_45730(String command) { send("/" + command); }

    /**
     * Lines go to sink, or nowhere when it is null, instead of going out to a server as packets.
     */
    private void send(String line) {
        if (sink != null) sink.accept(line);
    }
}
