/*
 * Declares the client's eight key bindings, registers them with Fabric, and hooks two callbacks:
 * one that runs at the end of the main world render and one that runs at the end of each client
 * tick. init loads the saved settings and may apply potato mode. Each call to registerTickHandlers
 * registers all the bindings and both callbacks again. Each tick, the keys that open screens are
 * drained first. Then updates that need no player run, and only when field_1724 is non-null do the
 * spectate, freelook, autowalk, sprint and sneak handlers run.
 */
package gg.obrovik.client.core;

import gg.obrovik.client.core.render.ItemCounterRenderer;
import gg.obrovik.client.core.render.KeystrokesRenderer;
import gg.obrovik.client.core.render.MinimapRenderer;
import gg.obrovik.client.core.render.MotionBlurRenderer;
import gg.obrovik.client.core.render.WaypointRenderer;
import gg.obrovik.client.core.screen.HudEditorScreen;
import gg.obrovik.client.cosmet.gui.CosmeticsScreen;
import gg.obrovik.client.title.screen.CrosshairWaypointsScreen;
import gg.obrovik.client.title.util.CrosshairModSettingsFileManager;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_5498;
import org.lwjgl.glfw.GLFW;

public final class CrosshairModRuntime {
    /**
     * Both categories use the leafclient namespace, and only the waypoints binding is filed under
     * the second one.
     */
    private static final class_304.class_11900 KEYS_CATEGORY = class_304.class_11900.method_74698(
            class_2960.method_60655("leafclient", "keys"));
    private static final class_304.class_11900 WAYPOINTS_CATEGORY = class_304.class_11900.method_74698(
            class_2960.method_60655("leafclient", "waypoints"));

    /**
     * M opens the waypoints screen from the tick callback, but only when no screen is open.
     */
    public static final class_304 waypointsKeyBind = new class_304(
            "key.leafclient.waypoints",
            GLFW.GLFW_KEY_M,
            WAYPOINTS_CATEGORY
    );

    /**
     * Zoom is read with method_1434 each tick rather than drained as presses, so zooming lasts
     * only while C is down.
     */
    public static final class_304 zoomKeyBind = new class_304(
            "key.leafclient.zoom",
            GLFW.GLFW_KEY_C,
            KEYS_CATEGORY
    );
    
    /**
     * Left Alt is drained as a press in handleSpectate, so each press flips spectating on or off.
     */
    public static final class_304 spectateKeyBind = new class_304(
            "key.leafclient.spectate",
            GLFW.GLFW_KEY_LEFT_ALT,
            KEYS_CATEGORY
    );

    /**
     * V is read as held state in handleFreelook, so freelook ends as soon as the key is released.
     */
    public static final class_304 freelookKeyBind = new class_304(
            "key.leafclient.freelook",
            GLFW.GLFW_KEY_V,
            KEYS_CATEGORY
    );
    
    /**
     * G opens the options screen for the crosshair mod instead of toggling anything directly.
     */
    public static final class_304 crosshairKeyBind = new class_304(
            "key.leafclient.crosshair",
            GLFW.GLFW_KEY_G,
            KEYS_CATEGORY
    );
    
    /**
     * GLFW_KEY_UNKNOWN (-1) gives autowalk, HUD editor and cosmetics no default key.
     */
    public static final class_304 autoWalkKeyBind = new class_304(
            "key.leafclient.autowalk",
            GLFW.GLFW_KEY_UNKNOWN,
            KEYS_CATEGORY
    );
    
    public static final class_304 hudEditorKeyBind = new class_304(
            "key.leafclient.hudeditor",
            GLFW.GLFW_KEY_UNKNOWN,
            KEYS_CATEGORY
    );
    
    public static final class_304 cosmeticsKeyBind = new class_304(
            "key.leafclient.cosmetics",
            GLFW.GLFW_KEY_UNKNOWN,
            KEYS_CATEGORY
    );
    
    /**
     * Last map size seen while the minimap mod is enabled, where -1 means not yet recorded, so the
     * first enabled tick only stores the size and does no cleanup. Example: with 128 cached and
     * the user picking 256, the next tick sees 256 != 128, caches 256 and calls
     * MinimapRenderer.cleanup once.
     */
    private static int cachedMinimapMapSize = -1;

    private CrosshairModRuntime() {
    }
    
