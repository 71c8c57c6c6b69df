/* Stand-in for Minecraft (intermediary class_7172, SimpleOption): only the members this mod calls. */
package net.minecraft;

import java.util.Optional;
import java.util.function.Function;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class class_7172<T> {
    private static final Logger LOGGER = LoggerFactory.getLogger("SimpleOption");
    private final String key;
    private final T defaultValue;
    private final Function<T, Optional<T>> validator;
    private T value;

    /** key: the option's translation key; validator returns empty for an illegal value. */
    public class_7172(String key, T defaultValue, Function<T, Optional<T>> validator) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.validator = validator;
        this.value = defaultValue;
    }

    /** getValue */
    public T method_41753() { return value; }

    /** setValue: an illegal value is logged and the default is stored instead, like the game does. */
    public void method_41748(T newValue) {
        // No change callback runs here; the game's option calls one when the stored value changes
        // while the client is running.
        T v = validator.apply(newValue).orElse(null);
        if (v == null) {
            LOGGER.error("Illegal option value {} for {}", newValue, key);
            v = defaultValue;
        }
        value = v;
    }

    public String key() { return key; }

    @Override public String toString() { return key + "=" + value; }
}
