/* Stand-in for Minecraft (intermediary class_1144, SoundManager): no audio; remembers what was played. */
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_1144 {
    public final List<class_1113> played = new CopyOnWriteArrayList<>();

    /** play(sound). */
    public void method_4873(class_1113 sound) { played.add(sound); }
}
