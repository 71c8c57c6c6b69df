/* Stand-in for Minecraft (intermediary class_640, PlayerListEntry): one player of the server's player list, with its latency. */
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    private int latency;

    /**
     * Both arguments are ignored here; the game's entry keeps the profile.
     */
    public class_640(GameProfile profile, boolean secureChatEnforced) { }

    /** getLatency: round-trip time in ms as last reported by the server. */
    public int method_2959() { return latency; }
    /** setLatency (what the server's player-list update does). */
    public void setLatency(int latency) { this.latency = latency; }
}
