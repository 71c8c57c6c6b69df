/* Stand-in for Minecraft (intermediary class_332, DrawContext): paints into a BufferedImage of the scaled window and records the strings drawn, so a frame can be printed as text and saved as PNG. */
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.awt.AlphaComposite;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import javax.imageio.ImageIO;
import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;
import org.joml.Quaternionf;
import org.joml.Vector2f;
import org.joml.Vector3f;

public class class_332 {
    private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 8);
    private static final Font FONT_BOLD = FONT.deriveFont(Font.BOLD);
    private static final int BLUR_RADIUS = 5;

    /** One string drawn this frame, at its on-screen (transformed) position. */
    public record DrawnText(int x, int y, int argb, String text) {
        @Override public String toString() { return "(" + x + "," + y + ") " + text; }
    }

    private final class_310 client;
    private final int width, height;
    private final BufferedImage image;
    private final Graphics2D g;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    private final List<DrawnText> drawn = new ArrayList<>();
    private boolean blurred;

    public class_332(class_310 client) {
        this(client, client.method_22683().method_4486(), client.method_22683().method_4502());
    }

    public class_332(class_310 client, int width, int height) {
        this.client = client;
        this.width = width;
        this.height = height;
        this.image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
        this.g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setComposite(AlphaComposite.SrcOver);
    }

    // ---- host helpers ----
    public BufferedImage image() { return image; }
    public List<DrawnText> drawnText() { return List.copyOf(drawn); }
    public void savePng(File file) throws IOException {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        ImageIO.write(image, "png", file);
    }

    /** getScaledWindowWidth / getScaledWindowHeight */
    public int method_51421() { return width; }
    public int method_51443() { return height; }

    /** getMatrices: 2D pose applied to everything drawn. */
    public Matrix3x2fStack method_51448() { return matrices; }

    private void apply() {
        g.setTransform(new AffineTransform());
        g.setClip(scissors.isEmpty() ? null : scissors.peek());
        Matrix3x2f m = matrices;
        g.setTransform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m20(), m.m21()));
    }

    /** enableScissor: clip to a rectangle (in the current pose), nested inside any open one. */
    public void method_44379(int x1, int y1, int x2, int y2) {
        Vector2f a = matrices.transformPosition(x1, y1, new Vector2f()), b = matrices.transformPosition(x2, y2, new Vector2f());
        Rectangle r = new Rectangle2D.Float(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y)).getBounds();
        scissors.push(scissors.isEmpty() ? r : r.intersection(scissors.peek()));
    }

    /** disableScissor */
    public void method_44380() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
    }

    /** fill(x1, y1, x2, y2, argb) */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        apply();
        g.setColor(new java.awt.Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** fillGradient(x1, y1, x2, y2, topArgb, bottomArgb): vertical gradient. */
    public void method_25296(int x1, int y1, int x2, int y2, int top, int bottom) {
        apply();
        g.setPaint(new GradientPaint(0, y1, new java.awt.Color(top, true), 0, y2, new java.awt.Color(bottom, true)));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        g.setPaint(null);
    }

    /** drawText(renderer, string, x, y, argb, shadow): nothing is drawn when alpha is 0. */
    public void method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        drawString(renderer, text, x, y, color, shadow, false);
    }

    /** drawText(renderer, text, x, y, argb, shadow) */
    public void method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        // Only the text's own bold flag is kept. The colours and styles of its parts are dropped,
        // because the plain string is drawn, while the game draws each styled part as styled.
        drawString(renderer, text.getString(), x, y, color, shadow, text.method_10866().method_10984());
    }

    /** drawTextWithShadow(renderer, string, x, y, argb) */
    public void method_25303(class_327 renderer, String text, int x, int y, int color) {
        drawString(renderer, text, x, y, color, true, false);
    }

    /** drawTextWithShadow(renderer, text, x, y, argb) */
    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        drawString(renderer, text.getString(), x, y, color, true, text.method_10866().method_10984());
    }

    /** drawCenteredTextWithShadow(renderer, string, centerX, y, argb) */
    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        drawString(renderer, text, centerX - renderer.method_1727(text) / 2, y, color, true, false);
    }

    /** drawTooltip(renderer, text, x, y): a dark box beside the cursor. */
    public void method_51438(class_327 renderer, class_2561 text, int x, int y) {
        int w = renderer.method_27525(text), tx = x + 12, ty = y - 12;
        method_25294(tx - 3, ty - 3, tx + w + 3, ty + 8 + 3, 0xF0100010);
        method_27535(renderer, text, tx, ty, 0xFFFFFFFF);
    }

    private void drawString(class_327 renderer, String text, int x, int y, int color, boolean shadow, boolean bold) {
        if (text == null || (color >>> 24) == 0) return;
        apply();
        Vector2f p = matrices.transformPosition(x, y, new Vector2f());
        drawn.add(new DrawnText(Math.round(p.x), Math.round(p.y), color, text.replaceAll("\u00a7.", "")));
        if (shadow) glyphs(renderer, text, x + 1, y + 1, (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2), bold);
        glyphs(renderer, text, x, y, color, bold);
    }

    private void glyphs(class_327 renderer, String text, int x, int y, int color, boolean bold) {
        renderer.layout(text, color, bold, (cp, dx, argb, b) -> {
            g.setColor(new java.awt.Color(argb, true));
            g.setFont(b ? FONT_BOLD : FONT);
            // Glyphs use an 8-point AWT monospaced font with the baseline at y + 7, not the game's
            // font.
            g.drawString(new String(Character.toChars(cp)), x + dx, y + 7);
        });
    }

    /** drawTexture(pipeline, id, x, y, u, v, width, height, textureWidth, textureHeight) */
    public void method_25290(RenderPipeline pipeline, class_2960 id, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        method_25291(pipeline, id, x, y, u, v, w, h, texW, texH, 0xFFFFFFFF);
    }

    /** drawTexture(..., argb): the (u, v, w, h) region of a texW x texH texture, drawn at (x, y) size (w, h), tinted. */
    public void method_25291(RenderPipeline pipeline, class_2960 id, int x, int y, float u, float v, int w, int h, int texW, int texH, int color) {
        // pipeline is never used: the region is always blended source-over, while the game draws
        // through the given pipeline.
        if (w <= 0 || h <= 0) return;
        class_1011 img = null;
        class_1060 textures = client == null ? null : client.method_1531();
        if (textures != null && textures.method_4619(id) instanceof class_1043 t) img = t.method_4525();
        apply();
        if (img == null) { // the game's missing texture: magenta and black checks
            g.setColor(new java.awt.Color(0xFFF800F8, true));
            g.fillRect(x, y, w, h);
            g.setColor(java.awt.Color.BLACK);
            g.fillRect(x + w / 2, y, w - w / 2, h / 2);
            g.fillRect(x, y + h / 2, w / 2, h - h / 2);
            return;
        }
        float sx = (float) img.method_4307() / texW, sy = (float) img.method_4323() / texH;
        int px0 = clamp((int) Math.floor(u * sx), img.method_4307() - 1), py0 = clamp((int) Math.floor(v * sy), img.method_4323() - 1);
        int pw = Math.max(1, Math.min(img.method_4307() - px0, Math.round(w * sx))), ph = Math.max(1, Math.min(img.method_4323() - py0, Math.round(h * sy)));
        BufferedImage region = new BufferedImage(pw, ph, BufferedImage.TYPE_INT_ARGB);
        int ta = color >>> 24, tr = color >> 16 & 0xFF, tg = color >> 8 & 0xFF, tb = color & 0xFF;
        for (int j = 0; j < ph; j++) {
            for (int i = 0; i < pw; i++) {
                int c = img.method_61940(px0 + i, py0 + j);
                region.setRGB(i, j, ((c >>> 24) * ta / 255) << 24 | ((c >> 16 & 0xFF) * tr / 255) << 16 | ((c >> 8 & 0xFF) * tg / 255) << 8 | (c & 0xFF) * tb / 255);
            }
        }
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        g.drawImage(region, x, y, w, h, null);
    }

    private static int clamp(int v, int max) { return Math.max(0, Math.min(max, v)); }

    /** drawItem(stack, x, y): no item models here, so a 16x16 slot marker. */
    public void method_51427(class_1799 stack, int x, int y) {
        drawItemMarker(stack, x, y);
    }

    /** drawItemWithoutEntity(stack, x, y) */
    public void method_51445(class_1799 stack, int x, int y) {
        drawItemMarker(stack, x, y);
    }

    private void drawItemMarker(class_1799 stack, int x, int y) {
        if (stack == null || stack.method_7960()) return;
        String name = String.valueOf(stack.method_7909());
        // The colour comes from the name's hash, kept to 7 bits per channel plus 0x40, so each
        // channel lies in 0x40..0xBF.
        method_25294(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | (name.hashCode() & 0x7F7F7F) + 0x404040);
        Vector2f p = matrices.transformPosition(x, y, new Vector2f());
        drawn.add(new DrawnText(Math.round(p.x), Math.round(p.y), 0xFFFFFFFF, "[item " + name + "]"));
    }

    /** addEntity(state, scale, translation, rotation, cameraRotation, x1, y1, x2, y2): no 3D here, so a silhouette in the box. */
    public void method_70856(class_10017 state, float scale, Vector3f translation, Quaternionf rotation, Quaternionf cameraRotation,
                             int x1, int y1, int x2, int y2) {
        if (client != null && client.field_1773 != null) // the game's GUI entity renderer submits the state (model and feature layers)
            client.field_1773.getGuiEntityRenderer().renderElement(new class_11252(state, translation, rotation, cameraRotation, x1, y1, x2, y2, scale));
        method_44379(x1, y1, x2, y2);
        // For example, scale 30 gives s = 4, which draws a 16x64 figure centred in the box and
        // clipped to it.
        int cx = (x1 + x2) / 2, cy = (y1 + y2) / 2, s = Math.max(1, Math.round(scale / 8));
        method_25294(cx - 2 * s, cy - 8 * s, cx + 2 * s, cy - 4 * s, 0xC0A0A0A0);
        method_25294(cx - 2 * s, cy - 4 * s, cx + 2 * s, cy + 2 * s, 0xC0606080);
        method_25294(cx - 2 * s, cy + 2 * s, cx + 2 * s, cy + 8 * s, 0xC0404060);
        method_44380();
        Vector2f p = matrices.transformPosition(x1, y1, new Vector2f());
        drawn.add(new DrawnText(Math.round(p.x), Math.round(p.y), 0xFFFFFFFF, "[entity " + state.getClass().getSimpleName() + "]"));
    }

    /** applyBlur: blurs everything drawn so far; the game allows this once per frame. */
    public void method_71278() {
        if (blurred) throw new IllegalStateException("Can only blur once per frame");
        blurred = true;
        // The kernel is a fixed 11-pixel box, run horizontally then vertically over the pixels
        // drawn so far. The game instead blurs through a post effect, at a strength taken from the
        // player's options.
        float[] k = new float[2 * BLUR_RADIUS + 1];
        Arrays.fill(k, 1f / k.length);
        BufferedImage tmp = new ConvolveOp(new Kernel(k.length, 1, k), ConvolveOp.EDGE_NO_OP, null).filter(image, null);
        BufferedImage out = new ConvolveOp(new Kernel(1, k.length, k), ConvolveOp.EDGE_NO_OP, null).filter(tmp, null);
        image.setData(out.getRaster());
    }
}
