/*
 * Maps each mod to a menu category and a one-line description by its name, and builds the list of
 * editable settings for a mod's options screen by its runtime type. getCategory and getDescription
 * switch on the string from getName, while getSettings walks an instanceof chain. A mod's category
 * and its settings therefore come from two different keys that can drift apart. Each entry in the
 * returned list is an object from the nested Setting family: a label, a type tag and, for editable
 * kinds, getter and setter lambdas bound to the live mod or its settings object. Calling a setter
 * writes straight into that object and then saves it, either directly or through SaveScheduler, so
 * the list itself holds no copy of any value.
 */
package gg.obrovik.client.core.screen;

import gg.obrovik.client.core.CrosshairModRuntime;
import gg.obrovik.client.core.modules.ArmorHUDMod;
import gg.obrovik.client.core.modules.AutoWalkMod;
import gg.obrovik.client.core.modules.CPSMod;
import gg.obrovik.client.core.modules.ChatMacrosMod;
import gg.obrovik.client.core.modules.CoordinatesMod;
import gg.obrovik.client.core.modules.CrosshairMod;
import gg.obrovik.client.core.modules.CrosshairSettings;
import gg.obrovik.client.core.modules.CustomHitColorMod;
import gg.obrovik.client.core.modules.DayCounterMod;
import gg.obrovik.client.core.modules.DirectionHudMod;
import gg.obrovik.client.core.modules.DynamicLightsMod;
import gg.obrovik.client.core.modules.FPSMod;
import gg.obrovik.client.core.modules.FogCustomizerMod;
import gg.obrovik.client.core.modules.FreelookMod;
import gg.obrovik.client.core.modules.HurtCamMod;
import gg.obrovik.client.core.modules.ILeafMod;
import gg.obrovik.client.core.modules.ItemCounterMod;
import gg.obrovik.client.core.modules.KeystrokesMod;
import gg.obrovik.client.core.modules.MinimapMod;
import gg.obrovik.client.core.modules.MotionBlurMod;
import gg.obrovik.client.core.modules.NametagMod;
import gg.obrovik.client.core.modules.PerformanceMod;
import gg.obrovik.client.core.modules.PingMod;
import gg.obrovik.client.core.modules.SchematicBuilderMod;
import gg.obrovik.client.core.modules.ScoreboardMod;
import gg.obrovik.client.core.modules.SmartDisconnectMod;
import gg.obrovik.client.core.modules.SpectateMod;
import gg.obrovik.client.core.modules.TimeChangerMod;
import gg.obrovik.client.core.modules.ToggleSneakMod;
import gg.obrovik.client.core.modules.ToggleSprintMod;
import gg.obrovik.client.core.modules.TotemSizeChangerMod;
import gg.obrovik.client.core.modules.WaypointsMod;
import gg.obrovik.client.core.modules.WeatherChangerMod;
import gg.obrovik.client.core.modules.ZoomMod;
import gg.obrovik.client.core.player.OwnNametagStyle;
import gg.obrovik.client.gui.leafport.util.SaveScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_304;
import net.minecraft.class_437;

/**
 * All members are static and the class keeps no state of its own; every call to getSettings builds
 * fresh setting objects around the mod it is given.
 */
public class ModSettingsRegistry {

    // --- Category mapping ---

    public static String getCategory(ILeafMod mod) {
        // Matching is exact and case-sensitive. "Zoom" returns MECHANIC and "ChatMacros" returns
        // SERVER, while "zoom" or any unlisted name falls to the default and returns HUD. A null
        // name makes the string switch throw NullPointerException, and so does a null mod at this
        // call.
        String name = mod.getName();
        switch (name) {
            case "Zoom":
            case "ToggleSprint":
            case "ToggleSneak":
            case "Freelook":
            case "FullBright":
            case "AutoWalk":
            case "Spectate":
            case "ItemPhysics":
            case "MotionBlur":
            case "DynamicLights":
                return "MECHANIC";
            case "ArmorHUD":
            case "HUDThemes":
            case "Keystrokes":
            case "CPS":
            case "FPS":
            case "Ping":
            case "ItemCounter":
            case "Coordinates":
            case "Leaf Logo":
            case "Crosshair":
            case "Minimap":
            case "Performance":
            case "DayCounter":
            case "Scoreboards":
            case "ServerInfo":
            case "DirectionHUD":
                return "HUD";
            case "WeatherChanger":
            case "CustomHitColor":
            case "HurtCam":
            case "TimeChanger":
            case "FogCustomizer":
            case "TotemSizeChanger":
                return "VISUAL";
            case "ChatMacros":
            case "Waypoints":
            case "SmartDisconnect":
            case "SchematicBuilder":
                return "SERVER";
            // Nametags sits apart from the VISUAL group above but returns the same value, so
            // moving a mod between categories only means changing the return under its case label.
            case "Nametags":
                return "VISUAL";
            // Unknown names, including any mod added without a case here, land under HUD rather
            // than being left without a category.
            default:
                return "HUD";
        }
    }

    // --- Description / sub-title ---

