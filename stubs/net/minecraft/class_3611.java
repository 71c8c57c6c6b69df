/* Stand-in for Minecraft (intermediary class_3611, Fluid): an id and the fluid tags it is in. */
package net.minecraft;

import java.util.Set;

public class class_3611 {
    private final String id;
    private final Set<class_6862<class_3611>> tags;
    private final class_3610 defaultState = new class_3610(this);

    public class_3611(String id, Set<class_6862<class_3611>> tags) { this.id = id; this.tags = tags; }

    /** getDefaultState. */
    public class_3610 method_15785() { return defaultState; }

    public boolean isIn(class_6862<class_3611> tag) { return tags.contains(tag); }

    @Override public String toString() { return id; }
}