    /**
     * Settings must load before the potato-mode check, since isPotatoModeEnabled reads what load
     * stored; apply(true) runs only when the flag is set, and nothing here turns it off.
     */
    public static void init() {
        CrosshairModSettingsFileManager.load();
        if (CrosshairModSettingsFileManager.isPotatoModeEnabled()) {
            gg.obrovik.client.core.performance.PotatoModeManager.apply(true);
        }
    }
    
    public static void registerTickHandlers() {
        KeyBindingHelper.registerKeyBinding(waypointsKeyBind);
        KeyBindingHelper.registerKeyBinding(zoomKeyBind);
        KeyBindingHelper.registerKeyBinding(spectateKeyBind);
        KeyBindingHelper.registerKeyBinding(freelookKeyBind);
        KeyBindingHelper.registerKeyBinding(crosshairKeyBind);
        KeyBindingHelper.registerKeyBinding(autoWalkKeyBind);
        KeyBindingHelper.registerKeyBinding(hudEditorKeyBind);
        KeyBindingHelper.registerKeyBinding(cosmeticsKeyBind);
        
        // The motion blur hook is called on every frame, even with a screen open or no world
        // loaded. Waypoints are drawn only with no field_1755 screen, a non-null field_1687 and a
        // camera for which method_19332 returns true.
        WorldRenderEvents.END_MAIN.register(context -> {
            MotionBlurRenderer.onWorldRenderEnd();

            class_310 client = class_310.method_1551();
            if (client.field_1755 != null) return;
            if (client.field_1687 == null) return;

            class_4184 camera = context.gameRenderer().method_19418();
            if (camera == null || !camera.method_19332()) return;

            WaypointRenderer.render(context.matrices());
        });
        
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Each loop keeps calling method_1436 until it returns false, so every press gathered
            // this tick is consumed. A press that arrives while a screen is open is discarded
            // rather than kept for a later tick.
            while (hudEditorKeyBind.method_1436()) {
                if (client.field_1755 == null) {
                    client.method_1507(new HudEditorScreen(null));
                }
            }
            
            while (cosmeticsKeyBind.method_1436()) {
                if (client.field_1755 == null) {
                    client.method_1507(new CosmeticsScreen());
                }
            }
            
            while (waypointsKeyBind.method_1436()) {
                if (client.field_1755 == null) {
                    client.method_1507(new CrosshairWaypointsScreen(null));
                }
            }
            
            // These updates run before the field_1724 check, so they are called even when it is
            // null.
            KeystrokesRenderer.updateKeyStates();

            ItemCounterRenderer.updateItemCounts();

            gg.obrovik.client.core.macro.ChatMacroHandler.tick();

            // Handle FullBright
            var fullBrightMod = CrosshairClient.modManager.getMod("FullBright");
            // FullBright is looked up by its name string rather than by class, and the instanceof
            // pattern both rejects a null or other mod and casts it.
            if (fullBrightMod instanceof gg.obrovik.client.core.modules.FullBrightMod fullBright) {
                fullBright.tick(client);
            }
            
            // Handle zoom
            gg.obrovik.client.core.modules.ZoomMod zoom = CrosshairClient.modManager.getMod(gg.obrovik.client.core.modules.ZoomMod.class);
            if (zoom != null && zoom.isEnabled()) {
                // wasZooming must be read before setZooming overwrites it, because the release
                // edge depends on it. A tick with wasZooming true and the key up calls resetZoom
                // once; on later ticks wasZooming is already false, so it is not called again.
                boolean wasZooming = zoom.isZooming();
                boolean zoomDown = zoomKeyBind.method_1434();
                zoom.setZooming(zoomDown);
                
                if (wasZooming && !zoomDown) {
                    zoom.resetZoom();
                }
            }
            
            // The crosshair mod is looked up inside the loop, and a press is consumed even when
            // the mod is missing or a screen is open.
            while (crosshairKeyBind.method_1436()) {
                gg.obrovik.client.core.modules.CrosshairMod crosshair = CrosshairClient.modManager.getMod(gg.obrovik.client.core.modules.CrosshairMod.class);
                if (crosshair != null && client.field_1755 == null) {
                    client.method_1507(new gg.obrovik.client.core.screen.ModOptionsScreen(null, crosshair));
                }
            }

            gg.obrovik.client.core.modules.MinimapMod minimap =
                CrosshairClient.modManager.getMod(gg.obrovik.client.core.modules.MinimapMod.class);
            if (minimap != null && minimap.isEnabled()) {
                if (cachedMinimapMapSize < 0) {
                    cachedMinimapMapSize = minimap.getMapSize();
                }
                // A size change while enabled discards the renderer's state so it is rebuilt at
                // the new size; changes made while the mod is disabled are caught on the first
                // enabled tick after it.
                if (minimap.getMapSize() != cachedMinimapMapSize) {
                    cachedMinimapMapSize = minimap.getMapSize();
                    MinimapRenderer.cleanup();
                }
            }

            // Everything below reads field_1724, so without it the tick ends here, after the
            // updates above.
            if (client.field_1724 == null) return;
            
            // Handle spectate mode (toggle with Left Alt)
            gg.obrovik.client.core.modules.SpectateMod spectate = CrosshairClient.modManager.getMod(gg.obrovik.client.core.modules.SpectateMod.class);
            // The spectate reference is kept even when it is null or disabled, because autowalk
            // and both toggles below consult it.
            if (spectate != null && spectate.isEnabled()) {
                handleSpectate(client, spectate);
            }
            
            // Handle freelook (hold V to look around freely)
            gg.obrovik.client.core.modules.FreelookMod freelook = CrosshairClient.modManager.getMod(gg.obrovik.client.core.modules.FreelookMod.class);
            if (freelook != null && freelook.isEnabled()) {
                handleFreelook(client, freelook);
            }
            
            // Handle AutoWalk (toggle with keybind)
            gg.obrovik.client.core.modules.AutoWalkMod autoWalk = CrosshairClient.modManager.getMod(gg.obrovik.client.core.modules.AutoWalkMod.class);
            // AutoWalk is handled even when disabled, because its key is what enables the mod.
            if (autoWalk != null) {
                handleAutoWalk(client, autoWalk, spectate);
            }

            // Handle ToggleSprint (toggle sprint on/off with sprint key)
            gg.obrovik.client.core.modules.ToggleSprintMod toggleSprint = CrosshairClient.modManager.getMod(gg.obrovik.client.core.modules.ToggleSprintMod.class);
            if (toggleSprint != null && toggleSprint.isEnabled()) {
                // Both toggles are skipped while spectating, since spectate mode reads the sneak
                // key (field_1832) as downward camera movement. Each uses if rather than while, so
                // at most one press is handled per tick.
                if (spectate == null || !spectate.isSpectating()) {
                    if (client.field_1690.field_1867.method_1436()) {
                        toggleSprint.toggleSprint();
                        client.field_1724.method_7353(class_2561.method_43470("§7[ToggleSprint] " + (toggleSprint.isSprintToggled() ? "§aON" : "§cOFF")), true);
                    }
                }
            }

            // Handle ToggleSneak (toggle sneak on/off with sneak key)
            gg.obrovik.client.core.modules.ToggleSneakMod toggleSneak = CrosshairClient.modManager.getMod(gg.obrovik.client.core.modules.ToggleSneakMod.class);
            if (toggleSneak != null && toggleSneak.isEnabled()) {
                if (spectate == null || !spectate.isSpectating()) {
                    if (client.field_1690.field_1832.method_1436()) {
                        toggleSneak.toggleSneak();
                        client.field_1724.method_7353(class_2561.method_43470("§7[ToggleSneak] " + (toggleSneak.isSneakToggled() ? "§aON" : "§cOFF")), true);
                    }
                }
            }
        });
    }

    /**
     * A press toggles spectate with the player's position and the two angles from method_36454 and
     * method_36455, so the camera starts at the player. Comparing the state before and after makes
     * the perspective change happen only on a real transition: entering saves the value from
     * method_31044 and sets field_26665, and leaving restores the saved value.
     */
    private static void handleSpectate(class_310 client, gg.obrovik.client.core.modules.SpectateMod spectate) {
        if (spectateKeyBind.method_1436()) {
            boolean wasSpectating = spectate.isSpectating();
            class_243 pos = new class_243(client.field_1724.method_23317(), client.field_1724.method_23318(), client.field_1724.method_23321());
            spectate.toggleSpectate(pos, client.field_1724.method_36454(), client.field_1724.method_36455());
            
            if (!wasSpectating && spectate.isSpectating()) {
                spectate.saveOriginalPerspective(client.field_1690.method_31044());
                client.field_1690.method_31043(class_5498.field_26665);
            } else if (wasSpectating && !spectate.isSpectating()) {
                client.field_1690.method_31043(spectate.getOriginalPerspective());
            }
        }
        
        // Each axis comes from a pair of opposing keys: holding both keys of a pair gives 0, and
        // holding one gives +1 or -1. For example, field_1894 and field_1913 held gives forward 1,
        // strafe 1, vertical 0. The target is moved first and then the camera is interpolated
        // toward it.
        if (spectate.isSpectating()) {
            float forward = 0, strafe = 0, vertical = 0;
            
            if (client.field_1690.field_1894.method_1434()) forward += 1;
            if (client.field_1690.field_1881.method_1434()) forward -= 1;
            if (client.field_1690.field_1913.method_1434()) strafe += 1;
            if (client.field_1690.field_1849.method_1434()) strafe -= 1;
            if (client.field_1690.field_1903.method_1434()) vertical += 1;
            if (client.field_1690.field_1832.method_1434()) vertical -= 1;
            
            spectate.updateTargetCameraPosition(forward, strafe, vertical);
            spectate.interpolateCameraPosition();
        } else {
            // While not spectating, the camera is set to the player's method_5836(1.0f) position
            // and angles every tick, so a later toggle starts from current values.
            class_243 eye = client.field_1724.method_5836(1.0f);
            spectate.setCameraPosition(eye);
            spectate.setCameraYaw(client.field_1724.method_36454());
            spectate.setCameraPitch(client.field_1724.method_36455());
        }
    }

    /**
     * Comparing the held key with the previous state gives the press and release edges. On press
     * the perspective is saved and set to field_26665, and on release it is restored. Both edges
     * pass the player's current angles to syncToPlayer.
     */
    private static void handleFreelook(class_310 client, gg.obrovik.client.core.modules.FreelookMod freelook) {
        boolean freelookDown = freelookKeyBind.method_1434();
        boolean wasFreelooking = freelook.isFreelooking();
        freelook.setFreelooking(freelookDown);
        
        if (freelookDown && !wasFreelooking) {
            freelook.saveOriginalPerspective(client.field_1690.method_31044());
            client.field_1690.method_31043(class_5498.field_26665);
            freelook.syncToPlayer(client.field_1724.method_36454(), client.field_1724.method_36455());
        } else if (!freelookDown && wasFreelooking) {
            client.field_1690.method_31043(freelook.getOriginalPerspective());
            freelook.syncToPlayer(client.field_1724.method_36454(), client.field_1724.method_36455());
        }
    }

    /**
     * Each press first enables the mod if it is off, then flips walking, so one press on a
     * disabled mod both enables it and starts walking. When walking stops, field_1894 is released
     * with method_23481(false), so the held state forced below does not stick.
     */
    private static void handleAutoWalk(class_310 client, gg.obrovik.client.core.modules.AutoWalkMod autoWalk, gg.obrovik.client.core.modules.SpectateMod spectate) {
        while (autoWalkKeyBind.method_1436()) {
            if (!autoWalk.isEnabled()) {
                // Saved as a menu toggle is, so the settings reload keeps it enabled.
                autoWalk.setEnabled(true);
                CrosshairClient.saveModEnabledFlag(autoWalk);
                gg.obrovik.client.core.profiles.ProfileManager.recordModEnabled(autoWalk.getName(), true);
            }
            autoWalk.toggleWalking();
            if (!autoWalk.isWalking()) client.field_1690.field_1894.method_23481(false);
            client.field_1724.method_7353(class_2561.method_43470("§7[AutoWalk] " + (autoWalk.isWalking() ? "§aON" : "§cOFF")), true);
        }

        // While walking, field_1894 is forced down every tick. Opening any screen or holding
        // field_1881 stops walking and releases the key, and another autowalk press is needed to
        // resume.
        if (autoWalk.isEnabled() && autoWalk.isWalking()) {
            if (client.field_1755 != null || client.field_1690.field_1881.method_1434()) {
                autoWalk.stopWalking();
                client.field_1690.field_1894.method_23481(false);
            } else {
                client.field_1690.field_1894.method_23481(true);
            }
        }
    }
}