    public static String getDescription(ILeafMod mod) {
        // Uses the same exact-name matching as getCategory. Every branch returns a string literal
        // and unlisted names get an empty string, so the result is non-null for any non-null name.
        String name = mod.getName();
        switch (name) {
            case "ArmorHUD":
                return "Displays your equipped armor and durability.";
            case "HUDThemes":
                return "Customize the look and feel of your HUD elements.";
            case "Keystrokes":
                return "Displays when your movement, mouse or space bar is pressed.";
            case "CPS":
                return "Shows your clicks per second.";
            case "FPS":
                return "Displays your current frames per second.";
            case "Ping":
                return "Displays your current server ping.";
            case "Coordinates":
                return "Shows your X, Y, Z coordinates and biome.";
            case "FullBright":
                return "Maximizes your brightness for full visibility.";
            case "ToggleSprint":
                return "Lets you toggle sprinting instead of holding the sprint key.";
            case "ToggleSneak":
                return "Lets you toggle sneaking instead of holding the sneak key.";
            case "Freelook":
                return "Allows you to look around without changing movement direction.";
            case "Performance":
                return "Displays CPU and memory usage.";
            case "ServerInfo":
                return "Shows the current server IP and player count.";
            case "Zoom":
                return "Press a key to zoom in with smooth transitions.";
            case "Waypoints":
                return "Create and manage waypoints on servers.";
            case "ChatMacros":
                return "Send predefined chat messages with a single key press.";
            case "WeatherChanger":
                return "Override client-side weather to your preference.";
            case "CustomHitColor":
                return "Customize the color of the entity hurt flash overlay.";
            case "MotionBlur":
                return "Adds a smooth motion blur trail when moving the camera.";
            case "DynamicLights":
                return "Held light-emitting items illuminate nearby blocks.";
            case "AutoWalk":
                return "Press the bound key to auto-walk forward. Press again (or tap S) to stop.";
            case "SchematicBuilder":
                return "Load .litematic schematics and auto-build them block by block.";
            case "HurtCam":
                return "Adjust the camera shake intensity when taking damage.";
            case "TimeChanger":
                return "Lock the client-side sky to a specific time of day.";
            case "FogCustomizer":
                return "Control where fog starts and ends relative to your render distance.";
            case "Spectate":
                return "Detach your camera from your body and fly around freely.";
            case "ItemPhysics":
                return "Dropped items on the ground lay flat instead of spinning.";
            case "ItemCounter":
                return "Tracks the count of specific items in your inventory.";
            case "Leaf Logo":
                return "Shows the Crosshair logo on your HUD on your HUD.";
            case "Crosshair":
                return "Replaces the default crosshair with a customizable one.";
            case "Minimap":
                return "Displays a minimap in the corner of your screen.";
            case "SmartDisconnect":
                return "Shows a confirmation dialog before disconnecting.";
            case "TotemSizeChanger":
                return "Adjust the totem pop overlay size and opacity.";
            case "Scoreboards":
                return "Customize the server scoreboard display.";
            case "DirectionHUD":
                return "Compass bar showing your current facing direction (N/S/E/W).";
            case "Nametags":
                return "Customize player nametag visibility, size, and color.";
            case "DayCounter":
                return "Displays the current in-game day number on your HUD.";
            default:
                return "";
        }
    }

    // --- Settings list ---

