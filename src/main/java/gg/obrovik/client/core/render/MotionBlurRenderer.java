/*
 * Drives a motion blur post effect from frame-to-frame changes in the view. onAfterRenderWorld
 * checks the module and client state. computeMotionSample turns yaw, pitch and position deltas
 * into a smoothed blur velocity, strength and sample count. applyPostEffect writes those into a
 * uniform buffer and runs the post chain. All state is static and carried across frames: the last
 * pose, the smoothed values, the lazily loaded chain and its buffer. Any exception in the effect
 * sets initFailed, which stops further work until onResourceReload clears it along with the cached
 * chain and buffer.
 */
package gg.obrovik.client.core.render;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.buffers.Std140Builder;
import com.mojang.blaze3d.systems.RenderSystem;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.MotionBlurMod;
import gg.obrovik.client.mixin.client.PostEffectPassAccessor;
import gg.obrovik.client.mixin.client.PostEffectProcessorAccessor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.MappingResolver;
import net.minecraft.class_10151;
import net.minecraft.class_279;
import net.minecraft.class_283;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_9922;
import net.minecraft.class_9960;

public final class MotionBlurRenderer {
    private static final class_2960 MOTION_BLUR_ID = class_2960.method_60655("leafclient", "motion_blur");
    /**
     * Each ATTACK/DECAY pair is a per-frame lerp factor. The attack value is used while the target
     * is above the current smoothed value and the decay value while it is below, so blur builds up
     * and fades out at different rates.
     */
    private static final float ATTACK_SMOOTHING = 0.14f;
    private static final float DECAY_SMOOTHING = 0.10f;
    private static final float STRENGTH_ATTACK = 0.09f;
    private static final float STRENGTH_DECAY = 0.13f;
    private static final float RATIO_ATTACK = 0.16f;
    private static final float RATIO_DECAY = 0.11f;
    /**
     * Band of angular speed mapped onto the 0 to 1 speed ratio. At or below SPEED_MIN the target
     * ratio is 0, and at SPEED_MAX or above it is 1. For example, 4.06 gives (4.06 - 0.12) / 7.88
     * = 0.5.
     */
    private static final float SPEED_MIN = 0.12f;
    private static final float SPEED_MAX = 8.0f;

    /**
     * One frame's blur parameters as sent to the shader. idle has zero velocity and strength and 4
     * samples, the low end of the 4 to 14 range that computeMotionSample produces.
     */
    private record MotionSample(float velocityX, float velocityY, float strength, int samples) {
        static MotionSample idle() {
            return new MotionSample(0f, 0f, 0f, 4);
        }
    }

    /**
     * NaN marks that no previous pose is stored, so the next sample only records the pose instead
     * of taking a delta from stale values.
     */
    private static float lastYaw = Float.NaN;
    private static float lastPitch;
    private static double lastX;
    private static double lastY;
    private static double lastZ;
    private static float smoothedVelX;
    private static float smoothedVelY;
    private static float smoothedStrength;
    private static float smoothedSpeedRatio;
    /**
     * Cached post chain and uniform buffer, created on first use and dropped by onResourceReload.
     */
    private static class_279 processor;
    private static GpuBuffer motionBlurUbo;
    /**
     * Once set, onAfterRenderWorld does nothing until onResourceReload clears it.
     */
    private static boolean initFailed;
    /**
     * Counts down on frames where loading the chain fails, so the failure is logged once and then
     * at most once every 301 such frames.
     */
    private static int nullChainLogCooldown;

    private MotionBlurRenderer() {}

