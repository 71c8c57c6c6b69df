/*
 * Client initializer that logs the mod version, registers title-screen diagnostics, and loads
 * TeloConfig before registering three connection and tick handlers. On join, CosmeticStore is
 * notified and a task checks that the nametag badge texture is present. On each end tick, the
 * title-screen background is prepared while no world is loaded, then the badge cache, cosmetic
 * physics and cosmetic store advance. On disconnect, the badge cache and cosmetic store are
 * cleared, so state gathered while connected does not carry over to the next session.
 */
package gg.obrovik.client;

import gg.obrovik.client.cosmet.CosmeticPhysics;
import gg.obrovik.client.cosmet.CosmeticStore;
import gg.obrovik.client.cosmet.TeloBadgeDiagnostics;
import gg.obrovik.client.cosmet.TeloClientBadgeCache;
import gg.obrovik.client.cosmet.TeloConfig;
import gg.obrovik.client.debug.TeloTitleScreenDiagnostics;
import gg.obrovik.client.gui.ClientBranding;
import gg.obrovik.client.gui.LeafTitleBg;
import gg.obrovik.client.gui.TeloMainMenuBackground;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_2960;

public class TeloModClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        TeloMod.LOGGER.info(
                "{} v{} loaded (1.21 Fabric).",
                ClientBranding.logLabel(),
                net.fabricmc.loader.api.FabricLoader.getInstance()
                        .getModContainer(TeloMod.MOD_ID)
                        .map(c -> c.getMetadata().getVersion().getFriendlyString())
                        .orElse("?"));
        TeloTitleScreenDiagnostics.register();
        // Loaded before any handler below is registered.
        TeloConfig.load();
        ClientPlayConnectionEvents.JOIN.register(
                (handler, sender, client) -> {
                    CosmeticStore.onJoin(client);
                    // The texture lookup is handed to client.execute instead of running inline in
                    // the join callback.
                    client.execute(() -> {
                        class_2960 tex = TeloMod.id("textures/gui/telo_nametag_badge.png");
                        // An empty result from method_14486 means no resource matched the id,
                        // which leads to the warning under the key badgeTex:missing; a match logs
                        // under badgeTex:ok instead.
                        if (client.method_1478().method_14486(tex).isEmpty()) {
                            TeloBadgeDiagnostics.warnOnce(
                                    "badgeTex:missing",
                                    "Nametag badge PNG is missing from the loaded pack ("
                                            + tex
                                            + "). Rebuild the mod JAR with "
                                            + "assets/telo/textures/gui/telo_nametag_badge.png.");
                        } else {
                            TeloBadgeDiagnostics.logOnce("badgeTex:ok", "Nametag badge texture resource found: " + tex);
                        }
                    });
                });
        ClientTickEvents.END_CLIENT_TICK.register(
                client -> {
                    // Background work happens only when field_1687 is null and the current screen
                    // is a class_442.
                    if (client.field_1687 == null && client.field_1755 instanceof net.minecraft.class_442) {
                        LeafTitleBg.freezeScroll();
                        // ClientBranding.isVeinfall picks which of the two backgrounds is
                        // prepared.
                        if (ClientBranding.isVeinfall()) {
                            TeloMainMenuBackground.ensureReady(client);
                        } else {
                            gg.obrovik.client.gui.CrosshairLauncherBackground.ensureReady(client);
                        }
                    }
                    TeloClientBadgeCache.tick(client);
                    CosmeticPhysics.tick();
                    CosmeticStore.tick(client);
                });
        ClientPlayConnectionEvents.DISCONNECT.register(
            (handler, client) -> {
                TeloClientBadgeCache.clear();
                CosmeticStore.clear();
            });
    }
}