    public static List<Setting> getSettings(ILeafMod mod) {
        // A new mutable list is built on every call, so a caller changing it does not affect later
        // calls; a null mod gets it back empty.
        List<Setting> settings = new ArrayList<>();
        if (mod == null) return settings;

        // Only the first matching instanceof branch runs, so the chain order decides which block a
        // mod gets if its class passes more than one test. A mod matching none of the tests gets
        // an empty list, and so does ToggleSneakMod, whose branch adds nothing.
        if (mod instanceof KeystrokesMod) {
            KeystrokesMod m = (KeystrokesMod) mod;
            // Appearance
            settings.add(new SliderSetting("Scale", m::getScale, v -> { m.setScale(v); SaveScheduler.schedule(m::save); }, 0.5f, 3.0f, "%.2f"));
            // In this block the slider setters hand m::save to SaveScheduler.schedule, while the
            // toggle and colour setters below call m.save directly. The same split repeats in the
            // other opacity sliders further down.
            settings.add(new SliderSetting("Opacity", m::getOpacity, v -> { m.setOpacity(v); SaveScheduler.schedule(m::save); }, 0.0f, 1.0f, "%.2f"));
            // Each toggle setter first updates the mod through its setter and then saves, so the
            // stored state always includes the change just made.
            settings.add(new ToggleSetting("Show Animations", m::isShowAnimations, v -> { m.setShowAnimations(v); m.save(); }));
            settings.add(new ToggleSetting("Show Border", m::isShowBorder, v -> { m.setShowBorder(v); m.save(); }));
            // Mode
            settings.add(new ToggleSetting("Chroma Mode", m::isChromaMode, v -> { m.setChromaMode(v); m.save(); }));
            // Colors
            settings.add(new SectionHeader("COLORS"));
            // Colour settings pass the mod's int colour through unchanged in both directions; the
            // values are not converted here.
            settings.add(new ColorSetting("Text Color", m::getTextColor, v -> { m.setTextColor(v); m.save(); }));
            settings.add(new ColorSetting("Background Color", m::getBackgroundColor, v -> { m.setBackgroundColor(v); m.save(); }));
            settings.add(new ColorSetting("Pressed Color", m::getPressedColor, v -> { m.setPressedColor(v); m.save(); }));
            settings.add(new ColorSetting("Border Color", m::getBorderColor, v -> { m.setBorderColor(v); m.save(); }));
        }
        else if (mod instanceof ItemCounterMod) {
            ItemCounterMod m = (ItemCounterMod) mod;
            // Appearance
            settings.add(new SliderSetting("Opacity", m::getOpacity, v -> { m.setOpacity(v); SaveScheduler.schedule(m::save); }, 0.0f, 1.0f, "%.2f"));
            // The int icon size is widened to float for the slider and narrowed back with
            // intValue, which truncates toward zero. A slider value of 12.7 stores 12, and the
            // "%.0f" format shows whole numbers only across the 8 to 32 range.
            settings.add(new SliderSetting("Icon Size", () -> (float) m.getIconSize(), v -> { m.setIconSize(v.intValue()); SaveScheduler.schedule(m::save); }, 8f, 32f, "%.0f"));
            // Spacing follows the same float-to-int round trip: a slider value of 19.9 stores 19.
            settings.add(new SliderSetting("Spacing", () -> (float) m.getSpacing(), v -> { m.setSpacing(v.intValue()); SaveScheduler.schedule(m::save); }, 0f, 20f, "%.0f"));
            // Options
            settings.add(new ToggleSetting("Auto Detect", m::isAutoDetect, v -> { m.setAutoDetect(v); m.save(); }));
            settings.add(new ToggleSetting("Show Icons", m::isShowIcons, v -> { m.setShowIcons(v); m.save(); }));
            settings.add(new ToggleSetting("Show Animations", m::isShowAnimations, v -> { m.setShowAnimations(v); m.save(); }));
            settings.add(new ToggleSetting("Horizontal Layout", m::isHorizontalLayout, v -> { m.setHorizontalLayout(v); m.save(); }));
            // Colors
            settings.add(new SectionHeader("COLORS"));
            settings.add(new ColorSetting("Text Color", m::getTextColor, v -> { m.setTextColor(v); m.save(); }));
            settings.add(new ColorSetting("Background Color", m::getBackgroundColor, v -> { m.setBackgroundColor(v); m.save(); }));
            settings.add(new SectionHeader("ITEMS"));
            settings.add(new ActionSetting("Tracked Items...", screen -> null));
        }
        else if (mod instanceof CrosshairMod) {
            // Every lambda in this branch closes over this one CrosshairSettings instance, writes
            // its public fields directly and calls cs.save instead of a save on the mod.
            CrosshairSettings cs = ((CrosshairMod) mod).getSettings();
            // Appearance
            settings.add(new SliderSetting("Size", () -> (float)cs.size, v -> { cs.size = v.intValue(); cs.save(); }, 1f, 15f, "%.0f"));
            // Size and gap are ints held in float sliders and truncated with intValue: a gap of
            // 4.6 stores 4, and a size slider at 1.0 to 15.0 keeps at least 1.
            settings.add(new SliderSetting("Gap", () -> (float)cs.gap, v -> { cs.gap = v.intValue(); cs.save(); }, 0f, 10f, "%.0f"));
            // The dot toggle reads and writes the boolean field directly, with no setter method in
            // between.
            settings.add(new ToggleSetting("Show Dot", () -> cs.dot, v -> { cs.dot = v; cs.save(); }));
            // Colors
            settings.add(new SectionHeader("COLOR"));
            settings.add(new ColorSetting("Color", () -> cs.colorArgb, v -> { cs.colorArgb = v; cs.save(); }));
            // Keybind
            settings.add(new SectionHeader("KEYBIND"));
            // The setting stores whatever object CrosshairModRuntime.crosshairKeyBind holds at
            // this moment. A later reassignment of that static field is not seen by a setting that
            // has already been built.
            settings.add(new KeybindSetting("Key", CrosshairModRuntime.crosshairKeyBind));
        }
        else if (mod instanceof ZoomMod) {
            ZoomMod m = (ZoomMod) mod;
            // The zoom getter is wrapped in a lambda rather than a method reference, but behaves
            // the same; the level runs from 1.5 to 10.0 with one decimal shown, so 2.0 displays as
            // "2.0".
            settings.add(new SliderSetting("Zoom Level", () -> m.getZoomLevel(), v -> { m.setZoomLevel(v); m.save(); }, 1.5f, 10.0f, "%.1f"));
            settings.add(new SectionHeader("KEYBIND"));
            settings.add(new KeybindSetting("Key", CrosshairModRuntime.zoomKeyBind));
        }
        else if (mod instanceof ToggleSprintMod) {
            ToggleSprintMod m = (ToggleSprintMod) mod;
            // The only setting this mod exposes is the fly boost toggle, saved immediately on
            // change.
            settings.add(new ToggleSetting("Fly Boost", m::isFlyBoostEnabled, v -> { m.setFlyBoost(v); m.save(); }));
        }
        else if (mod instanceof ToggleSneakMod) {
            // No extra settings
        }
        else if (mod instanceof MinimapMod) {
            MinimapMod m = (MinimapMod) mod;
            // Display size is an int shown in a float slider from 80 to 300; the setter truncates,
            // so 150.8 stores 150, then saves at once rather than through SaveScheduler.
            settings.add(new SliderSetting("Display Size", () -> (float)m.getDisplaySize(), v -> { m.setDisplaySize(v.intValue()); m.save(); }, 80f, 300f, "%.0f"));
            settings.add(new ToggleSetting("Show Waypoints", m::isShowWaypoints, v -> { m.setShowWaypoints(v); m.save(); }));
            settings.add(new ToggleSetting("Show Coordinates", m::isShowCoordinates, v -> { m.setShowCoordinates(v); m.save(); }));
        }
        else if (mod instanceof ArmorHUDMod) {
            ArmorHUDMod m = (ArmorHUDMod) mod;
            // ArmorHUD, FPS, CPS, Ping, Coordinates and Performance share one shape: an opacity
            // slider saved through SaveScheduler, then background and text colours saved directly.
            settings.add(new SliderSetting("Opacity", m::getOpacity, v -> { m.setOpacity(v); SaveScheduler.schedule(m::save); }, 0.0f, 1.0f, "%.2f"));
            settings.add(new SectionHeader("COLORS"));
            settings.add(new ColorSetting("Background Color", m::getBackgroundColor, v -> { m.setBackgroundColor(v); m.save(); }));
            settings.add(new ColorSetting("Text Color", m::getTextColor, v -> { m.setTextColor(v); m.save(); }));
        }
        else if (mod instanceof FPSMod) {
            FPSMod m = (FPSMod) mod;
            settings.add(new SliderSetting("Opacity", m::getOpacity, v -> { m.setOpacity(v); SaveScheduler.schedule(m::save); }, 0.0f, 1.0f, "%.2f"));
            settings.add(new SectionHeader("COLORS"));
            settings.add(new ColorSetting("Background Color", m::getBackgroundColor, v -> { m.setBackgroundColor(v); m.save(); }));
            settings.add(new ColorSetting("Text Color", m::getTextColor, v -> { m.setTextColor(v); m.save(); }));
        }
        else if (mod instanceof CPSMod) {
            CPSMod m = (CPSMod) mod;
            settings.add(new SliderSetting("Opacity", m::getOpacity, v -> { m.setOpacity(v); SaveScheduler.schedule(m::save); }, 0.0f, 1.0f, "%.2f"));
            settings.add(new SectionHeader("COLORS"));
            settings.add(new ColorSetting("Background Color", m::getBackgroundColor, v -> { m.setBackgroundColor(v); m.save(); }));
            settings.add(new ColorSetting("Text Color", m::getTextColor, v -> { m.setTextColor(v); m.save(); }));

        }
        else if (mod instanceof PingMod) {
            PingMod m = (PingMod) mod;
            settings.add(new SliderSetting("Opacity", m::getOpacity, v -> { m.setOpacity(v); SaveScheduler.schedule(m::save); }, 0.0f, 1.0f, "%.2f"));
            settings.add(new SectionHeader("COLORS"));
            settings.add(new ColorSetting("Background Color", m::getBackgroundColor, v -> { m.setBackgroundColor(v); m.save(); }));
            settings.add(new ColorSetting("Text Color", m::getTextColor, v -> { m.setTextColor(v); m.save(); }));
        }
        else if (mod instanceof CoordinatesMod) {
            CoordinatesMod m = (CoordinatesMod) mod;
            settings.add(new SliderSetting("Opacity", m::getOpacity, v -> { m.setOpacity(v); SaveScheduler.schedule(m::save); }, 0.0f, 1.0f, "%.2f"));
            settings.add(new SectionHeader("COLORS"));
            settings.add(new ColorSetting("Background Color", m::getBackgroundColor, v -> { m.setBackgroundColor(v); m.save(); }));
            settings.add(new ColorSetting("Text Color", m::getTextColor, v -> { m.setTextColor(v); m.save(); }));

        }
        else if (mod instanceof PerformanceMod) {
            PerformanceMod m = (PerformanceMod) mod;
            settings.add(new SliderSetting("Opacity", m::getOpacity, v -> { m.setOpacity(v); SaveScheduler.schedule(m::save); }, 0.0f, 1.0f, "%.2f"));
            settings.add(new SectionHeader("COLORS"));
            settings.add(new ColorSetting("Background Color", m::getBackgroundColor, v -> { m.setBackgroundColor(v); m.save(); }));
            settings.add(new ColorSetting("Text Color", m::getTextColor, v -> { m.setTextColor(v); m.save(); }));
            settings.add(new SectionHeader("DISPLAY"));
            // Only Performance adds display toggles after the shared colour section, each saving
            // at once.
            settings.add(new ToggleSetting("Show Memory", m::isShowMemory, v -> { m.setShowMemory(v); m.save(); }));
            settings.add(new ToggleSetting("Show CPU", m::isShowCpu, v -> { m.setShowCpu(v); m.save(); }));
        }
        else if (mod instanceof MotionBlurMod) {
            MotionBlurMod m = (MotionBlurMod) mod;
            settings.add(new SectionHeader("BLUR SETTINGS"));
            // The motion blur amount is the public strength field, written directly, with the
            // slider capped at 0.95 instead of 1.0.
            settings.add(new SliderSetting("Amount", () -> m.strength, v -> { m.strength = v; m.save(); }, 0.0f, 0.95f, "%.1f"));
        }
        else if (mod instanceof CustomHitColorMod) {
            CustomHitColorMod m = (CustomHitColorMod) mod;
            settings.add(new SectionHeader("HIT COLOR"));
            // Each colour channel is a separate int field in 0 to 255, truncated from the slider:
            // a red slider at 200.9 stores 200.
            settings.add(new SliderSetting("Red", () -> (float) m.red, v -> { m.red = v.intValue(); m.save(); }, 0f, 255f, "%.0f"));
            settings.add(new SliderSetting("Green", () -> (float) m.green, v -> { m.green = v.intValue(); m.save(); }, 0f, 255f, "%.0f"));
            settings.add(new SliderSetting("Blue", () -> (float) m.blue, v -> { m.blue = v.intValue(); m.save(); }, 0f, 255f, "%.0f"));
            settings.add(new SectionHeader("OPTIONS"));
            settings.add(new ToggleSetting("Affect Self", () -> m.affectSelf, v -> { m.affectSelf = v; m.save(); }));
            settings.add(new ToggleSetting("Chroma RGB", () -> m.chromaEnabled, v -> { m.chromaEnabled = v; m.save(); }));
            // The format "%.1fx" appends a literal x after one decimal, so a speed of 2.0 shows as
            // "2.0x".
            settings.add(new SliderSetting("Chroma Speed", () -> m.chromaSpeed, v -> { m.chromaSpeed = v; m.save(); }, 0.1f, 5.0f, "%.1fx"));
        }
        else if (mod instanceof DynamicLightsMod) {
            DynamicLightsMod m = (DynamicLightsMod) mod;
            settings.add(new SectionHeader("LIGHT SETTINGS"));
            // Text after the pattern is copied as-is: a radius of 8 displays as "8 blocks", and a
            // slider value of 8.7 stores 8.
            settings.add(new SliderSetting("Light Radius", () -> (float) m.maxRadius, v -> { m.maxRadius = v.intValue(); m.save(); }, 1f, 15f, "%.0f blocks"));
            settings.add(new SectionHeader("HAND SETTINGS"));
            settings.add(new ToggleSetting("Main Hand", () -> m.affectMainHand, v -> { m.affectMainHand = v; m.save(); }));
            // Main and off hand are independent booleans, so both, either or neither can be on.
            settings.add(new ToggleSetting("Off Hand", () -> m.affectOffHand, v -> { m.affectOffHand = v; m.save(); }));
        }
        else if (mod instanceof DayCounterMod) {
            DayCounterMod m = (DayCounterMod) mod;
            settings.add(new SectionHeader("DISPLAY"));
            // Day counter fields are written directly, while the text colour below goes through
            // getter and setter methods.
            settings.add(new ToggleSetting("Show Time", () -> m.showTime, v -> { m.showTime = v; m.save(); }));
            settings.add(new ToggleSetting("Show Phase", () -> m.showPhase, v -> { m.showPhase = v; m.save(); }));
            settings.add(new SectionHeader("APPEARANCE"));
            settings.add(new ColorSetting("Text Color", () -> m.getTextColor(), v -> { m.setTextColor(v); m.save(); }));
        }
        else if (mod instanceof DirectionHudMod) {
            DirectionHudMod m = (DirectionHudMod) mod;
            settings.add(new SectionHeader("DISPLAY"));
            // Each direction toggle maps one-to-one to a getter and setter pair on the mod and
            // saves after every change.
            settings.add(new ToggleSetting("Show Yaw Number", () -> m.isShowYawNumber(), v -> { m.setShowYawNumber(v); m.save(); }));
            settings.add(new ToggleSetting("Show Cardinal Arrow", () -> m.isShowCardinalArrow(), v -> { m.setShowCardinalArrow(v); m.save(); }));
            settings.add(new ToggleSetting("Show Compass Bar", () -> m.isShowCompassBar(), v -> { m.setShowCompassBar(v); m.save(); }));
        }
        else if (mod instanceof SmartDisconnectMod) {
            SmartDisconnectMod m = (SmartDisconnectMod) mod;
            settings.add(new SectionHeader("OPTIONS"));
            // The server name toggle writes the public field directly before saving.
            settings.add(new ToggleSetting("Show Server Name", () -> m.showServerName, v -> { m.showServerName = v; m.save(); }));
            settings.add(new SectionHeader("DIALOG TEXT"));
            // The title and message fields carry a maximum length of 64 and 128 characters in the
            // TextFieldSetting; the setter lambdas store v as passed.
            settings.add(new TextFieldSetting("Title", () -> m.confirmTitle, v -> { m.confirmTitle = v; m.save(); }, 64));
            settings.add(new TextFieldSetting("Message", () -> m.confirmMessage, v -> { m.confirmMessage = v; m.save(); }, 128));
        }
        else if (mod instanceof TotemSizeChangerMod) {
            TotemSizeChangerMod m = (TotemSizeChangerMod) mod;
            settings.add(new SectionHeader("OVERLAY SETTINGS"));
            settings.add(new SliderSetting("Scale", () -> m.scale, v -> { m.scale = v; m.save(); }, 0.1f, 3.0f, "%.2fx"));
            // The slider works in percent while the field stays a 0-to-1 fraction. A stored 0.4
            // reads as 40 and shows as "40%" through the escaped %%, and moving the slider to 65
            // stores 0.65.
            settings.add(new SliderSetting("Opacity", () -> m.opacity * 100f, v -> { m.opacity = v / 100f; m.save(); }, 0.0f, 100.0f, "%.0f%%"));
            settings.add(new SectionHeader("ACTIONS"));
            // The action writes default scale and opacity of 1.0, saves, and only then builds a
            // new ModOptionsScreen from the passed screen and this mod. The screen is therefore
            // created after the reset values are in place.
            settings.add(new ActionSetting("Reset to Defaults", screen -> {
                m.scale = 1.0f; m.opacity = 1.0f; m.save();
                return new ModOptionsScreen(screen, m);
            }));
        }
        else if (mod instanceof WeatherChangerMod) {
            WeatherChangerMod m = (WeatherChangerMod) mod;
            settings.add(new SectionHeader("WEATHER MODE"));
            // Labels are picked by the mode's ordinal, and the setter maps an index back through
            // WeatherMode.values(). The array must list one label per constant in the enum's
            // declaration order; an index at or past values().length throws
            // ArrayIndexOutOfBoundsException.
            settings.add(new CycleSetting("Mode", new String[]{"Default (Server)", "Always Clear", "Always Rain", "Always Thunder"},
                    () -> m.mode.ordinal(), v -> { m.mode = WeatherChangerMod.WeatherMode.values()[v]; m.save(); }));
        }
        else if (mod instanceof FreelookMod) {
            FreelookMod m = (FreelookMod) mod;
            settings.add(new SectionHeader("CAMERA SETTINGS"));
            // Freelook sensitivity runs from 0.1 to 5.0 and saves directly, followed by a keybind
            // read from CrosshairModRuntime the same way as the crosshair key.
            settings.add(new SliderSetting("Sensitivity", m::getSensitivity, v -> { m.setSensitivity(v); m.save(); }, 0.1f, 5.0f, "%.1fx"));
            settings.add(new SectionHeader("KEYBIND"));
            settings.add(new KeybindSetting("Key", CrosshairModRuntime.freelookKeyBind));
        }
        else if (mod instanceof SpectateMod) {
            SpectateMod m = (SpectateMod) mod;
            settings.add(new SectionHeader("CAMERA SETTINGS"));
            // Look sensitivity and move speed are separate sliders with their own ranges, 0.1 to
            // 5.0 and 0.1 to 2.0.
            settings.add(new SliderSetting("Look Sensitivity", m::getSensitivity, v -> { m.setSensitivity(v); m.save(); }, 0.1f, 5.0f, "%.1fx"));
            settings.add(new SliderSetting("Move Speed", m::getMoveSpeed, v -> { m.setMoveSpeed(v); m.save(); }, 0.1f, 2.0f, "%.1fx"));
            settings.add(new SectionHeader("KEYBIND"));
            settings.add(new KeybindSetting("Key", CrosshairModRuntime.spectateKeyBind));
        }

        else if (mod instanceof NametagMod) {
            NametagMod m = (NametagMod) mod;
            settings.add(new SectionHeader("DISPLAY"));
            // Unlike the HUD mods above, the nametag scale and opacity sliders call save directly
            // instead of going through SaveScheduler.
            settings.add(new ToggleSetting("Show Own Nametag", m::isShowOwnNametag, v -> { m.setShowOwnNametag(v); m.save(); }));
            settings.add(new SectionHeader("APPEARANCE"));
            settings.add(new SliderSetting("Scale", m::getScale, v -> { m.setScale(v); m.save(); }, 0.5f, 3.0f, "%.2fx"));
            settings.add(new SliderSetting("Opacity", m::getOpacity, v -> { m.setOpacity(v); m.save(); }, 0.0f, 1.0f, "%.2f"));
            settings.add(new SectionHeader("COLORS"));
            settings.add(new ColorSetting("Text Color", m::getTextColor, v -> { m.setTextColor(v); m.save(); }));
            // The check runs once while the list is built, so the LEAF+ section stays shown or
            // hidden for the life of this list even if the result changes later.
            if (OwnNametagStyle.isVerifiedLeafPlus()) {
                settings.add(new SectionHeader("LEAF+"));
                settings.add(new ActionSetting("Customize Leaf+ Nametag...", screen -> null));
            }
        }
        else if (mod instanceof SchematicBuilderMod) {
            SchematicBuilderMod m = (SchematicBuilderMod) mod;
            settings.add(new SectionHeader("PRINTER"));
            // The label FastPlace is backed by the mod's cheatPlacement getter and setter.
            settings.add(new ToggleSetting("FastPlace", m::isCheatPlacement, v -> { m.setCheatPlacement(v); m.save(); }));
            settings.add(new SectionHeader("HUD PANEL"));
            // Max entries is an int from 1 to 30, truncated from the slider: 12.5 stores 12.
            settings.add(new SliderSetting("Max Entries", () -> (float) m.getMaxHudEntries(), v -> { m.setMaxHudEntries(v.intValue()); m.save(); }, 1f, 30f, "%.0f"));
            settings.add(new ToggleSetting("Show Icons", m::isShowIcons, v -> { m.setShowIcons(v); m.save(); }));
            // Background opacity stays a plain 0-to-1 float here, unlike the percent sliders used
            // by the totem and scoreboard settings.
            settings.add(new SliderSetting("Background Opacity", m::getBgOpacity, v -> { m.setBgOpacity(v); m.save(); }, 0.0f, 1.0f, "%.2f"));
            settings.add(new SectionHeader("ACTIONS"));
            settings.add(new ActionSetting("Open Schematic Manager...", screen -> null));
        }
        else if (mod instanceof ScoreboardMod) {
            ScoreboardMod m = (ScoreboardMod) mod;
            settings.add(new SectionHeader("VISIBILITY"));
            // The scoreboard flags are public booleans written in place, each followed by a save.
            settings.add(new ToggleSetting("Hide Scoreboard", () -> m.hideScoreboard, v -> { m.hideScoreboard = v; m.save(); }));
            settings.add(new ToggleSetting("Hide Numbers", () -> m.hideNumbers, v -> { m.hideNumbers = v; m.save(); }));
            settings.add(new ToggleSetting("Hide Title", () -> m.hideTitle, v -> { m.hideTitle = v; m.save(); }));
            settings.add(new SectionHeader("OPACITY"));
            // Both opacity sliders use the same percent mapping as the totem overlay: a stored
            // 0.25 shows as "25%", and a slider at 80 stores 0.8.
            settings.add(new SliderSetting("Background", () -> m.backgroundOpacity * 100f, v -> { m.backgroundOpacity = v / 100f; m.save(); }, 0.0f, 100.0f, "%.0f%%"));
            settings.add(new SliderSetting("Title Bar", () -> m.titleOpacity * 100f, v -> { m.titleOpacity = v / 100f; m.save(); }, 0.0f, 100.0f, "%.0f%%"));
        }
        else if (mod instanceof HurtCamMod) {
            HurtCamMod m = (HurtCamMod) mod;
            settings.add(new SectionHeader("SHAKE SETTINGS"));
            // Intensity can reach 0.0, and the "%.2fx" format shows 1.5 as "1.50x".
            settings.add(new SliderSetting("Intensity", () -> m.intensity, v -> { m.intensity = v; m.save(); }, 0.0f, 3.0f, "%.2fx"));
        }
        else if (mod instanceof TimeChangerMod) {
            TimeChangerMod m = (TimeChangerMod) mod;
            settings.add(new SectionHeader("TIME MODE"));
            // As with weather, the five labels must match TimeMode's constants in declaration
            // order, because the getter uses ordinal and the setter indexes values().
            settings.add(new CycleSetting("Time", new String[]{"Default (Server)", "Dawn", "Noon", "Sunset", "Midnight"},
                    () -> m.mode.ordinal(), v -> { m.mode = TimeChangerMod.TimeMode.values()[v]; m.save(); }));
        }
        else if (mod instanceof FogCustomizerMod) {
            FogCustomizerMod m = (FogCustomizerMod) mod;
            settings.add(new SectionHeader("FOG RANGE"));
            // Both ends are stored as plain floats and shown with two decimals and a
            // multiplication-sign suffix, so 0.75 displays as "0.75×".
            settings.add(new SliderSetting("Start", () -> m.fogStart, v -> { m.fogStart = v; m.save(); }, 0.0f, 1.5f, "%.2f\u00d7"));
            settings.add(new SliderSetting("End", () -> m.fogEnd, v -> { m.fogEnd = v; m.save(); }, 0.1f, 2.0f, "%.2f\u00d7"));
            settings.add(new SectionHeader("ACTIONS"));
            settings.add(new ActionSetting("Reset to Defaults", screen -> {
                // Reset writes 0.75 and 1.0 and saves before returning a new ModOptionsScreen for
                // the same mod, like the totem reset above.
                m.fogStart = 0.75f; m.fogEnd = 1.0f; m.save();
                return new ModOptionsScreen(screen, m);
            }));
        }
        else if (mod instanceof WaypointsMod) {
            // Waypoints and AutoWalk expose only a keybind, taken from CrosshairModRuntime when
            // the list is built.
            settings.add(new SectionHeader("KEYBIND"));
            settings.add(new KeybindSetting("Key", CrosshairModRuntime.waypointsKeyBind));
        }
        else if (mod instanceof AutoWalkMod) {
            settings.add(new SectionHeader("KEYBIND"));
            settings.add(new KeybindSetting("Key", CrosshairModRuntime.autoWalkKeyBind));
        }
        else if (mod instanceof ChatMacrosMod) {
            settings.add(new SectionHeader("KEYBIND"));
        }

        // Returned in insertion order, which is the order headers and settings were added above.
        return settings;
    }

