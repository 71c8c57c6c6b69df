/*
 * Holds one chat macro's saved settings plus two runtime fields used between key checks. The six
 * constructor values are the ones ChatMacrosMod writes to and reads from the settings file.
 * wasPressed and lastSentTimestamp start as false and 0 and are never saved, so they reset on
 * every load.
 */
package gg.obrovik.client.core.macro;

/**
 * One chat macro: the text or /command sent when its GLFW key is pressed (-1 = no key). The press
 * state and the last send time are runtime only.
 */
public class ChatMacro {
    private String name;
    private String message;
    private int key;
    private boolean enabled;
    private boolean allowRepeat;
    private int delayMs;

    /**
     * Previous key state, kept so the caller can compare it with the current one.
     */
    private boolean wasPressed;
    private long lastSentTimestamp;

    public ChatMacro(String name, String message, int key, boolean enabled, boolean allowRepeat, int delayMs) {
        this.name = name;
        this.message = message;
        this.key = key;
        this.enabled = enabled;
        this.allowRepeat = allowRepeat;
        this.delayMs = delayMs;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public int getKey() { return key; }
    public void setKey(int key) { this.key = key; }
    public boolean isEnabled() { return enabled; }
    public boolean isAllowRepeat() { return allowRepeat; }
    public void setAllowRepeat(boolean allowRepeat) { this.allowRepeat = allowRepeat; }
    public int getDelayMs() { return delayMs; }
    public void setDelayMs(int delayMs) { this.delayMs = delayMs; }

    public boolean wasPressed() { return wasPressed; }
    public void setWasPressed(boolean wasPressed) { this.wasPressed = wasPressed; }

    /** True once delayMs have passed since the last send. */
    public boolean canSend() {
        // lastSentTimestamp starts at 0, so the first check passes. With delayMs 500 and a send at
        // 10000, a check at 10400 gives 400 and fails, while one at 10500 passes.
        return System.currentTimeMillis() - lastSentTimestamp >= delayMs;
    }

    public void setLastSentTimestamp(long timestamp) { this.lastSentTimestamp = timestamp; }
}
