/* Stand-in for net.fabricmc.fabric.api.event.Event (Fabric API, not served by any registry): keeps listeners; invoker() calls them in order. */
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    /** invokerFactory builds the invoker over the live listener list. */
    public Event(Function<List<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(listeners);
    }

    public void register(T listener) { listeners.add(Objects.requireNonNull(listener, "Tried to register a null listener!")); }

    /** The callback a host (or the game) calls to fire the event. */
    public T invoker() { return invoker; }

    public List<T> listeners() { return List.copyOf(listeners); }
}
