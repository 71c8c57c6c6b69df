/*
 * While enabled, replaces the time of day with a fixed tick value chosen by mode, and can compute
 * a sky angle for that value. The enabled flag and mode are saved as pretty-printed JSON in their
 * own file. load() returns them as stored, or the defaults if the file is missing, unreadable or
 * malformed.
 */
package gg.obrovik.client.core.modules;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import gg.obrovik.client.title.util.CrosshairLeafDataDir;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class TimeChangerMod implements ILeafMod
{
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final File FILE = new File(
			CrosshairLeafDataDir.get(),
			"time_changer_settings.json"
	);

	private boolean enabled = false;

	public TimeMode mode = TimeMode.NOON;

	public enum TimeMode
	{
		DEFAULT,
		DAWN,
		NOON,
		SUNSET,
		MIDNIGHT
	}

	public String getName()
	{
		return "TimeChanger";
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean v)
	{
		enabled = v;
	}

	public long getTimeOfDay(long original)
	{
		if (!enabled)
			return original;

		// DEFAULT falls to the default branch, so the given time passes through unchanged.
		return switch (mode)
		{
			case DAWN -> 23000;
			case NOON -> 6000;
			case SUNSET -> 12000;
			case MIDNIGHT -> 18000;
			default -> original;
		};
	}

	/**
	 * Enabled with mode DEFAULT counts as no override.
	 */
	public boolean isActiveOverride()
	{
		return enabled && mode != TimeMode.DEFAULT;
	}

	public float computeFakeSkyAngle()
	{
		// Passing 0 means a disabled mod or DEFAULT mode computes the angle for tick 0.
		long t = getTimeOfDay(0);

		double day = (t % 24000L) / 24000.0D;

		// Worked values: NOON gives 6000, so day is 0.25, orbital is 0, eased is 0 and the angle
		// is 0. MIDNIGHT gives 18000, so orbital is 0.5, eased is 0.5 and the angle is 0.5. Tick 0
		// wraps orbital to 0.75, which gives about 0.785.
		double orbital = day - 0.25D;
		if (orbital < 0.0D)
			orbital += 1.0D;

		double eased = 0.5D - Math.cos(orbital * Math.PI) / 2.0D;
		return (float) ((orbital * 2.0D + eased) / 3.0D);
	}

	@Override
	public void save()
	{
		try
		{
			FILE.getParentFile().mkdirs();
			try (FileWriter w = new FileWriter(FILE))
			{
				GSON.toJson(this, w);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public static TimeChangerMod load()
	{
		if (FILE.exists())
		{
			try (FileReader r = new FileReader(FILE))
			{
				TimeChangerMod loaded = GSON.fromJson(r, TimeChangerMod.class);
				if (loaded != null)
					return loaded;
			}
			catch (IOException | JsonParseException e)
			{
				e.printStackTrace();
			}
		}
		return new TimeChangerMod();
	}
}
