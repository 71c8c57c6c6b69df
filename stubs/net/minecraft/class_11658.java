/* Stand-in for Minecraft (intermediary class_11658, WorldRenderState): everything extracted for one world frame. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_11658 {
    public final class_12075 cameraRenderState = new class_12075();
    public final List<class_10017> entityRenderStates = new ArrayList<>();

    public void clear() { entityRenderStates.clear(); }
}
