/*
 * Runs after each class_746 tick to gather item light sources, publish them through
 * DynamicLightsMod's static state, and call field_1769.method_18146 over a cube around every
 * affected position. Sources come from at most one hand and from each nearby class_1542 with a
 * positive level; every level is capped at mod.maxRadius and also serves as the rebuild radius.
 * lastSources keeps the previous tick's array so sources that vanished or dimmed get one more
 * rebuild. With the mod missing or disabled, old sources are rebuilt once and the static state is
 * cleared.
 */
package gg.obrovik.client.mixin.client;

import gg.obrovik.client.core.CrosshairClient;
import gg.obrovik.client.core.modules.DynamicLightsMod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1542;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Each tick, collects light sources from the player's held items and nearby dropped items,
 * publishes them via {@link DynamicLightsMod}, and schedules block rebuilds around sources
 * that appeared, remain or disappeared so the new light levels become visible.
 */
@Mixin(class_746.class)
public abstract class ClientPlayerEntityDynamicLightMixin {
    @Unique
    private DynamicLightsMod.LightSource[] lastSources = new DynamicLightsMod.LightSource[0];

    @Inject(method = "method_5773", at = @At("RETURN"))
    private void crosshair$onTickDynamicLights(CallbackInfo ci) {
        DynamicLightsMod mod = CrosshairClient.modManager.getMod(DynamicLightsMod.class);
        class_746 player = (class_746) (Object) this;
        if (mod == null || !mod.isEnabled()) {
            // Old sources are rebuilt only on the first disabled tick, since lastSources is empty
            // afterwards; setStaticSources still runs on every disabled tick.
            if (lastSources.length > 0) {
                for (DynamicLightsMod.LightSource src : lastSources) {
                    scheduleBlockRebuilds(src.pos, src.level);
                }
                lastSources = new DynamicLightsMod.LightSource[0];
            }
            DynamicLightsMod.setStaticSources(false, new DynamicLightsMod.LightSource[0]);
            return;
        }
        List<DynamicLightsMod.LightSource> sources = new ArrayList<>();
        if (mod.affectMainHand) {
            int mainStrength = getLightLevelForStack(player.method_6047());
            if (mainStrength > 0) {
                // The source sits at the player's method_24515 position; e.g. strength 15 with
                // maxRadius 10 gives level 10.
                sources.add(new DynamicLightsMod.LightSource(player.method_24515(), Math.min(mainStrength, mod.maxRadius)));
            }
        }
        if (mod.affectOffHand) {
            int offStrength = getLightLevelForStack(player.method_6079());
            if (offStrength > 0) {
                // Only one hand source is kept: the off hand replaces the main hand if brighter
                int maxHand = sources.isEmpty() ? 0 : sources.get(0).level;
                // The off hand's uncapped strength is compared with the main hand's capped level:
                // main 15 and off 12 with maxRadius 10 swaps in the off hand, both ending at 10.
                // Equal values keep the main hand.
                if (offStrength > maxHand) {
                    if (!sources.isEmpty()) sources.remove(0);
                    sources.add(0, new DynamicLightsMod.LightSource(player.method_24515(), Math.min(offStrength, mod.maxRadius)));
                }
            }
        }
        if (mod.affectDroppedItems) {
            class_310 mc = class_310.method_1551();
            if (mc.field_1687 != null) {
                // The filter skips entities whose method_6983 stack is method_7960, which
                // getLightLevelForStack would score 0 anyway.
                class_238 searchBox = player.method_5829().method_1014(mod.maxRadius);
                List<class_1542> itemEntities = mc.field_1687.method_8390(
                        class_1542.class, searchBox,
                        e -> !e.method_6983().method_7960());
                for (class_1542 itemEntity : itemEntities) {
                    int strength = getLightLevelForStack(itemEntity.method_6983());
                    if (strength > 0) {
                        sources.add(new DynamicLightsMod.LightSource(itemEntity.method_24515(), Math.min(strength, mod.maxRadius)));
                    }
                }
            }
        }
        DynamicLightsMod.LightSource[] newSources = sources.toArray(new DynamicLightsMod.LightSource[0]);
        // Old sources are matched by position and a level at least as high; one whose position is
        // gone or whose level shrank is rebuilt with its old radius so its outer light clears.
        for (DynamicLightsMod.LightSource oldSrc : lastSources) {
            boolean stillPresent = false;
            for (DynamicLightsMod.LightSource newSrc : newSources) {
                if (newSrc.pos.equals(oldSrc.pos) && newSrc.level >= oldSrc.level) {
                    stillPresent = true;
                    break;
                }
            }
            if (!stillPresent) scheduleBlockRebuilds(oldSrc.pos, oldSrc.level);
        }
        // Every current source is rebuilt each tick, whether it is new or unchanged.
        for (DynamicLightsMod.LightSource src : newSources) {
            scheduleBlockRebuilds(src.pos, src.level);
        }
        boolean active = newSources.length > 0;
        DynamicLightsMod.setStaticSources(active, newSources);
        if (!active && lastSources.length > 0) {
            for (DynamicLightsMod.LightSource oldSrc : lastSources) {
                scheduleBlockRebuilds(oldSrc.pos, oldSrc.level);
            }
        }
        lastSources = newSources;
    }

    @Unique
    private void scheduleBlockRebuilds(class_2338 pos, int radius) {
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.field_1769 == null) return;
        mc.field_1769.method_18146(pos.method_10263() - radius, pos.method_10264() - radius, pos.method_10260() - radius, pos.method_10263() + radius, pos.method_10264() + radius, pos.method_10260() + radius);
    }

    @Unique
    private static int getLightLevelForStack(class_1799 stack) {
        if (stack.method_7960()) return 0;
        class_1792 item = stack.method_7909();
        if (item instanceof class_1747 blockItem) {
            class_2680 blockState = blockItem.method_7711().method_9564();
            int blockLuminance = blockState.method_26213();
            if (blockLuminance > 0) return blockLuminance;
        }
        if (item == class_1802.field_8810 || item == class_1802.field_22001 || item == class_1802.field_8530) {
            return 10;
        }
        if (item == class_1802.field_16539 || item == class_1802.field_22016) {
            return 14;
        }
        if (item == class_1802.field_8801 || item == class_1802.field_8305 || item == class_1802.field_22017) {
            return 15;
        }
        if (item == class_1802.field_17346 || item == class_1802.field_23842) {
            return 8;
        }
        if (item == class_1802.field_8187) return 14;
        if (item == class_1802.field_28659) return 3;
        if (item == class_1802.field_28410 || item == class_1802.field_28408) return 3;
        if (item == class_1802.field_8693) return 15;
        return 0;
    }
}
