/*
 * Loads an optional title banner setup from the data directory on a background daemon thread and
 * exposes it through getters that fall back to defaults. ensureFetched starts load, which reads
 * title_banner.json into the text, url, position and enabled fields and, when an image file of at
 * least 200 bytes exists, passes its bytes to the client thread. There registerTexture re-encodes
 * them as ARGB PNG, checks the size, registers a texture under a fixed id and records its width
 * and height. The fields are volatile because the loader and client threads write them while
 * getters read them.
 */
package gg.obrovik.client.title.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gg.obrovik.client.TeloMod;
import gg.obrovik.client.core.CrosshairDataDir;
import gg.obrovik.client.gui.leafport.util.TextureFilters;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class CrosshairNewsCache {
    private static final class_2960 BANNER_TEX_ID = TeloMod.id("title_banner_dynamic");
    private static final String META_FILE = "title_banner.json";
    private static final String IMAGE_FILE = "title_banner.png";

    private static volatile boolean fetchStarted = false;
    private static volatile boolean loaded = false;
    private static volatile boolean hasConfig = false;
    private static volatile boolean enabled = true;
    private static volatile String bannerText = "";
    private static volatile String clickUrl = "";
    private static volatile String position = "bottom-right";
    private static volatile boolean expectsImage = false;
    private static volatile class_2960 bannerTex = null;
    /**
     * Defaults used until a texture is registered; the getters also fall back to them when a
     * stored value is not positive.
     */
    private static volatile int bannerW = 875;
    private static volatile int bannerH = 400;

    private CrosshairNewsCache() {}

    public static void ensureFetched() {
        if (!fetchStarted) {
            fetchStarted = true;
            Thread t = new Thread(CrosshairNewsCache::load, "Crosshair-TitleBanner");
            t.setDaemon(true);
            t.start();
        }
    }

    public static boolean isEnabled() {
        // Without a config file, or before load has read one, the banner counts as enabled.
        if (!hasConfig) return true;
        return enabled;
    }

    public static boolean isConfigured() {
        return hasConfig;
    }
    public static String getBannerText() {
        return bannerText != null ? bannerText : "";
    }

    public static String getClickUrl() {
        return clickUrl != null ? clickUrl : "";
    }

    public static String getPosition() {
        return position != null ? position : "bottom-right";
    }

    public static boolean expectsImage() {
        return expectsImage;
    }

    /**
     * True only after registerTexture has fully succeeded.
     */
    public static boolean hasCustomTexture() {
        return bannerTex != null;
    }

    public static class_2960 getBannerTexture() {
        return bannerTex;
    }

    public static int getBannerSrcW() {
        return bannerW > 0 ? bannerW : 875;
    }

    public static int getBannerSrcH() {
        return bannerH > 0 ? bannerH : 400;
    }

    private static void load() {
        try {
            File dir = CrosshairDataDir.get();
            File meta = new File(dir, META_FILE);
            if (!meta.isFile()) {
                loaded = true;
                hasConfig = false;
                return;
            }
            hasConfig = true;
            JsonObject root;
            try (FileReader reader = new FileReader(meta)) {
                root = JsonParser.parseReader(reader).getAsJsonObject();
            }
            // A missing key means enabled; a value that is not a boolean makes getAsBoolean throw,
            // which the outer catch handles.
            enabled = !root.has("enabled") || root.get("enabled").getAsBoolean();
            // A missing key and a JSON null both give an empty string.
            bannerText = root.has("text") && !root.get("text").isJsonNull()
                ? root.get("text").getAsString().trim() : "";
            clickUrl = root.has("url") && !root.get("url").isJsonNull()
                ? root.get("url").getAsString().trim() : "";
            position = normalizePosition(
                root.has("position") && !root.get("position").isJsonNull()
                    ? root.get("position").getAsString() : "bottom-right");

            // The name is resolved inside the data directory, defaulting to title_banner.png.
            String imageName = root.has("imageFile") && !root.get("imageFile").isJsonNull()
                ? root.get("imageFile").getAsString().trim() : IMAGE_FILE;
            File image = new File(dir, imageName);
            expectsImage = image.isFile();
            if (expectsImage) {
                byte[] bytes = Files.readAllBytes(image.toPath());
                // Files under 200 bytes count as no image.
                if (bytes.length >= 200) {
                    class_310 mc = class_310.method_1551();
                    // The texture is registered on the client thread; if no client instance exists
                    // the bytes are dropped while expectsImage stays true.
                    if (mc != null) mc.execute(() -> registerTexture(bytes));
                } else {
                    expectsImage = false;
                }
            }
            loaded = true;
        } catch (Exception e) {
            TeloMod.LOGGER.warn("[Crosshair] Title banner load failed: {}", e.getMessage());
            loaded = true;
        }
    }

    private static String normalizePosition(String value) {
        if (value == null) return "bottom-right";
        // Matching ignores case and surrounding spaces, so " Top-Left " gives "top-left" and an
        // unknown value such as "center" gives "bottom-right".
        switch (value.trim().toLowerCase()) {
            case "bottom-left": return "bottom-left";
            case "top-right":   return "top-right";
            case "top-left":    return "top-left";
            default:            return "bottom-right";
        }
    }

    private static byte[] transcodeToPng(byte[] input) {
        try {
            BufferedImage src = ImageIO.read(new ByteArrayInputStream(input));
            // ImageIO.read returns null when no installed reader recognises the format.
            if (src == null) return null;
            // Any other pixel type is redrawn into a new ARGB image of the same size.
            BufferedImage rgba = src.getType() == BufferedImage.TYPE_INT_ARGB
                ? src : new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
            if (rgba != src) rgba.getGraphics().drawImage(src, 0, 0, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(65536, input.length));
            if (!ImageIO.write(rgba, "png", out)) return null;
            return out.toByteArray();
        } catch (Exception e) {
            TeloMod.LOGGER.warn("[Crosshair] Title banner transcode failed: {}", e.getMessage());
            return null;
        }
    }

    private static void registerTexture(byte[] bytes) {
        try {
            byte[] png = transcodeToPng(bytes);
            // The same 200-byte minimum is applied to the re-encoded output.
            if (png == null || png.length < 200) {
                TeloMod.LOGGER.warn("[Crosshair] Title banner image could not be decoded");
                return;
            }
            class_1011 image = class_1011.method_4309(new ByteArrayInputStream(png));
            int w = image.method_4307();
            int h = image.method_4323();
            // Each side must be 1 to 4096 pixels; a 5000x300 image is closed and rejected.
            if (w <= 0 || h <= 0 || w > 4096 || h > 4096) {
                image.close();
                TeloMod.LOGGER.warn("[Crosshair] Title banner image rejected: {}x{}", w, h);
                return;
            }
            class_1043 texture = new class_1043(() -> "crosshair-title-banner", image);
            class_310 mc = class_310.method_1551();
            mc.method_1531().method_4616(BANNER_TEX_ID, texture);
            TextureFilters.applyLinear(texture);
            // Width and height are written before the volatile bannerTex, so a thread that sees
            // the texture id also sees the matching size.
            bannerW   = w;
            bannerH   = h;
            bannerTex = BANNER_TEX_ID;
            TeloMod.LOGGER.info("[Crosshair] Title banner registered {}x{}", w, h);
        } catch (Exception e) {
            // On failure bannerTex stays null, so hasCustomTexture keeps returning false.
            TeloMod.LOGGER.warn("[Crosshair] Title banner register failed: {}", e.getMessage());
        }
    }
}
