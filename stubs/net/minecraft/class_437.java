/* Stand-in for Minecraft (intermediary class_437, Screen): only the members this mod calls. */
package net.minecraft;


public class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private boolean initialized;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** getTextRenderer */
    public class_327 method_64506() { return field_22793; }

    /** init(client, width, height): called by setScreen and on window resize. */
    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        if (!initialized) {
            method_25426();
        } else {
            method_37067();
            method_25426();
        }
        initialized = true;
    }

    /** init(): screens build their layout here. */
    protected void method_25426() {
    }

    /** resize */
    public void method_25410(int width, int height) {
        this.field_22789 = width;
        this.field_22790 = height;
        method_37067();
        method_25426();
    }

    /** clearChildren: the stand-in keeps no widgets, so there is nothing to clear. */
    protected void method_37067() {
    }

    /** renderWithTooltip: the game's per-frame entry, background then render. */
    public void method_47413(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        method_25394(context, mouseX, mouseY, delta);
    }

    /** render */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    /** renderBackground: panorama (menus only), blur, darkening. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22787 == null || field_22787.field_1687 == null) method_57728(context, delta);
        method_57734(context);
        context.method_25294(0, 0, field_22789, field_22790, 0x66000000);
    }

    /** renderPanoramaBackground: no panorama textures here, so a plain sky gradient. */
    protected void method_57728(class_332 context, float delta) {
        context.method_25296(0, 0, field_22789, field_22790, 0xFF3A5A7A, 0xFF101820);
    }

    /** applyBlur */
    protected void method_57734(class_332 context) {
        context.method_71278();
    }

    /** mouseClicked */
    public boolean method_25402(class_11909 click, boolean doubled) { return false; }

    /** mouseReleased */
    public boolean method_25406(class_11909 click) { return false; }

    /** mouseDragged */
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) { return false; }

    /** mouseScrolled */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; }

    /** keyPressed: Escape closes the screen when it allows that. */
    public boolean method_25404(class_11908 input) {
        // Only Escape is handled here. Minecraft's keyPressed also moves widget focus with Tab and
        // the arrow keys.
        if (input.comp_4795() == 256 && method_25422()) {
            method_25419();
            return true;
        }
        return false;
    }

    /** keyReleased */
    public boolean method_16803(class_11908 input) { return false; }

    /** charTyped */
    public boolean method_25400(class_11905 input) { return false; }

    /** shouldCloseOnEsc */
    public boolean method_25422() { return true; }

    /** close */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** removed: the screen is being replaced. */
    public void method_25432() {
    }

    /** tick */
    public void method_25393() {
    }

    /** shouldPause */
    public boolean method_25421() { return true; }

    @Override
    public String toString() { return getClass().getName() + "[" + field_22785.getString() + "]"; }
}
