/* Stand-in for Minecraft (intermediary class_312, Mouse): turns the host's cursor and button events into screen calls, key-binding presses and player look changes, as the game does. */
package net.minecraft;

public class class_312 {
    private static final long DOUBLE_CLICK_MS = 250L;
    private final class_310 field_1779;
    private boolean field_1791;                         // left button held
    private double field_1795, field_1794;              // cursor x, y in framebuffer pixels
    private double field_1789, field_1787;              // look deltas not yet applied
    private int activeButton = -1, lastButton = -1;
    private long lastClickTime;
    private boolean field_1783;                         // cursor locked (in game, no screen)

    public class_312(class_310 client) {
        this.field_1779 = client;
    }

    private double scaledX() { return field_1795 * field_1779.method_22683().method_4486() / field_1779.method_22683().method_4489(); }
    private double scaledY() { return field_1794 * field_1779.method_22683().method_4502() / field_1779.method_22683().method_4506(); }

    /** onMouseButton(window, input, action): action 1 press, 0 release. */
    public void method_1601(long window, class_11910 input, int action) {
        boolean press = action == 1;
        int button = input.comp_4801();
        if (button == 0) field_1791 = press;
        if (press) activeButton = button; else if (activeButton == button) activeButton = -1;
        class_437 screen = field_1779.field_1755;
        if (screen != null && field_1779.method_18506() == null) {
            class_11909 click = new class_11909(scaledX(), scaledY(), input);
            if (press) {
                long now = class_156.method_658();
                boolean doubled = button == lastButton && now - lastClickTime < DOUBLE_CLICK_MS;
                lastClickTime = now;
                lastButton = button;
                screen.method_25402(click, doubled);
            } else {
                screen.method_25406(click);
            }
        } else if (screen == null && field_1779.method_18506() == null) {
            if (!field_1783 && press) method_1612();
            class_3675.class_306 key = class_3675.class_307.field_1672.method_1447(button);
            class_304.method_1416(key, press);
            if (press) class_304.method_1420(key);
        }
    }

    /** onMouseScroll(window, horizontal, vertical) */
    public void method_1598(long window, double horizontal, double vertical) {
        class_437 screen = field_1779.field_1755;
        if (field_1779.method_18506() == null && screen != null) {
            screen.method_25401(scaledX(), scaledY(), horizontal, vertical);
        } else if (screen == null && field_1779.field_1724 != null && vertical != 0.0) {
            // in game the wheel moves the hotbar selection: up to the left, down to the right
            class_1661 inv = field_1779.field_1724.method_31548();
            inv.setSelectedSlot(Math.floorMod(inv.getSelectedSlot() - (int) vertical, 9));
        }
    }

    /** onCursorPos(window, x, y): drags go to the screen; in game the motion turns the player on the next update. */
    public void method_1600(long window, double x, double y) {
        double dx = x - field_1795, dy = y - field_1794;
        field_1795 = x;
        field_1794 = y;
        class_437 screen = field_1779.field_1755;
        if (screen != null && field_1779.method_18506() == null && activeButton != -1) {
            class_1041 w = field_1779.method_22683();
            screen.method_25403(new class_11909(scaledX(), scaledY(), new class_11910(activeButton)),
                    dx * w.method_4486() / w.method_4489(), dy * w.method_4502() / w.method_4506());
        }
        if (field_1783) {
            field_1789 += dx;
            field_1787 += dy;
        }
    }

    /** updateMouse(timeDelta): applies the collected motion to the player's look. */
    public void method_1606(double timeDelta) {
        if (field_1783 && field_1779.field_1724 != null) {
            // Sensitivity is fixed rather than read from the options, and inverted Y and smooth
            // camera are ignored, while the game's updateMouse applies all three.
            double f = 0.5 * 0.6 + 0.2;   // default sensitivity 0.5
            double g = f * f * f * 8.0;
            field_1779.field_1724.method_5872(field_1789 * g, field_1787 * g);
        }
        field_1789 = 0.0;
        field_1787 = 0.0;
    }

    /** wasLeftButtonClicked: the left button is held. */
    public boolean method_1608() { return field_1791; }

    /** getX / getY in framebuffer pixels */
    public double method_1603() { return field_1795; }
    public double method_1604() { return field_1794; }

    /** lockCursor: back in game; motion now turns the player. */
    public void method_1612() {
        field_1783 = true;
        field_1789 = field_1787 = 0.0;
    }

    /** unlockCursor: a screen is open. */
    public void method_1610() {
        field_1783 = false;
    }
}
