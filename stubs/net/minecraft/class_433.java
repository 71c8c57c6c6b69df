/* Stand-in for Minecraft (intermediary class_433, GameMenuScreen): the pause menu with its two main buttons. */
package net.minecraft;

public class class_433 extends class_437 {
    private static final int BUTTON_W = 204, BUTTON_H = 20;
    private final boolean showMenu;
    private int buttonX, backY, disconnectY;

    public class_433(boolean showMenu) {
        super(class_2561.method_43470(showMenu ? "Game Menu" : "Game Paused"));
        this.showMenu = showMenu;
    }

    @Override
    protected void method_25426() {
        buttonX = field_22789 / 2 - BUTTON_W / 2;
        backY = field_22790 / 4 + 8;
        disconnectY = field_22790 / 4 + 104;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        if (!showMenu) {
            context.method_25300(field_22793, field_22785.getString(), field_22789 / 2, 10, 0xFFFFFFFF);
            return;
        }
        context.method_25300(field_22793, field_22785.getString(), field_22789 / 2, 40, 0xFFFFFFFF);
        // This stub has only two hand-drawn buttons whose clicks it checks itself. Minecraft
        // builds the full pause menu from button widgets.
        drawButton(context, backY, "Back to Game", mouseX, mouseY);
        drawButton(context, disconnectY, "Disconnect", mouseX, mouseY);
    }

    private void drawButton(class_332 context, int y, String label, int mouseX, int mouseY) {
        boolean hover = inside(y, mouseX, mouseY);
        context.method_25294(buttonX, y, buttonX + BUTTON_W, y + BUTTON_H, hover ? 0xFFFFFFFF : 0xFF000000);
        context.method_25294(buttonX + 1, y + 1, buttonX + BUTTON_W - 1, y + BUTTON_H - 1, 0xFF6F6F6F);
        context.method_25300(field_22793, label, field_22789 / 2, y + (BUTTON_H - 8) / 2, 0xFFFFFFFF);
    }

    private boolean inside(int y, double mx, double my) {
        return mx >= buttonX && mx < buttonX + BUTTON_W && my >= y && my < y + BUTTON_H;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (!showMenu || click.comp_4800().comp_4801() != 0) return false;
        if (inside(backY, click.comp_4798(), click.comp_4799())) {
            field_22787.method_1507(null);
            return true;
        }
        if (inside(disconnectY, click.comp_4798(), click.comp_4799())) {
            method_72129();
            return true;
        }
        return false;
    }

    /** disconnect: leaves the world and returns to the title screen. */
    void method_72129() {
        if (field_22787.field_1687 != null) field_22787.field_1687.method_8525(class_2561.method_43470("Quitting"));
        // This stub always opens a new title screen. Minecraft does that only in singleplayer and
        // otherwise opens the multiplayer or Realms screen.
        field_22787.method_76795(new class_442(), false);
    }
}
