/* Stand-in for Minecraft (intermediary class_1799, ItemStack): an item and a count. */
package net.minecraft;

public final class class_1799 {
    /** EMPTY. */
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);
    private final class_1792 item;
    private final int count, maxDamage;
    /**
     * Never written here, so getDamage is always 0; in Minecraft a stack's damage grows as it is
     * used.
     */
    private int damage;

    public class_1799(class_1792 item) { this(item, 1); }

    public class_1799(class_1792 item, int count) { this.item = item; this.count = count; this.maxDamage = item == null ? 0 : item.getMaxDamage(); }

    /** isEmpty. */
    public boolean method_7960() { return item == null || item == class_1802.field_8162 || count <= 0; }
    /** getItem: the air item for an empty stack. */
    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
    /** getCount. */
    public int method_7947() { return method_7960() ? 0 : count; }
    /** isDamageable: the stack has a max damage (armour, tools). */
    public boolean method_7963() { return maxDamage > 0; }
    /** getMaxDamage. */
    public int method_7936() { return maxDamage; }
    /** getDamage. */
    public int method_7919() { return damage; }

    @Override public String toString() { return method_7947() + " " + method_7909(); }
}
