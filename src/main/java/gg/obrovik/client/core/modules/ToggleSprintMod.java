package gg.obrovik.client.core.modules;

import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The sprint toggle is never persisted. Only enabled and Fly Boost are saved.
 */
public class ToggleSprintMod implements ILeafMod
{
	private boolean enabled = false;
	private boolean sprintToggled = false;
	private boolean flyBoost = false;
	
	public ToggleSprintMod()
	{
		loadSettings();
	}
	
	@Override
	public boolean isEnabled()
	{
		return enabled;
	}
	
	@Override
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		// Disabling clears the toggle, so re-enabling starts without sprint.
		if (!enabled)
		{
			sprintToggled = false;
		}
	}
	
	@Override
	public String getName()
	{
		return "ToggleSprint";
	}
	
	public boolean isSprintToggled()
	{
		return sprintToggled && enabled;
	}
	
	public void toggleSprint()
	{
		this.sprintToggled = !this.sprintToggled;
	}
	
	public boolean isFlyBoostEnabled()
	{
		return flyBoost;
	}
	
	public void setFlyBoost(boolean flyBoost)
	{
		this.flyBoost = flyBoost;
	}
	
	@SuppressWarnings("unchecked")
	public void loadSettings()
	{
		Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
		
		if (settings.get(getName()) instanceof Map)
		{
			Map<String, Object> modSettings = (Map<String, Object>) settings.get(getName());
			if (modSettings.get("enabled") instanceof Boolean b)
			{
				this.enabled = b;
			}
			if (modSettings.get("flyBoost") instanceof Boolean b)
			{
				this.flyBoost = b;
			}
		}
	}
	
	@Override
	public void save()
	{
		Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
		
		Map<String, Object> modSettings = new LinkedHashMap<>();
		modSettings.put("enabled", enabled);
		modSettings.put("flyBoost", flyBoost);
		settings.put(getName(), modSettings);
		
		CrosshairModSettingsFileManager.writeModSettings(settings);
	}
}
