/* Stand-in for Minecraft (intermediary class_425, SplashOverlay): the loading overlay shown while resources reload. */
package net.minecraft;

import java.util.Optional;
import java.util.function.Consumer;

public class class_425 extends class_4071 {
    private static final int BACKGROUND = 0xFFEF323D;
    private final class_310 field_18217;
    private final class_4011 field_17767;
    private final Consumer<Optional<Throwable>> field_18218;
    private final boolean field_18219;
    private float field_17770;
    private long field_17771 = -1L;
    private long field_18220 = -1L;

    public class_425(class_310 client, class_4011 monitor, Consumer<Optional<Throwable>> exceptionHandler, boolean reloading) {
        this.field_18217 = client;
        this.field_17767 = monitor;
        this.field_18218 = exceptionHandler;
        this.field_18219 = reloading;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int w = context.method_51421(), h = context.method_51443();
        long now = class_156.method_658();
        if (field_18219 && field_18220 == -1L) field_18220 = now;
        float fadeOut = field_17771 > -1L ? (now - field_17771) / 1000.0F : -1.0F;
        float fadeIn = field_18220 > -1L ? (now - field_18220) / 500.0F : -1.0F;
        float alpha;
        if (fadeOut >= 1.0F) {
            if (field_18217.field_1755 != null) field_18217.field_1755.method_25394(context, 0, 0, delta);
            alpha = 1.0F - Math.min(1.0F, fadeOut - 1.0F);
        } else if (field_18219) {
            if (field_18217.field_1755 != null && fadeIn < 1.0F) field_18217.field_1755.method_25394(context, mouseX, mouseY, delta);
            alpha = Math.min(1.0F, Math.max(0.0F, fadeIn));
        } else {
            alpha = 1.0F;
        }
        int a = Math.round(alpha * 255);
        context.method_25294(0, 0, w, h, a << 24 | BACKGROUND & 0xFFFFFF);
        field_17770 = Math.max(0.0F, Math.min(1.0F, field_17770 * 0.95F + field_17767.method_18229() * 0.050000012F));
        // Only the progress bar is drawn here. Minecraft's loading overlay also draws the Mojang
        // logo.
        if (fadeOut < 1.0F) {
            int barW = Math.min(w * 3 / 4, 240), x1 = (w - barW) / 2, y1 = h * 3 / 4, x2 = x1 + barW;
            int white = a << 24 | 0xFFFFFF;
            context.method_25294(x1 - 2, y1 - 2, x2 + 2, y1 + 8, white);
            context.method_25294(x1 - 1, y1 - 1, x2 + 1, y1 + 7, a << 24 | BACKGROUND & 0xFFFFFF);
            context.method_25294(x1 + 1, y1 + 1, x1 + 1 + Math.round((barW - 2) * field_17770), y1 + 5, white);
        }
        if (fadeOut >= 2.0F) field_18217.method_18502(null);
        if (field_17771 == -1L && field_17767.method_18787() && (!field_18219 || fadeIn >= 2.0F)) {
            try {
                field_17767.method_18849();
                field_18218.accept(Optional.empty());
            } catch (Throwable t) {
                field_18218.accept(Optional.of(t));
            }
            field_17771 = class_156.method_658();
            if (field_18217.field_1755 != null) field_18217.field_1755.method_25423(field_18217, w, h);
        }
    }
}
