/* Stand-in for Minecraft (intermediary class_1109, PositionedSoundInstance): a non-positional UI sound. */
package net.minecraft;

public class class_1109 implements class_1113 {
    private final class_3414 sound;
    private final float volume, pitch;

    public class_1109(class_3414 sound, float volume, float pitch) { this.sound = sound; this.volume = volume; this.pitch = pitch; }

    /** master(sound, pitch): volume 0.25 as vanilla, not positioned. */
    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) {
        return new class_1109(sound.comp_349(), 0.25F, pitch);
    }

    @Override public class_2960 method_4775() { return sound.comp_3319(); }

    @Override public String toString() { return method_4775() + " (volume " + volume + ", pitch " + pitch + ")"; }
}
