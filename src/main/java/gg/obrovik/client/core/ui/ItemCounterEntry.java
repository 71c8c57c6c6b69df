/*
 * Tracks one item's count for the item counter HUD, together with the previous count and a fading
 * animation value that restarts whenever the count changes.
 */
package gg.obrovik.client.core.ui;

import net.minecraft.class_1792;

public class ItemCounterEntry {
    private class_1792 item;
    private int count;
    private int previousCount;
    private float animationProgress;
    private long lastUpdateTime;
    
    public ItemCounterEntry(class_1792 initialItem, int initialCount) {
        this.item = initialItem;
        this.count = initialCount;
        this.previousCount = initialCount;
        this.animationProgress = 0.0f;
        this.lastUpdateTime = System.currentTimeMillis();
    }
    
    public class_1792 getItem() {
        return item;
    }
    
    public int getCount() {
        return count;
    }
    
    /**
     * Ignores unchanged values, so previousCount and lastUpdateTime record only the last real
     * change.
     */
    public void setCount(int newCount) {
        if (count != newCount) {
            previousCount = count;
            count = newCount;
            animationProgress = 1.0f; // Start animation
            lastUpdateTime = System.currentTimeMillis();
        }
    }
    
    public int getPreviousCount() {
        return previousCount;
    }
    
    public float getAnimationProgress() {
        return animationProgress;
    }
    
    /**
     * Decays by 0.1 per call and clamps at 0, so after a change the value fades from 1 to 0 over
     * about ten calls.
     */
    public void updateAnimation() {
        if (animationProgress > 0.0f) {
            animationProgress = Math.max(0.0f, animationProgress - 0.1f);
        }
    }
    
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }
}