    // --- Setting types ---

    public static abstract class Setting {
        /**
         * Base of every list entry. label is the text for the entry, and type returns a fixed tag
         * per subclass (toggle, slider, color, keybind, textfield, cycle, header, action), so a
         * consumer can branch on the string instead of on instanceof.
         */
        public final String label;
        public Setting(String label) { this.label = label; }
        public abstract String type();
    }

    public static class ToggleSetting extends Setting {
        /**
         * The getter is invoked for the current value each time it is read, so it reflects later
         * changes to the mod; nothing is cached in the setting.
         */
        public final Supplier<Boolean> getter;
        public final Consumer<Boolean> setter;
        public ToggleSetting(String label, Supplier<Boolean> getter, Consumer<Boolean> setter) {
            super(label); this.getter = getter; this.setter = setter;
        }
        @Override public String type() { return "toggle"; }
    }

    public static class SliderSetting extends Setting {
        public final Supplier<Float> getter;
        public final Consumer<Float> setter;
        /**
         * min and max are only stored here. The setter lambdas above pass v through without
         * clamping, so keeping values inside the range is up to whoever calls the setter.
         */
        public final float min, max;
        /**
         * fmt is a printf-style pattern; under String.format, "%.0f%%" turns 40.0 into "40%" and
         * "%.2f" turns 0.5 into "0.50".
         */
        public final String fmt;
        public SliderSetting(String label, Supplier<Float> getter, Consumer<Float> setter, float min, float max, String fmt) {
            super(label); this.getter = getter; this.setter = setter; this.min = min; this.max = max; this.fmt = fmt;
        }
        @Override public String type() { return "slider"; }
    }

