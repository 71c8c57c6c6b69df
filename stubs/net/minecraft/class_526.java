/* Stand-in for Minecraft (intermediary class_526, SelectWorldScreen): only the members this mod calls. */
package net.minecraft;

public class class_526 extends class_437 {
    protected final class_437 parent;

    public class_526(class_437 parent) {
        super(class_2561.method_43470("Select World"));
        this.parent = parent;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Only the title is drawn, with no background. Minecraft's screen also shows the world
        // list and its buttons.
        context.method_25300(field_22793, field_22785.getString(), field_22789 / 2, 8, 0xFFFFFFFF);
    }

    @Override
    public void method_25419() { field_22787.method_1507(parent); }
}
