/* Stand-in for Minecraft (intermediary class_1661, PlayerInventory): 36 main slots (0-8 hotbar), 4 armour, 1 off hand. */
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    public static final int OFF_HAND_SLOT = 40;
    private final class_1799[] slots = new class_1799[41];
    private int selectedSlot;

    public class_1661() { Arrays.fill(slots, class_1799.field_8037); }

    /** size. */
    public int method_5439() { return slots.length; }
    /** getStack(slot). */
    public class_1799 method_5438(int slot) { return slot >= 0 && slot < slots.length ? slots[slot] : class_1799.field_8037; }
    /** setStack(slot, stack). */
    public void method_5447(int slot, class_1799 stack) { slots[slot] = stack == null ? class_1799.field_8037 : stack; }

    public int getSelectedSlot() { return selectedSlot; }
    /**
     * An index outside 0-8 is silently ignored in this stub, unlike Minecraft, which throws
     * IllegalArgumentException.
     */
    public void setSelectedSlot(int slot) { if (slot >= 0 && slot < 9) selectedSlot = slot; }
}