    public static class ColorSetting extends Setting {
        /**
         * The colour travels as a boxed Integer in both directions, with no packing or unpacking
         * done in this class.
         */
        public final Supplier<Integer> getter;
        public final Consumer<Integer> setter;
        public ColorSetting(String label, Supplier<Integer> getter, Consumer<Integer> setter) {
            super(label); this.getter = getter; this.setter = setter;
        }
        @Override public String type() { return "color"; }
    }

    public static class KeybindSetting extends Setting {
        /**
         * Holds the class_304 instance by reference, unlike the other editable kinds, which go
         * through getter and setter lambdas.
         */
        public final class_304 keyBinding;
        public KeybindSetting(String label, class_304 keyBinding) {
            super(label); this.keyBinding = keyBinding;
        }
        @Override public String type() { return "keybind"; }
    }

    public static class TextFieldSetting extends Setting {
        public final Supplier<String> getter;
        public final Consumer<String> setter;
        /**
         * maxLength is stored for the consumer; the setter itself places no limit on the string it
         * receives.
         */
        public final int maxLength;
        public TextFieldSetting(String label, Supplier<String> getter, Consumer<String> setter, int maxLength) {
            super(label); this.getter = getter; this.setter = setter; this.maxLength = maxLength;
        }
        @Override public String type() { return "textfield"; }
    }

    public static class CycleSetting extends Setting {
        /**
         * The array reference is stored as passed, not copied, and index i of this array is what
         * the getter's value i refers to.
         */
        public final String[] options;
        /**
         * The getter returns an index into options, and the setter takes one back.
         */
        public final Supplier<Integer> getter;
        public final Consumer<Integer> setter;
        public CycleSetting(String label, String[] options, Supplier<Integer> getter, Consumer<Integer> setter) {
            super(label); this.options = options; this.getter = getter; this.setter = setter;
        }
        @Override public String type() { return "cycle"; }
    }

    public static class SectionHeader extends Setting {
        /**
         * A header carries only its label, with no getter or setter, and marks the start of a
         * group in the list.
         */
        public SectionHeader(String label) { super(label); }
        @Override public String type() { return "header"; }
    }

    public static class ActionSetting extends Setting {
        /**
         * The factory receives a class_437 and returns one; in this file the two reset actions
         * return a new ModOptionsScreen built from the screen they are given.
         */
        public final Function<class_437, class_437> screenFactory;
        public ActionSetting(String label, Function<class_437, class_437> screenFactory) { super(label); this.screenFactory = screenFactory; }
        @Override public String type() { return "action"; }
    }
}
