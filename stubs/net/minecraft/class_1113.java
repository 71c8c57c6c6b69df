/* Stand-in for Minecraft (intermediary class_1113, SoundInstance): a sound to play. */
package net.minecraft;

public interface class_1113 {
    /** getId. */
    class_2960 method_4775();
}
