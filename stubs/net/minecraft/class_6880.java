/* Stand-in for Minecraft (intermediary class_6880, RegistryEntry): a holder of a value. */
package net.minecraft;

public interface class_6880<T> {
    /** value. */
    T comp_349();

    /** of(value): a direct entry. */
    static <T> class_6880<T> method_40223(T value) {
        return () -> value;
    }
}
