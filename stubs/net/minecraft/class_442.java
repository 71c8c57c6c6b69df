/* Stand-in for Minecraft (intermediary class_442, TitleScreen): only the members this mod calls. */
package net.minecraft;

public class class_442 extends class_437 {
    private static final String VERSION = "Minecraft 1.21.9";
    private static final String COPYRIGHT = "Copyright Mojang AB. Do not distribute!";

    public class_442() {
        super(class_2561.method_43470("Title Screen"));
    }

    @Override
    protected void method_25426() {
        // The vanilla menu would add its buttons here; this stand-in has no widgets.
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_25303(field_22793, VERSION, 2, field_22790 - 10, 0xFFFFFFFF);
        context.method_25303(field_22793, COPYRIGHT, field_22789 - field_22793.method_1727(COPYRIGHT) - 2, field_22790 - 10, 0xFFFFFFFF);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public boolean method_25422() { return false; }
}
