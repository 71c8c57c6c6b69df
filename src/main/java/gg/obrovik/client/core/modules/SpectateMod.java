/*
 * Runs a free camera that is detached from the player. toggleSpectate snapshots the player's
 * position and angles. updateCameraAngles and updateTargetCameraPosition then move a target from
 * input, and each interpolateCameraPosition call eases the camera position toward that target. The
 * frozen player fields keep the snapshot for callers, and the perspective in use before spectating
 * can be stored and read back. Only sensitivity, move speed and the enabled flag are saved, in the
 * shared mod-settings map under "Spectate".
 */
package gg.obrovik.client.core.modules;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_243;
import net.minecraft.class_5498;

public class SpectateMod implements ILeafMod
{
	private boolean enabled = false;
	private boolean isSpectating = false;
	private class_5498 originalPerspective = class_5498.field_26664;
	/**
	 * cameraPosition is the eased position that callers read. targetCameraPosition is where input
	 * has moved it to, and the camera follows it at SMOOTHNESS per interpolation step.
	 */
	private class_243 cameraPosition = class_243.field_1353;
	private class_243 targetCameraPosition = class_243.field_1353;
	private float cameraYaw = 0.0f;
	private float cameraPitch = 0.0f;
	private float moveSpeed = 0.5f;
	private float sensitivity = 1.0f;
	/**
	 * Each interpolation covers 30% of the remaining gap. A 10-block gap shrinks to 7, then 4.9,
	 * then 3.43, so the camera approaches the target but never lands exactly on it.
	 */
	private static final float SMOOTHNESS = 0.3f;

	private class_243 frozenPlayerPos = class_243.field_1353;
	private float frozenPlayerYaw = 0.0f;
	private float frozenPlayerPitch = 0.0f;
	
	public SpectateMod()
	{
		loadSettings();
	}
	
	public String getName()
	{
		return "Spectate";
	}
	
