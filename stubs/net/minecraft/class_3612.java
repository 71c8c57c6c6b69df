/* Stand-in for Minecraft (intermediary class_3612, Fluids): the fluids the stand-in blocks use. */
package net.minecraft;

import java.util.Set;

public final class class_3612 {
    public static final class_3611 field_15906 = new class_3611("empty", Set.of());
    public static final class_3611 field_15910 = new class_3611("water", Set.of(class_3486.field_15517));
    public static final class_3611 field_15908 = new class_3611("lava", Set.of(class_3486.field_15518));

    private class_3612() {}
}
