/* Stand-in for net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents (not served by any registry): only the members this mod calls. */
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientTickEvents {
    public static final Event<StartTick> START_CLIENT_TICK = new Event<>(ls -> c -> { for (StartTick l : ls) l.onStartTick(c); });
    public static final Event<EndTick> END_CLIENT_TICK = new Event<>(ls -> c -> { for (EndTick l : ls) l.onEndTick(c); });

    private ClientTickEvents() {}

    @FunctionalInterface
    public interface StartTick { void onStartTick(class_310 client); }

    @FunctionalInterface
    public interface EndTick { void onEndTick(class_310 client); }
}
