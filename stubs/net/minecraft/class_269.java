/* Stand-in for Minecraft (intermediary class_269, Scoreboard): objectives and their scores. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_269 {
    private final Map<String, class_266> objectives = new LinkedHashMap<>();
    private final Map<class_266, Map<String, class_9011>> scores = new LinkedHashMap<>();

    public synchronized class_266 addObjective(String name, class_2561 displayName) {
        // A taken name returns the existing objective and drops the new display name, where
        // Minecraft throws.
        return objectives.computeIfAbsent(name, n -> new class_266(this, displayName));
    }

    /** Sets a holder's score; display null shows the holder's name. */
    public synchronized void setScore(class_266 objective, String owner, int value, class_2561 display) {
        scores.computeIfAbsent(objective, o -> new LinkedHashMap<>()).put(owner, new class_9011(owner, value, display));
    }

    /** getScoreboardEntries(objective). */
    public synchronized Collection<class_9011> method_1184(class_266 objective) {
        return new ArrayList<>(scores.getOrDefault(objective, Map.of()).values());
    }
}