    /**
     * Per-frame entry point. A disabled module or a null value in either client field resets
     * tracking, so the next enabled frame starts from a fresh pose. A strength below 0.01 returns
     * without resetting, so the stored pose and smoothed values are left as they were.
     */
    public static void onAfterRenderWorld() {
        if (initFailed) {
            return;
        }

        MotionBlurMod mod = CrosshairClient.modManager.getMod(MotionBlurMod.class);
        if (mod == null || !mod.isEnabled()) {
            resetMotionTracking();
            return;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1687 == null || client.field_1724 == null) {
            resetMotionTracking();
            return;
        }

        // Clamp the configured strength to 0..1 before it scales every other quantity.
        float userStrength = Math.min(1.0f, Math.max(0.0f, mod.strength));
        if (userStrength < 0.01f) {
            return;
        }

        MotionSample sample = computeMotionSample(client, userStrength);
        applyPostEffect(client, sample.velocityX(), sample.velocityY(), sample.strength(), sample.samples());
    }

    public static void onBeforeBlit() {
    }

    public static void onAfterBlit() {
    }

    public static void renderMotionBlur(class_332 context) {
    }

    public static void captureCurrentFrame() {
    }

    public static void onWorldRenderEnd() {
    }

    public static void onAfterWorldRender() {
    }

    /**
     * Computes blur from the change since the previous call and then stores the current pose. The
     * smoothed fields carry over between calls, so the result depends on earlier frames as well as
     * this one.
     */
    private static MotionSample computeMotionSample(class_310 client, float userStrength) {
        float yaw = client.field_1724.method_36454();
        float pitch = client.field_1724.method_36455();
        double playerX = client.field_1724.method_23317();
        double playerY = client.field_1724.method_23318();
        double playerZ = client.field_1724.method_23321();

        if (Float.isNaN(lastYaw)) {
            lastYaw = yaw;
            lastPitch = pitch;
            lastX = playerX;
            lastY = playerY;
            lastZ = playerZ;
            return MotionSample.idle();
        }

        // The yaw delta is wrapped into [-180, 180) so that crossing the 0/360 seam reads as a
        // small turn; the pitch delta is used unwrapped.
        float deltaYaw = wrapDegrees(yaw - lastYaw);
        float deltaPitch = pitch - lastPitch;
        double deltaX = playerX - lastX;
        double deltaY = playerY - lastY;
        double deltaZ = playerZ - lastZ;

        lastYaw = yaw;
        lastPitch = pitch;
        lastX = playerX;
        lastY = playerY;
        lastZ = playerZ;

        // Rotation deltas are divided by the GUI scale value (at least 1), and pitch additionally
        // by 9/16. With scale 2, a 1 degree yaw step becomes 0.5 and a 1 degree pitch step becomes
        // 1 / 1.125, each then multiplied by strength and 1.8.
        float guiScale = Math.max(1.0f, client.field_1690.method_42474().method_41753().floatValue());
        float aspectRatio = 9.0f / 16.0f;
        float pitchScale = guiScale * aspectRatio;
        float rawVelX = (deltaYaw / guiScale) * userStrength * 1.8f;
        float rawVelY = (deltaPitch / pitchScale) * userStrength * 1.8f;

        // While gliding or flying, movement is ignored and rotation blur is damped
        boolean shouldUseRotationOnly = client.field_1724.method_6128() || client.field_1724.method_31549().field_7479;
        float angularSpeed = (float) Math.sqrt(deltaYaw * deltaYaw + deltaPitch * deltaPitch);

        // Movement adds a horizontal component along sin(yaw), a small fixed vertical term, and 35
        // times the distance moved to the angular speed, so moving without turning can still raise
        // the speed ratio.
        if (!shouldUseRotationOnly) {
            float moveSpeed = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
            float moveBlur = moveSpeed * userStrength * 0.012f;
            float yawRadians = (float) Math.toRadians(yaw);
            rawVelX += (float) Math.sin(yawRadians) * moveBlur;
            rawVelY += moveBlur * 0.08f;
            angularSpeed += moveSpeed * 35.0f;
        } else {
            rawVelX *= 0.05f;
            rawVelY *= 0.05f;
            angularSpeed *= 0.2f;
        }

        float targetRatio = 0f;
        if (angularSpeed > SPEED_MIN) {
            targetRatio = class_3532.method_15363((angularSpeed - SPEED_MIN) / (SPEED_MAX - SPEED_MIN), 0f, 1f);
        }

        // Ratio, velocity and strength each ease toward their target with a lerp using an attack
        // or decay factor. For example, a ratio of 0 chasing a target of 1 reaches 0.16 after one
        // frame.
        float ratioSmoothing = targetRatio > smoothedSpeedRatio ? RATIO_ATTACK : RATIO_DECAY;
        smoothedSpeedRatio = class_3532.method_16439(ratioSmoothing, smoothedSpeedRatio, targetRatio);

        float rawSpeed = (float) Math.sqrt(rawVelX * rawVelX + rawVelY * rawVelY);
        float currentSpeed = (float) Math.sqrt(smoothedVelX * smoothedVelX + smoothedVelY * smoothedVelY);
        float velSmoothing = rawSpeed > currentSpeed ? ATTACK_SMOOTHING : DECAY_SMOOTHING;

        smoothedVelX = class_3532.method_16439(velSmoothing, smoothedVelX, rawVelX);
        smoothedVelY = class_3532.method_16439(velSmoothing, smoothedVelY, rawVelY);

        // At a speed ratio of 0 the trail is 8% of the smoothed velocity, and at a ratio of 1 it
        // passes through unscaled.
        float trailScale = class_3532.method_16439(smoothedSpeedRatio, 0.08f, 1.0f);
        float outVelX = smoothedVelX * trailScale;
        float outVelY = smoothedVelY * trailScale;

        float speed = (float) Math.sqrt(outVelX * outVelX + outVelY * outVelY);
        // The output length is capped at strength * 0.14 * trailScale. Both components are
        // rescaled so the direction is kept, and the speed > 0 check keeps the division off zero.
        float maxVelocity = userStrength * 0.14f * trailScale;
        if (speed > maxVelocity && speed > 0.0f) {
            float scale = maxVelocity / speed;
            outVelX *= scale;
            outVelY *= scale;
        }

        // The target strength is never less than 12% of the user strength. The sample count runs
        // from 4 at ratio 0 to 14 at ratio 1, for example 9 at ratio 0.5.
        float speedBlend = class_3532.method_16439(smoothedSpeedRatio, 0.12f, 1.0f);
        float targetStrength = userStrength * speedBlend;
        float strengthSmoothing = targetStrength > smoothedStrength ? STRENGTH_ATTACK : STRENGTH_DECAY;
        smoothedStrength = class_3532.method_16439(strengthSmoothing, smoothedStrength, targetStrength);

        int samples = Math.round(class_3532.method_16439(smoothedSpeedRatio, 4.0f, 14.0f));
        return new MotionSample(outVelX, outVelY, smoothedStrength, samples);
    }