	public boolean isEnabled()
	{
		return enabled;
	}
	
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		// Clearing isSpectating here means that enabling the mod again does not resume an earlier
		// spectate session.
		if (!enabled)
			isSpectating = false;
	}
	
	public boolean isSpectating()
	{
		// Both flags are checked, so this reports false whenever the mod is disabled.
		return isSpectating && enabled;
	}
	
	public class_243 getFrozenPlayerPos()
	{
		return frozenPlayerPos;
	}
	
	public float getFrozenPlayerYaw()
	{
		return frozenPlayerYaw;
	}
	
	public float getFrozenPlayerPitch()
	{
		return frozenPlayerPitch;
	}

	public void saveOriginalPerspective(class_5498 perspective)
	{
		this.originalPerspective = perspective;
	}

	public class_5498 getOriginalPerspective()
	{
		return originalPerspective;
	}

	public void toggleSpectate(class_243 playerPos, float playerYaw, float playerPitch)
	{
		// Toggling off leaves the camera and frozen fields as they were. Only toggling on resets
		// them.
		isSpectating = !isSpectating;
		if (isSpectating)
		{
			// The camera starts 1.62 above the given position on Y, and the snapshot keeps the
			// unshifted position.
			cameraPosition = playerPos.method_1031(0, 1.62, 0);
			// The target is set to the same point as the camera, so there is no gap to ease across
			// when spectating begins.
			targetCameraPosition = cameraPosition;
			cameraYaw = playerYaw;
			cameraPitch = playerPitch;
			frozenPlayerPos = playerPos;
			frozenPlayerYaw = playerYaw;
			frozenPlayerPitch = playerPitch;
		}
	}

	public class_243 getCameraPosition()
	{
		return cameraPosition;
	}

	public class_243 getTargetCameraPosition()
	{
		return targetCameraPosition;
	}

	public void setCameraPosition(class_243 position)
	{
		this.cameraPosition = position;
		// Both positions are set, so the camera jumps to the new point without easing.
		this.targetCameraPosition = position;
	}

	public float getCameraYaw()
	{
		return cameraYaw;
	}

	public void setCameraYaw(float yaw)
	{
		this.cameraYaw = yaw;
	}

	public float getCameraPitch()
	{
		return cameraPitch;
	}

	public void setCameraPitch(float pitch)
	{
		this.cameraPitch = pitch;
	}

	public void updateCameraAngles(float deltaYaw, float deltaPitch)
	{
		// Cursor deltas, turned into degrees as the player's own look change does (x 0.15).
		this.cameraYaw += deltaYaw * 0.15f * sensitivity;
		this.cameraPitch += deltaPitch * 0.15f * sensitivity;
		// Yaw is never bounded and can grow past 360. Pitch is clamped, so 80 plus a 15-degree
		// step gives 90.
		this.cameraPitch = Math.max(-90, Math.min(90, this.cameraPitch));
	}
	
	public float getSensitivity()
	{
		return sensitivity;
	}
	
	public void setSensitivity(float sensitivity)
	{
		// Clamps sensitivity to 0.1..5, so 8 becomes 5.
		this.sensitivity = Math.max(0.1f, Math.min(5.0f, sensitivity));
	}
	
	public float getMoveSpeed()
	{
		return moveSpeed;
	}
	
	public void setMoveSpeed(float speed)
	{
		// Clamps speed to 0.1..2. loadSettings bypasses both this clamp and the sensitivity clamp.
		this.moveSpeed = Math.max(0.1f, Math.min(2.0f, speed));
	}

	public void updateTargetCameraPosition(float forward, float strafe, float upDown)
	{
		// Input is ignored unless spectating. This checks the raw flag, not the enabled flag.
		if (!isSpectating)
			return;

		double yawRad = Math.toRadians(cameraYaw);
		double pitchRad = Math.toRadians(cameraPitch);

		// This step follows the view direction, pitch included. With yaw 0, pitch 0, forward 1 and
		// moveSpeed 0.5 it is (0, 0, 0.5). With pitch 90 the same input gives about (0, -0.5, 0).
		double forwardX = -Math.sin(yawRad) * Math.cos(pitchRad) * forward * moveSpeed;
		double forwardY = -Math.sin(pitchRad) * forward * moveSpeed;
		double forwardZ = Math.cos(yawRad) * Math.cos(pitchRad) * forward * moveSpeed;

		// The strafe step ignores pitch. With yaw 0 and strafe 1 (left) it is (0.5, 0) on X and Z.
		double strafeX = Math.cos(yawRad) * strafe * moveSpeed;
		double strafeZ = Math.sin(yawRad) * strafe * moveSpeed;

		if (forward != 0 || strafe != 0 || upDown != 0)
		{
			long now = System.currentTimeMillis();
			// Logs input at most once every 500 ms. The time of the last log is kept in a static
			// field on CrosshairClient.
			if (now - CrosshairClient.SPECTATE_INPUT_LAST_LOG_MS > 500)
			{
				CrosshairClient.SPECTATE_INPUT_LAST_LOG_MS = now;
				System.out.println("[Spectate/INPUT] f=" + forward + " s=" + strafe + " u=" + upDown
					+ " moveSpeed=" + moveSpeed + " yaw=" + cameraYaw
					+ " sx=" + strafeX + " sz=" + strafeZ);
			}
		}

		// Vertical input is scaled only by moveSpeed, so upDown 1 at speed 0.5 always moves the
		// target 0.5 in Y, whatever the pitch.
		targetCameraPosition = targetCameraPosition.method_1031(
			forwardX + strafeX,
			forwardY + upDown * moveSpeed,
			forwardZ + strafeZ
		);
	}

	public void interpolateCameraPosition()
	{
		// Moves each axis independently by the same fraction of its gap.
		double deltaX = targetCameraPosition.field_1352 - cameraPosition.field_1352;
		double deltaY = targetCameraPosition.field_1351 - cameraPosition.field_1351;
		double deltaZ = targetCameraPosition.field_1350 - cameraPosition.field_1350;
		cameraPosition = cameraPosition.method_1031(
			deltaX * SMOOTHNESS,
			deltaY * SMOOTHNESS,
			deltaZ * SMOOTHNESS
		);
	}
	
	@SuppressWarnings("unchecked")
	public void loadSettings()
	{
		Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
		
		// Anything missing or of the wrong shape leaves the current values in place.
		if (settings.containsKey(getName()) && settings.get(getName()) instanceof Map)
		{
			Map<String, Object> modSettings = (Map<String, Object>) settings.get(getName());
			
			if (modSettings.containsKey("sensitivity"))
			{
				// The stored value is assigned directly, so it may lie outside the 0.1..5 range
				// that setSensitivity applies.
				this.sensitivity = ((Number) modSettings.get("sensitivity")).floatValue();
			}
			
			if (modSettings.containsKey("enabled") && modSettings.get("enabled") instanceof Boolean)
			{
				this.enabled = (Boolean) modSettings.get("enabled");
			}
			
			if (modSettings.containsKey("moveSpeed"))
			{
				this.moveSpeed = ((Number) modSettings.get("moveSpeed")).floatValue();
			}
		}
	}
	
	@Override
	public void save()
	{
		// The whole map is read and then written back, so entries of other mods survive. Camera
		// state is never written.
		Map<String, Object> settings = CrosshairModSettingsFileManager.readModSettings();
		
		Map<String, Object> modSettings = new LinkedHashMap<>();
		modSettings.put("enabled", enabled);
		modSettings.put("sensitivity", sensitivity);
		modSettings.put("moveSpeed", moveSpeed);
		settings.put(getName(), modSettings);
		
		CrosshairModSettingsFileManager.writeModSettings(settings);
	}
}
