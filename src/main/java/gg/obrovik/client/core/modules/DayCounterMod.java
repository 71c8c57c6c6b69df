package gg.obrovik.client.core.modules;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import gg.obrovik.client.core.screen.DayCounterSettingsScreen;
import gg.obrovik.client.title.util.CrosshairLeafDataDir;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.minecraft.class_437;

/**
 * Day counter HUD settings, stored as JSON in their own file.
 */
public class DayCounterMod implements IHudAppearance {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File FILE = new File(CrosshairLeafDataDir.get(), "day_counter_settings.json");
    private boolean enabled = false;

    public boolean showTime = true;
    public boolean showPhase = false;

    // HUD appearance
    private int backgroundColor = 0x00000000;
    private float opacity = 0.565f;
    private int textColor = 0xFFFFFF;

    @Override
    public String getName() {
        return "DayCounter";
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void setBackgroundColor(int value) {
        this.backgroundColor = value;
    }

    @Override
    public float getOpacity() {
        return opacity;
    }

    @Override
    public void setOpacity(float value) {
        // Opacity is kept within 0-1.
        this.opacity = Math.max(0.0f, Math.min(1.0f, value));
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public void setTextColor(int value) {
        this.textColor = value;
    }

    @Override
    public class_437 getConfigScreen(class_437 parent) {
        return new DayCounterSettingsScreen(this, parent);
    }

    /** 1-based day number from world time (day 1 = first 24000 ticks). */
    public static long getDayNumber(long worldTime) {
        // Example: worldTime 50000 gives 50000 / 24000 = 2, so day 3. Assumes worldTime >= 0.
        return worldTime / 24000L + 1L;
    }

    /** Time of day in ticks (0-23999). Tick 0 = 6:00 AM. */
    public static long getDayTicks(long worldTime) {
        // A negative worldTime would give a negative remainder, so callers pass non-negative time.
        return worldTime % 24000L;
    }

    /**
     * Formats MC world time as 24-hour "HH:MM". Tick 0 = 6:00.
     *
     * @param worldTime level time in ticks
     */
    public static String formatTime(long worldTime) {
        long dayTicks = getDayTicks(worldTime);
        // Adding 6000 ticks makes tick 0 read 06:00. Multiplying before dividing keeps minute
        // precision. Example: dayTicks 18000 gives 24000 * 1440 / 24000 = 1440.
        long totalMinutes = ((dayTicks + 6000L) * 24 * 60) / 24000L;
        // Wraps past midnight. Example: 1440 becomes 0, printed "00:00".
        totalMinutes = totalMinutes % (24 * 60);
        long hours = totalMinutes / 60;
        long minutes = totalMinutes % 60;
        return String.format("%02d:%02d", hours, minutes);
    }

    /**
     * Returns time-of-day phase in-game.
     * Dawn: 0-999, Day: 1000-11999, Dusk: 12000-12999, Night: 13000-22999, Dawn:
     * 23000-23999.
     *
     * @param worldTime level time in ticks
     * @return "Dawn", "Day", "Dusk", or "Night"
     */
    public static String getPhase(long worldTime) {
        long t = getDayTicks(worldTime);
        if (t < 1000L)
            return "Dawn";
        if (t < 12000L)
            return "Day";
        if (t < 13000L)
            return "Dusk";
        if (t < 23000L)
            return "Night";
        // Ticks 23000-23999 lead into the next morning, so they also count as Dawn.
        return "Dawn";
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

    public static DayCounterMod load() {
        if (FILE.exists()) {
            try (FileReader reader = new FileReader(FILE)) {
                DayCounterMod mod = GSON.fromJson(reader, DayCounterMod.class);
                // The enabled flag is kept as stored. Null from an empty file falls back to
                // defaults.
                return mod != null ? mod : new DayCounterMod();
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
        return new DayCounterMod();
    }
}
