/* Stand-in for Minecraft (intermediary class_9960, DefaultFramebufferSet): only the members this mod calls. */
package net.minecraft;

import java.util.Set;

public interface class_9960 {
    /** MAIN_ONLY: the ids of the external targets a post chain may use. */
    Set<class_2960> field_53902 = Set.of(class_2960.method_60655("minecraft", "main"));
}
