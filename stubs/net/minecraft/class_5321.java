/* Stand-in for Minecraft (intermediary class_5321, RegistryKey): a registry id and a value id. */
package net.minecraft;

public final class class_5321<T> {
    private final class_2960 registry, value;

    public class_5321(class_2960 registry, class_2960 value) { this.registry = registry; this.value = value; }

    /** getValue. */
    public class_2960 method_29177() { return value; }

    /**
     * Here keys are equal when both ids match. Minecraft interns its registry keys and compares
     * them by identity.
     */
    @Override public boolean equals(Object o) { return o instanceof class_5321<?> k && k.registry.equals(registry) && k.value.equals(value); }
    @Override public int hashCode() { return registry.hashCode() * 31 + value.hashCode(); }
    @Override public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
}
