/*
 * End-to-end checks of the cosmetics features against a FirestoreServer started fresh for each
 * test. Tests seed or read documents with put and get, and use requests() to see what the client
 * fetched. The host is pointed at the server through a -D property. Because the client fetches
 * asynchronously, the until helpers keep ticking the game and polling until the expected state or
 * output appears. Player documents are keyed by the UUID without dashes, and cosmetics documents
 * by the dashed UUID.
 */
package gg.obrovik.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.firestore.FirestoreServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 47-50: wardrobe, cosmetics sync, cosmetics drawn on players and the nametag badge, against the stand-in Firestore server. */
class CosmeticsTest {
    /**
     * OWN matches the host's player, so its players and cosmetics documents are the ones the
     * client loads as its own. The other two only need to be distinct.
     */
    private static final String OWN = "3f2a1b4c-5d6e-4f70-8192-a3b4c5d6e7f8"; // the host's player
    private static final String ALEX = "11111111-2222-4333-8444-555555555555";
    private static final String BOB = "66666666-7777-4888-9999-aaaaaaaaaaaa";

    @TempDir
    Path dir;
    private FirestoreServer server;

    @BeforeEach
    void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which baseUrl then reports.
        server = FirestoreServer.start(0);
    }

    @AfterEach
    void stopServer() {
        // Stopping the server after every test means the next test starts a new one, with no
        // documents and no recorded requests.
        server.stop();
    }

    private GameHostSession inWorld() throws Exception {
        // This property follows the launcher's default one, so the host talks to this test's
        // server.
        return GameHostSession.inWorld(dir, "-Dtelo.firestore.baseUrl=" + server.baseUrl());
    }

    /** Runs ticks until the condition holds (the client fetches asynchronously). */
    private static void until(GameHostSession game, BooleanSupplier ok) throws Exception {
        // Up to 200 rounds of 5 ticks and a 20 ms pause, which is at least 4 seconds of sleep
        // before the test fails.
        for (int i = 0; i < 200; i++) {
            if (ok.getAsBoolean()) return;
            game.run("tick 5");
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /** Runs the command after a few ticks until its output contains every part; returns that output. */
    private static String until(GameHostSession game, String command, String... parts) throws Exception {
        // A one-element array is used because the lambda may only capture effectively final
        // variables, yet it must hand back the last output.
        String[] out = {""};
        until(game, () -> {
            try {
                out[0] = game.run(command);
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so run's IOException is
                // wrapped.
                throw new IllegalStateException(e);
            }
            for (String p : parts) if (!out[0].contains(p)) return false;
            return true;
        });
        return out[0];
    }

    private static JsonObject fields(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /**
     * Builds {ownedCosmetics: {arrayValue: {values: [{stringValue: id}, ...]}}}, the typed-value
     * layout of a stored document. With no ids the values array is empty.
     */
    private static JsonObject owned(String... shopIds) {
        JsonArray values = new JsonArray();
        for (String id : shopIds) values.add(fields("{\"stringValue\":\"" + id + "\"}"));
        JsonObject o = new JsonObject();
        o.add("ownedCosmetics", fields("{\"arrayValue\":{}}"));
        o.getAsJsonObject("ownedCosmetics").getAsJsonObject("arrayValue").add("values", values);
        return o;
    }

    @Test
    void wardrobeListsOnlyOwnedItemsAndApplyStoresTheEquippedSet() throws Exception {
        try (GameHostSession game = inWorld()) {
            game.run("key RIGHT_SHIFT", "click 370 128"); // mod menu, COSMETICS tab
            // With nothing owned, the wardrobe shows its empty message.
            assertTrue(game.run("frame").contains("No capes in your wardrobe"));
            // Bind the wardrobe key in the menu's settings, close the menu, open CosmeticsScreen with it.
            game.run("click 444 128", "click 680 353", "key K", "key ESCAPE", "key ESCAPE", "key K");
            assertTrue(game.run("screen").contains("CosmeticsScreen"));
            String locked = game.run("frame");
            // Before any drag, the window title is drawn at (235,127).
            assertTrue(locked.contains("No capes in your wardrobe") && locked.contains("(235,127) Telo Client"), locked);

            // Granting cape_n_3 while the screen is open checks that the wardrobe picks up a
            // purchase without being reopened.
            server.put("players/" + OWN.replace("-", ""), owned("cape_n_3")); // the purchase
            String listed = until(game, "frame", ") #3\n");
            // Only owned capes are listed: #3 appears and #1 does not.
            assertFalse(listed.contains(") #1\n"), listed);
            game.run("click 341 208");
            // Clicking the listed cape previews it on the gui model with texture cape/v512/3.
            assertTrue(game.run("entities").contains("gui model class_9950 RenderLayer[entity_cutout_no_cull, crosshair:cape/v512/3]"));
            game.run("click 430 410"); // Apply
            // Apply saves asynchronously, so the test polls the server until the cosmetics
            // document exists.
            until(game, () -> server.get("cosmetics/" + OWN) != null);
            JsonObject saved = server.get("cosmetics/" + OWN);
            assertTrue(saved.getAsJsonObject("showCapes").get("booleanValue").getAsBoolean(), saved.toString());
            // integerValue holds the number as a string, hence the comparison with "3".
            assertEquals("3", saved.getAsJsonObject("capeId").get("integerValue").getAsString());
            // The header right of the tab strip drags the window 100 left and 50 up, panel and all.
            String moved = game.run("drag 660 120 560 70", "frame");
            // Every element shifts by (-100, -50); for example, the title moves from (235,127) to
            // (135,77).
            assertTrue(moved.contains("(135,77) Telo Client") && moved.contains("(486,78) WARDROBE") && moved.contains("(315,356) Apply"), moved);
        }
    }

    @Test
    void refreshInFlightDuringApplyKeepsTheNewEquip() throws Exception {
        // Both capes are owned, and #3 is equipped, before the host starts.
        server.put("players/" + OWN.replace("-", ""), owned("cape_n_3", "cape_n_5"));
        server.put("cosmetics/" + OWN, fields("{\"showCapes\":{\"booleanValue\":true},\"capeId\":{\"integerValue\":\"3\"}}"));
        // Binding the key in options.txt before startup skips the menu steps the first test uses.
        Files.writeString(dir.resolve("options.txt"), "key_key.leafclient.cosmetics:key.keyboard.k\n"); // wardrobe key K
        String get = "GET cosmetics/" + OWN;
        try (GameHostSession game = inWorld()) {
            game.run("key K");
            until(game, "entities", "gui model class_9950 RenderLayer[entity_cutout_no_cull, crosshair:cape/v512/3]");
            game.run("click 399 208"); // try on cape #5
            // Tick until a periodic refresh has read the document (still cape #3); clicks run no
            // client tasks, so its result waits for the next frame.
            long before = server.requests().stream().filter(get::equals).count();
            for (int i = 0; i < 100 && server.requests().stream().filter(get::equals).count() == before; i++) {
                game.run("tick");
                Thread.sleep(30);
            }
            game.run("click 430 410"); // Apply
            // Waits up to about 2 seconds for the apply's PATCH to reach the server, then 200 ms
            // more before reading.
            for (int i = 0; i < 100 && !server.requests().contains("PATCH cosmetics/" + OWN); i++) Thread.sleep(20);
            Thread.sleep(200);
            String out = game.run("entities"); // its frame runs the refresh's result first
            // Cape #5 must be shown and #3 must not, so the refresh result that read #3 did not
            // replace the newer equip.
            assertTrue(out.contains("crosshair:cape/v512/5]") && !out.contains("crosshair:cape/v512/3]"), out);
        }
    }

    @Test
    void joinFetchesOwnAndOtherPlayersDocumentsAndRefreshesThem() throws Exception {
        try (GameHostSession game = inWorld()) {
            game.run("spawn Alex " + ALEX);
            // Joining, and then spawning another player, must fetch both kinds of document for
            // both accounts.
            until(game, () -> server.requests().containsAll(java.util.List.of("GET players/" + OWN.replace("-", ""),
                    "GET cosmetics/" + OWN, "GET players/" + ALEX.replace("-", ""), "GET cosmetics/" + ALEX)));
            long own = server.requests().stream().filter(("GET cosmetics/" + OWN)::equals).count();
            game.run("tick 80");
            // After 80 more ticks a further GET of the own cosmetics document must arrive, which
            // shows the periodic refresh.
            until(game, () -> server.requests().stream().filter(("GET cosmetics/" + OWN)::equals).count() > own);
        }
    }

    @Test
    void equippedCapeWingsBandanaTailAndPetAreDrawnOnOtherPlayer() throws Exception {
        server.put("cosmetics/" + ALEX, fields("{\"showCapes\":{\"booleanValue\":true},\"capeId\":{\"integerValue\":\"3\"},"
                + "\"showWings\":{\"booleanValue\":true},\"wingsId\":{\"integerValue\":\"2\"},\"showBandana\":{\"booleanValue\":true},"
                + "\"bandanaId\":{\"integerValue\":\"5\"},\"showTails\":{\"booleanValue\":true},\"tailsId\":{\"integerValue\":\"1\"},"
                + "\"showPet\":{\"booleanValue\":true},\"petId\":{\"integerValue\":\"1\"}}"));
        try (GameHostSession game = inWorld()) {
            // Both accounts have a vanilla cape; Bob has no Telo cosmetics.
            game.run("spawn Alex " + ALEX + " minecraft:cape/alex.png", "spawn Bob " + BOB + " minecraft:cape/bob.png");
            // Waits until all five items equipped on ALEX are drawn: cape #3, the wing, bandana 5,
            // tail 1 and the pet.
            String out = until(game, "entities", "world model class_9950 RenderLayer[entity_cutout_no_cull, crosshair:cape/v512/3]",
                    "textures/cosmetics/wing/wing_galaxy.png", "textures/cosmetics/bandana/b_5.png",
                    "textures/cosmetics/tail/t_1.png", "textures/cosmetics/pet/felix.png");
            // BOB has no cosmetics document, so the cape passed to spawn is still drawn for him.
            assertTrue(out.contains("class_9950 RenderLayer[entity_solid, minecraft:cape/bob.png]"), out);
            assertFalse(out.contains("minecraft:cape/alex.png"), out); // hidden under the Telo cape
            // Both players share the default skin texture, so one line with the hat layer off and
            // one with it on tells the two apart.
            assertTrue(out.contains("steve.png] hat false") && out.contains("steve.png] hat true"), out); // Alex's hat off under the bandana, Bob's on
        }
    }

    @Test
    void badgeOnlyBesideOtherPlayerMarkedAsTeloClient() throws Exception {
        // Only ALEX's player document sets teloClient true; BOB has no player document.
        server.put("players/" + ALEX.replace("-", ""), fields("{\"teloClient\":{\"booleanValue\":true}}"));
        try (GameHostSession game = inWorld()) {
            game.run("spawn Alex " + ALEX, "spawn Bob " + BOB);
            String out = until(game, "entities", "telo_nametag_badge.png]");
            // 4 vertices make a single quad, so exactly one badge is drawn.
            assertTrue(out.contains("telo_nametag_badge.png] 4 vertices"), out); // one badge quad: Alex's, not Bob's
        }
    }
}
