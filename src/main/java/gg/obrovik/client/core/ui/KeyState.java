/*
 * Holds the pressed state of one key, the times of its last press and release, and an animation
 * value between 0 and 1 that eases toward the current state.
 */
package gg.obrovik.client.core.ui;

public class KeyState {
    private boolean pressed = false;
    private long lastPressTime = 0;
    private long lastReleaseTime = 0;
    private float animationProgress = 0.0f;

    public boolean isPressed() {
        return pressed;
    }

    public void setPressed(boolean newPressed) {
        // Timestamps change only on a transition, so repeated setPressed(true) keeps the first
        // press time.
        if (newPressed && !this.pressed) {
            this.lastPressTime = System.currentTimeMillis();
        } else if (!newPressed && this.pressed) {
            this.lastReleaseTime = System.currentTimeMillis();
        }
        this.pressed = newPressed;
    }

    public long getLastPressTime() {
        return lastPressTime;
    }

    public long getLastReleaseTime() {
        return lastReleaseTime;
    }

    public float getAnimationProgress() {
        return animationProgress;
    }

    public void setAnimationProgress(float progress) {
        this.animationProgress = Math.max(0.0f, Math.min(1.0f, progress));
    }

    /**
     * Moves 0.15 per call toward 1 while pressed and toward 0 otherwise; from 0, six calls give
     * 0.9 and the seventh clamps to 1.
     */
    public void updateAnimation() {
        // Smooth animation based on key state
        float speed = 0.15f;
        if (pressed) {
            animationProgress = Math.min(1.0f, animationProgress + speed);
        } else {
            animationProgress = Math.max(0.0f, animationProgress - speed);
        }
    }
}
