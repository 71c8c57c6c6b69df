package gg.obrovik.client.core.modules;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import gg.obrovik.client.title.util.CrosshairLeafDataDir;

import java.awt.Color;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Hit-color settings, stored as JSON in their own file; red, green and blue are used unmasked, so
 * each should stay in 0-255.
 */
public class CustomHitColorMod implements ILeafMod {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File FILE = new File(CrosshairLeafDataDir.get(), "custom_hit_color_settings.json");
    private boolean enabled = false;

    public int red = 255;
    public int green = 0;
    public int blue = 0;
    public boolean affectSelf = true;
    public boolean chromaEnabled = false;
    public float chromaSpeed = 1.0f;

    @Override
    public String getName() {
        return "CustomHitColor";
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Returns the overlay color as ABGR.
     * Alpha is packed in the high byte; format is 0xAABBGGRR.
     */
    public int getOverlayColor(int alpha) {
        int r, g, b;
        if (chromaEnabled) {
            // The hue cycles every 3000 / speed ms; speed is floored at 0.1, capping the period at
            // 30000 ms and avoiding division by zero. Example: speed 2 gives 1500 ms, so t % 1500
            // = 750 gives hue 0.5.
            float hue = (float) (System.currentTimeMillis() % (long) (3000 / Math.max(0.1f, chromaSpeed))) /
                    (3000 / Math.max(0.1f, chromaSpeed));
            int rgb = Color.HSBtoRGB(hue, 1.0f, 1.0f);
            // HSBtoRGB returns 0xFFRRGGBB; its alpha byte is dropped in favour of the caller's.
            r = (rgb >> 16) & 0xFF;
            g = (rgb >> 8) & 0xFF;
            b = rgb & 0xFF;
        } else {
            r = red;
            g = green;
            b = blue;
        }
        // Alpha is not masked and must be 0-255, or it spills into the other bytes.
        return (alpha << 24) | (b << 16) | (g << 8) | r;
    }

    /**
     * Returns the overlay color as ARGB.
     * Format is 0xAARRGGBB.
     */
    public int getOverlayColorArgb(int alpha) {
        int r, g, b;
        if (chromaEnabled) {
            float hue = (float) (System.currentTimeMillis() % (long) (3000 / Math.max(0.1f, chromaSpeed))) /
                    (3000 / Math.max(0.1f, chromaSpeed));
            int rgb = Color.HSBtoRGB(hue, 1.0f, 1.0f);
            r = (rgb >> 16) & 0xFF;
            g = (rgb >> 8) & 0xFF;
            b = rgb & 0xFF;
        } else {
            r = red;
            g = green;
            b = blue;
        }
        // Same channels as getOverlayColor, packed with red and blue swapped.
        return (alpha << 24) | (r << 16) | (g << 8) | b;
    }

    @Override
    public void save() {
        try {
            FILE.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(FILE)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static CustomHitColorMod load() {
        if (FILE.exists()) {
            try (FileReader reader = new FileReader(FILE)) {
                CustomHitColorMod mod = GSON.fromJson(reader, CustomHitColorMod.class);
                if (mod != null) {
                    // The stored enabled flag is ignored, so a loaded mod always starts off.
                    mod.enabled = false;
                    return mod;
                }
                // An empty file parses to null and gives defaults.
                return new CustomHitColorMod();
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
        return new CustomHitColorMod();
    }
}
