/*
 * Branding switch: isVeinfall compares two different fixed strings, so it returns false. As a
 * result, displayName gives "Telo Client", accentColor gives its second value and logLabel repeats
 * displayName.
 */
package gg.obrovik.client.gui;

public final class ClientBranding {
    private ClientBranding() {
    }

    public static boolean isVeinfall() {
        // 当前构建的风格标识固定为 crosshair
        return "veinfall".equals("crosshair");
    }

    public static String displayName() {
        return isVeinfall() ? "Veinfall Client" : "Telo Client";
    }

    public static int accentColor() {
        return isVeinfall() ? 0xFF3DD68C : 0xFF8B5CF6;
    }

    public static String logLabel() {
        return displayName();
    }
}
