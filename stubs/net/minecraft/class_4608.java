/* Stand-in for Minecraft (intermediary class_4608, OverlayTexture): the 16x16 hurt/white-flash overlay image. */
package net.minecraft;

public class class_4608 implements AutoCloseable {
    /** DEFAULT_UV = packUv(0, 10) */
    public static final int field_21444 = method_23625(0, 10);
    private final class_1043 field_21013;

    public class_4608() {
        class_1011 image = new class_1011(16, 16, false);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                if (y < 8) {
                    image.method_61941(x, y, 0xB2FF0000);
                } else {
                    int alpha = (int) ((1.0F - x / 15.0F * 0.75F) * 255.0F);
                    image.method_61941(x, y, alpha << 24 | 0xFFFFFF);
                }
            }
        }
        this.field_21013 = new class_1043(() -> "Entity Color Overlay", image);
        this.field_21013.method_4524();
    }

    /** Host: one pixel of the overlay image, ARGB (row 0-7 is the hurt tint). */
    public int pixel(int u, int v) { return field_21013.method_4525().method_61940(u, v); }

    /** packUv */
    public static int method_23625(int u, int v) { return u | v << 16; }

    @Override
    public void close() { field_21013.close(); }
}
