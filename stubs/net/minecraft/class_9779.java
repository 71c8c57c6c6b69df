/* Stand-in for Minecraft (intermediary class_9779, RenderTickCounter): turns wall-clock time into game ticks and partial-tick progress. */
package net.minecraft;

public class class_9779 {
    private final float tickTime;
    private long prevTimeMillis;
    private float tickProgress;

    public class_9779(float tps, long timeMillis) {
        this.tickTime = 1000.0F / tps;
        this.prevTimeMillis = timeMillis;
    }

    /** beginRenderTick: how many whole ticks passed since the previous frame. */
    public int method_60646(long timeMillis, boolean tick) {
        float deltaTicks = (timeMillis - prevTimeMillis) / tickTime;
        prevTimeMillis = timeMillis;
        if (!tick) return 0;
        tickProgress += deltaTicks;
        int ticks = (int) tickProgress;
        tickProgress -= ticks;
        return ticks;
    }

    /** getTickProgress: the partial tick (no tick freezing in the stand-in, so ignoreFreeze changes nothing). */
    public float method_60637(boolean ignoreFreeze) { return tickProgress; }
}
