/* Stand-in for net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents (not served by any registry): only the members this mod calls. */
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>(ls -> (h, s, c) -> { for (Join l : ls) l.onPlayReady(h, s, c); });
    public static final Event<Disconnect> DISCONNECT = new Event<>(ls -> (h, c) -> { for (Disconnect l : ls) l.onPlayDisconnect(h, c); });

    private ClientPlayConnectionEvents() {}

    @FunctionalInterface
    public interface Join { void onPlayReady(class_634 handler, PacketSender sender, class_310 client); }

    @FunctionalInterface
    public interface Disconnect { void onPlayDisconnect(class_634 handler, class_310 client); }
}
