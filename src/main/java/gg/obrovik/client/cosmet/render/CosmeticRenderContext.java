package gg.obrovik.client.cosmet.render;

/**
 * Render-thread state read by the cosmetic layers. The GUI avatar preview is a bracket that
 * GuiEntityRendererCosmeticMixin pushes and pops around every GUI entity render; while it is open
 * the local player is drawn with the wardrobe preview. The mod-menu flag is set while the menu
 * draws its wardrobe tab.
 */
public final class CosmeticRenderContext {
    private static int guiAvatarPreviewDepth;
    private static boolean modMenuWardrobeTabFrame;

    private CosmeticRenderContext() {}

    public static void pushGuiAvatarPreview() {
        guiAvatarPreviewDepth++;
    }

    public static void popGuiAvatarPreview() {
        if (guiAvatarPreviewDepth > 0) guiAvatarPreviewDepth--;
    }

    public static boolean isGuiAvatarPreview() {
        return guiAvatarPreviewDepth > 0;
    }

    public static void setModMenuWardrobeTabFrame(boolean value) {
        modMenuWardrobeTabFrame = value;
    }

    public static boolean isModMenuWardrobeTabFrame() {
        return modMenuWardrobeTabFrame;
    }
}