    /**
     * Loads the chain on demand, uploads the uniforms and runs the chain. A null chain is retried
     * on every call, and any exception disables the effect through initFailed.
     */
    private static void applyPostEffect(class_310 client, float velocityX, float velocityY, float strength,
            int samples) {
        try {
            if (processor == null) {
                processor = loadPostChain(client);
                if (processor == null) {
                    if (nullChainLogCooldown <= 0) {
                        nullChainLogCooldown = 300;
                        System.err.println("[Crosshair] MotionBlur post chain not loaded: " + MOTION_BLUR_ID);
                    } else {
                        nullChainLogCooldown--;
                    }
                    return;
                }
            }

            // A false result means the chain has no passes or the buffer could not be created, so
            // the chain is not run this frame.
            if (!updateUniforms(processor, velocityX, velocityY, strength, samples)) {
                return;
            }

            processor.method_1258(client.method_1522(), class_9922.field_52741);
        } catch (Exception e) {
            System.err.println("[Crosshair] MotionBlur post effect error: " + e.getMessage());
            e.printStackTrace();
            initFailed = true;
        }
    }

    /**
     * Tries the loader's direct call first. If that returns null, it reaches a field and a method
     * of the loader by their intermediary names, which the Fabric mapping resolver translates to
     * the names of the running environment. Any reflection failure yields null, which
     * applyPostEffect treats as not loaded.
     */
    private static class_279 loadPostChain(class_310 client) {
        class_10151 shaderLoader = client.method_62887();
        class_279 chain = shaderLoader.method_62941(MOTION_BLUR_ID, class_9960.field_53902);
        if (chain != null) {
            return chain;
        }

        // Fall back to loading the chain directly from the shader loader's internal cache
        try {
            MappingResolver mappings = FabricLoader.getInstance().getMappingResolver();

            Field cacheField = class_10151.class.getDeclaredField(
                    mappings.mapFieldName("intermediary", "net.minecraft.class_10151", "field_54020",
                            "Lnet/minecraft/class_10151$class_10170;"));
            cacheField.setAccessible(true);
            Object cache = cacheField.get(shaderLoader);
            if (cache == null) {
                return null;
            }

            Method loadMethod = cache.getClass().getDeclaredMethod(
                    mappings.mapMethodName("intermediary", "net.minecraft.class_10151$class_10170",
                            "method_63523", "(Lnet/minecraft/class_2960;Ljava/util/Set;)Lnet/minecraft/class_279;"),
                    class_2960.class,
                    Set.class);
            loadMethod.setAccessible(true);
            return (class_279) loadMethod.invoke(cache, MOTION_BLUR_ID, class_9960.field_53902);
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    /**
     * Java's % keeps the sign of the dividend, so the value lies in (-360, 360) before the two
     * adjustments. For example, 350 becomes -10 and -190 becomes 170.
     */
    private static float wrapDegrees(float degrees) {
        degrees %= 360.0f;
        if (degrees >= 180.0f) {
            degrees -= 360.0f;
        }
        if (degrees < -180.0f) {
            degrees += 360.0f;
        }
        return degrees;
    }

    /**
     * Writes the four values in std140 layout into one buffer and registers it under
     * MotionBlurConfig in the first pass's custom uniforms. The buffer is recreated only when it
     * is absent or closed, and the mapped view is closed in finally even if the write throws.
     */
    private static boolean updateUniforms(class_279 postChain, float velocityX, float velocityY,
            float strength, int samples) {
        List<class_283> passes = ((PostEffectProcessorAccessor) postChain).getPasses();
        if (passes.isEmpty()) {
            return false;
        }
        Map<String, GpuBuffer> uniforms = ((PostEffectPassAccessor) passes.getFirst()).getCustomUniforms();
        try {
            if (motionBlurUbo == null || motionBlurUbo.isClosed()) {
                motionBlurUbo =
                        GpuBufferCompat.createBuffer(RenderSystem.getDevice(), () -> "Crosshair MotionBlur UBO",
                                130, 16);
            }
        } catch (ReflectiveOperationException e) {
            System.err.println("[Crosshair] MotionBlur UBO creation failed: " + e.getMessage());
            initFailed = true;
            return false;
        }
        GpuBuffer.MappedView mapped =
                RenderSystem.getDevice().createCommandEncoder().mapBuffer(motionBlurUbo, false, true);
        try {
            Std140Builder.intoBuffer(mapped.data()).putVec2(velocityX, velocityY).putFloat(strength).putInt(samples);
        } finally {
            mapped.close();
        }
        uniforms.put("MotionBlurConfig", motionBlurUbo);
        return true;
    }

    /**
     * Drops the cached chain and buffer so the next frame rebuilds them, clears the failure flag
     * so the effect is tried again, and zeroes the cooldown so the next load failure is logged at
     * once.
     */
    public static void onResourceReload() {
        processor = null;
        motionBlurUbo = null;
        initFailed = false;
        nullChainLogCooldown = 0;
        resetMotionTracking();
    }

    /**
     * Only lastYaw needs resetting among the pose fields, because the NaN makes the next sample
     * overwrite the other stored fields before any of them are read.
     */
    private static void resetMotionTracking() {
        lastYaw = Float.NaN;
        smoothedVelX = 0.0f;
        smoothedVelY = 0.0f;
        smoothedStrength = 0.0f;
        smoothedSpeedRatio = 0.0f;
    }
}
