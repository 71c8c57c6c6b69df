package net.veltevan.gui;

/**
 * Context active while rendering the scoreboard sidebar.
 * Used to suppress only the numeric score digit (e.g. "14") on the right
 * side of each sidebar row.
 */
public final class CrosshairScoreboardContext {

    private static boolean hideSidebarDigits;

    private CrosshairScoreboardContext() {}

    /**
     * Not a real stack: a nested push overwrites the flag and one pop clears it.
     */
    public static void pushSidebar(boolean hideDigits) {
        hideSidebarDigits = hideDigits;
    }

    public static void popSidebar() {
        hideSidebarDigits = false;
    }

    /** True only while the sidebar objective is rendered with digit hiding enabled. */
    public static boolean shouldHideScoreDigits() {
        return hideSidebarDigits;
    }
}
