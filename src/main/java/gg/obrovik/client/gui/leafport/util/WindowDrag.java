package gg.obrovik.client.gui.leafport.util;

public final class WindowDrag {

    public boolean active;
    public int anchorMouseX;
    public int anchorMouseY;
    public int anchorWinX;
    public int anchorWinY;

    /** Begin a drag, anchoring the mouse and window positions. */
    public void start(double mouseX, double mouseY, int winX, int winY) {
        active = true;
        // The casts truncate toward zero, e.g. 12.7 becomes 12, so the anchors are whole pixels.
        anchorMouseX = (int) mouseX;
        anchorMouseY = (int) mouseY;
        anchorWinX = winX;
        anchorWinY = winY;
    }

    /** End a drag. */
    public void stop() {
        // The anchors are kept, and only active is cleared.
        active = false;
    }

    // Integer.MIN_VALUE means no position has been remembered.
    public static int lastWx = Integer.MIN_VALUE;
    /**
     * Integer.MIN_VALUE means "not remembered", so a real coordinate of that value would read as
     * unset.
     */
    public static int lastWy = Integer.MIN_VALUE;
    public static int lastOptionsWx = Integer.MIN_VALUE;
    public static int lastOptionsWy = Integer.MIN_VALUE;

    /** Remember the last dragged window position. */
    public static void remember(int wx, int wy) {
        // This is static, so one remembered position is shared by every window using this class.
        lastWx = wx;
        lastWy = wy;
    }

    /** True once a window position has been remembered. */
    public static boolean hasRemembered() {
        // A position counts as remembered only when both axes are set.
        return lastWx != Integer.MIN_VALUE && lastWy != Integer.MIN_VALUE;
    }

    /** Forget the remembered window position. */
    public static void forget() {
        lastWx = Integer.MIN_VALUE;
        lastWy = Integer.MIN_VALUE;
    }

    /** Remember the last options-panel position the user dragged. */
    public static void rememberOptions(int wx, int wy) {
        lastOptionsWx = wx;
        lastOptionsWy = wy;
    }

    /** True once an options-panel position has been remembered. */
    public static boolean hasRememberedOptions() {
        return lastOptionsWx != Integer.MIN_VALUE && lastOptionsWy != Integer.MIN_VALUE;
    }

    /** Forget the remembered options-panel position. */
    public static void forgetOptions() {
        lastOptionsWx = Integer.MIN_VALUE;
        lastOptionsWy = Integer.MIN_VALUE;
    }
}
