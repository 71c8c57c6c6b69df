/*
 * Tracks a sneak latch that is flipped by toggleSneak and gated by the enabled flag. The
 * constructor loads the stored flag at once. Only enabled is saved, in the shared mod-settings map
 * under "ToggleSneak", so the latch always starts off.
 */
package gg.obrovik.client.core.modules;

import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class ToggleSneakMod implements ILeafMod
{
	private boolean enabled = false;
	private boolean sneakToggled = false;
	
	public ToggleSneakMod()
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
		// Disabling clears the latch, so enabling again never starts with sneak already latched.
		if (!enabled)
		{
			sneakToggled = false;
		}
	}
	
	@Override
	public String getName()
	{
		return "ToggleSneak";
	}
	
	public boolean isSneakToggled()
	{
		// Reports false while disabled, even when the latch is set.
		return sneakToggled && enabled;
	}
	
	public void setSneakToggled(boolean toggled)
	{
		this.sneakToggled = toggled;
	}
	
	public void toggleSneak()
	{
		// Flips the latch even while disabled. isSneakToggled keeps reporting false until the mod
		// is enabled again.
		this.sneakToggled = !this.sneakToggled;
	}
	
	@SuppressWarnings("unchecked")
	public void loadSettings()
	{
		Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
		
		if (settings.containsKey(getName()) && settings.get(getName()) instanceof Map)
		{
			Map<String, Object> modSettings = (Map<String, Object>) settings.get(getName());
			
			// A missing or non-Boolean value leaves enabled at its current value.
			if (modSettings.containsKey("enabled") && modSettings.get("enabled") instanceof Boolean)
			{
				this.enabled = (Boolean) modSettings.get("enabled");
			}
		}
	}
	
	@Override
	public void save()
	{
		// Reads the whole map and replaces only this entry, so settings of other mods are kept.
		Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
		
		Map<String, Object> modSettings = new LinkedHashMap<>();
		modSettings.put("enabled", enabled);
		settings.put(getName(), modSettings);
		
		CrosshairModSettingsFileManager.writeModSettings(settings);
	}
}
