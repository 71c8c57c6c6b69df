/* Stand-in for Minecraft (intermediary class_9922, ObjectAllocator): only the trivial allocator the mod passes. */
package net.minecraft;

public interface class_9922 {
    /** TRIVIAL: allocates directly, pools nothing. */
    class_9922 field_52741 = new class_9922() {
        @Override public String toString() { return "ObjectAllocator.TRIVIAL"; }
    };
}
