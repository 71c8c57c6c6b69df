/* Stand-in for Minecraft (intermediary class_765, LightmapTextureManager): the 16x16 sky/block brightness table, rebuilt when marked dirty. */
package net.minecraft;

public class class_765 implements AutoCloseable {
    private final class_1043 texture;
    private final class_310 client;
    /** dirty: set to rebuild the table on the next update */
    private boolean field_4135;

    public class_765(class_757 renderer, class_310 client) {
        this.client = client;
        this.texture = new class_1043(() -> "Light Texture", new class_1011(16, 16, false));
        this.field_4135 = true;
    }

    /** update: fills the table from per-level brightness (with the world's dimension, if any). */
    public void method_3316(float tickProgress) {
        // The table depends only on the dimension's ambient light here and, once built, is kept
        // until it is marked dirty; the game rebuilds it every tick from sky darkness, gamma,
        // flicker and effects.
        if (!field_4135) return;
        field_4135 = false;
        class_638 world = client.field_1687;
        class_2874 dimension = world == null ? null : world.method_8597();
        class_1011 image = texture.method_4525();
        for (int sky = 0; sky < 16; sky++) {
            for (int block = 0; block < 16; block++) {
                float s = method_23284(dimension, sky), b = method_23284(dimension, block);
                int r = (int) (Math.min(1.0F, Math.max(s, b * 1.0F)) * 255.0F);
                int g = (int) (Math.min(1.0F, Math.max(s, b * 0.9F)) * 255.0F);
                int bl = (int) (Math.min(1.0F, Math.max(s, b * 0.75F)) * 255.0F);
                image.method_61941(block, sky, 0xFF000000 | r << 16 | g << 8 | bl);
            }
        }
        texture.method_4524();
    }

    /** The current table: pixel (block, sky) is the colour a surface gets at that light. */
    public class_1043 getTexture() { return texture; }

    public boolean isDirty() { return field_4135; }

    /** getBrightness(DimensionType, lightLevel) */
    public static float method_23284(class_2874 dimension, int lightLevel) {
        return method_62226(dimension == null ? 0.0F : dimension.comp_656(), lightLevel);
    }

    /** getBrightness(ambientLight, lightLevel) */
    public static float method_62226(float ambientLight, int lightLevel) {
        float f = lightLevel / 15.0F;
        float g = f / (4.0F - 3.0F * f);
        return ambientLight + (1.0F - ambientLight) * g;
    }

    /** pack(block, sky) */
    public static int method_23687(int block, int sky) { return block << 4 | sky << 20; }

    /** getBlockLightCoordinates, getSkyLightCoordinates */
    public static int method_24186(int light) { return light >>> 4 & 15; }
    public static int method_24187(int light) { return light >>> 20 & 15; }

    /** applyEmission: raises the block part of a packed light to at least the emission. */
    public static int method_62228(int light, int emission) {
        if (emission == 0) return light;
        return method_23687(Math.max(method_24186(light), emission), Math.max(method_24187(light), emission));
    }

    @Override
    public void close() { texture.close(); }
}
