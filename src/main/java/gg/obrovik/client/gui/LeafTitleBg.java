package gg.obrovik.client.gui;

/** 占位：freezeScroll 为空操作，背景滚动在 {@link CrosshairLauncherBackground} 内处理 */
public final class LeafTitleBg {

    private LeafTitleBg() {}

    /**
     * Has no effect; background scrolling runs regardless of this call.
     */
    public static void freezeScroll() {
    }
}
