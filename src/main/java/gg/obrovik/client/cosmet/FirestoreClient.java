/*
 * Talks to the Firestore REST documents endpoint over java.net.http: GETs yield the parsed
 * document JSON or empty, PATCHes yield whether the write succeeded, and static helpers convert
 * between Firestore's typed value objects and plain Java values. All calls share one HttpClient
 * and are asynchronous, so their futures complete on HTTP client threads. When TeloConfig holds a
 * web API key it is appended as a key query parameter.
 */
package gg.obrovik.client.cosmet;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import gg.obrovik.client.TeloMod;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

/** Minimal Firestore REST v1 client. */
public final class FirestoreClient {
    private static final String PROJECT = "YOUR_FIREBASE_PROJECT_ID";
    /**
     * The telo.firestore.baseUrl system property replaces the whole base URL; it is read once when
     * the class loads.
     */
    private static final String BASE = System.getProperty("telo.firestore.baseUrl",
            "https://firestore.googleapis.com/v1/projects/" + PROJECT + "/databases/(default)/documents");

    /**
     * Shared client with a 15 second connect timeout; each request sets its own overall timeout on
     * top.
     */
    private static final HttpClient HTTP = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(15))
            .build();

    private FirestoreClient() {
    }

    /**
     * Returns an empty string when no key is set, so the URL has no query; otherwise the trimmed,
     * URL-encoded key opens the query with ?.
     */
    private static String maybeKeySuffix() {
        String k = TeloConfig.firebaseWebApiKey;
        if (k == null || k.isBlank()) {
            return "";
        }
        return "?key=" + URLEncoder.encode(k.trim(), StandardCharsets.UTF_8);
    }

    public static CompletableFuture<Optional<JsonObject>> getDocument(String pathAfterDocuments) {
        String url = BASE + "/" + pathAfterDocuments + maybeKeySuffix();
        HttpRequest req = HttpRequest.newBuilder(URI.create(url))
                .GET()
                .timeout(Duration.ofSeconds(20))
                .build();
        // 404 means an absent doc and is not logged; other non-2xx codes and unparsable bodies are
        // logged and also give empty. Connection failures are not caught, so the future completes
        // exceptionally.
        return HTTP.sendAsync(req, HttpResponse.BodyHandlers.ofString()).thenApply(resp -> {
            if (resp.statusCode() == 404) {
                return Optional.empty();
            }
            if (resp.statusCode() < 200 || resp.statusCode() >= 300) {
                TeloMod.LOGGER.warn("[Telo] Firestore GET {} -> HTTP {}", pathAfterDocuments, resp.statusCode());
                return Optional.empty();
            }
            try {
                JsonObject o = TeloMod.GSON.fromJson(resp.body(), JsonObject.class);
                // Gson returns null for an empty body, which ofNullable turns into empty.
                return Optional.ofNullable(o);
            } catch (Exception e) {
                TeloMod.LOGGER.warn("[Telo] Firestore GET parse error: {}", e.getMessage());
                return Optional.empty();
            }
        });
    }

    /**
     * PATCH update with {@code updateMask.fieldPaths} for each field name (partial document update).
     */
    public static CompletableFuture<Boolean> patchDocument(String pathAfterDocuments,
                                                            Map<String, JsonElement> fields,
                                                            List<String> updateMask) {
        // Emits one updateMask.fieldPaths parameter per name joined by &, so [showWings, wingsId]
        // gives updateMask.fieldPaths=showWings&updateMask.fieldPaths=wingsId.
        StringBuilder q = new StringBuilder();
        for (String f : updateMask) {
            if (!q.isEmpty()) {
                q.append('&');
            }
            q.append("updateMask.fieldPaths=").append(URLEncoder.encode(f, StandardCharsets.UTF_8));
        }
        // The key joins with & because the mask parameters already follow the ? added below.
        String keySuffix = (TeloConfig.firebaseWebApiKey == null || TeloConfig.firebaseWebApiKey.isBlank())
                ? "" : "&key=" + URLEncoder.encode(TeloConfig.firebaseWebApiKey.trim(), StandardCharsets.UTF_8);
        String url = BASE + "/" + pathAfterDocuments + "?" + q + keySuffix;

        // Values must already be Firestore typed objects such as {booleanValue: true}; they are
        // placed under a fields key as the REST body expects.
        JsonObject body = new JsonObject();
        JsonObject fsFields = new JsonObject();
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            fsFields.add(e.getKey(), e.getValue());
        }
        body.add("fields", fsFields);

        HttpRequest req = HttpRequest.newBuilder(URI.create(url))
                .timeout(Duration.ofSeconds(25))
                .header("Content-Type", "application/json")
                .method("PATCH", HttpRequest.BodyPublishers.ofString(TeloMod.GSON.toJson(body), StandardCharsets.UTF_8))
                .build();
        // Any non-2xx status logs the response body and completes false; network failures complete
        // exceptionally instead.
        return HTTP.sendAsync(req, HttpResponse.BodyHandlers.ofString()).thenApply(resp -> {
            if (resp.statusCode() < 200 || resp.statusCode() >= 300) {
                TeloMod.LOGGER.warn("[Telo] Firestore PATCH {} -> HTTP {} {}", pathAfterDocuments, resp.statusCode(), resp.body());
                return false;
            }
            return true;
        });
    }

    /** Reads string values from {@code ownedCosmetics} array. */
    public static List<String> readOwnedCosmeticStrings(JsonObject playersDoc) {
        // Walks fields.ownedCosmetics.arrayValue.values and returns an empty list, never null, at
        // the first missing level. Entries that are not stringValue objects, or are empty, are
        // skipped and the rest trimmed: [{stringValue: " cape_n_2 "}, {integerValue: "3"}] gives
        // [cape_n_2].
        List<String> out = new ArrayList<>();
        if (playersDoc == null || !playersDoc.has("fields")) {
            return out;
        }
        JsonObject fields = playersDoc.getAsJsonObject("fields");
        if (!fields.has("ownedCosmetics")) {
            return out;
        }
        JsonObject oc = fields.getAsJsonObject("ownedCosmetics");
        if (!oc.has("arrayValue")) {
            return out;
        }
        JsonObject av = oc.getAsJsonObject("arrayValue");
        if (!av.has("values")) {
            return out;
        }
        JsonArray values = av.getAsJsonArray("values");
        for (JsonElement el : values) {
            if (el.isJsonObject() && el.getAsJsonObject().has("stringValue")) {
                String s = el.getAsJsonObject().get("stringValue").getAsString();
                if (s != null && !s.isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    /** {@code true} when {@code players/{docId}} has {@code teloClient: true}. */
    public static boolean readTeloClientFlag(JsonObject playersDoc) {
        // A missing doc, fields object or key reads as false.
        if (playersDoc == null || !playersDoc.has("fields")) {
            return false;
        }
        return readBool(playersDoc.getAsJsonObject("fields"), "teloClient");
    }

    public static EquippedCosmetics readEquippedCosmetics(JsonObject cosmeticsDoc) {
        // A missing doc or fields gives EMPTY; each missing or differently typed field reads as
        // false or 0, so a doc with only showCapes true gives capes shown with capeType and capeId
        // 0.
        if (cosmeticsDoc == null || !cosmeticsDoc.has("fields")) {
            return EquippedCosmetics.EMPTY;
        }
        JsonObject f = cosmeticsDoc.getAsJsonObject("fields");
        return new EquippedCosmetics(
                readBool(f, "showWings"),
                readInt(f, "wingsId"),
                readBool(f, "showCapes"),
                readInt(f, "capeType"),
                readInt(f, "capeId"),
                readInt(f, "aCapeId"),
                readBool(f, "showTails"),
                readInt(f, "tailsId"),
                readBool(f, "showBandana"),
                readInt(f, "bandanaId"),
                readBool(f, "showPet"),
                readInt(f, "petId"));
    }

    private static boolean readBool(JsonObject fields, String key) {
        if (!fields.has(key)) {
            return false;
        }
        JsonObject o = fields.getAsJsonObject(key);
        // Only a booleanValue entry counts; any other typed value reads as false.
        return o.has("booleanValue") && o.get("booleanValue").getAsBoolean();
    }

    private static int readInt(JsonObject fields, String key) {
        if (!fields.has(key)) {
            return 0;
        }
        JsonObject o = fields.getAsJsonObject(key);
        // Firestore sends integerValue as a decimal string; a non-numeric value or one outside int
        // range reads as 0, so "42" gives 42 and "3000000000" gives 0.
        if (!o.has("integerValue")) {
            return 0;
        }
        try {
            return Integer.parseInt(o.get("integerValue").getAsString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static Map<String, JsonElement> equippedToFirestoreFields(EquippedCosmetics e) {
        // LinkedHashMap keeps the body's field order the same as allFirestoreFieldPaths.
        Map<String, JsonElement> m = new LinkedHashMap<>();
        m.put("showWings", bool(e.showWings()));
        m.put("wingsId", integer(e.wingsId()));
        m.put("showCapes", bool(e.showCapes()));
        m.put("capeType", integer(e.capeType()));
        m.put("capeId", integer(e.capeId()));
        m.put("aCapeId", integer(e.aCapeId()));
        m.put("showTails", bool(e.showTails()));
        m.put("tailsId", integer(e.tailsId()));
        m.put("showBandana", bool(e.showBandana()));
        m.put("bandanaId", integer(e.bandanaId()));
        m.put("showPet", bool(e.showPet()));
        m.put("petId", integer(e.petId()));
        return m;
    }

    private static JsonElement bool(boolean b) {
        // Wraps a value in Firestore's typed form {booleanValue: b}.
        JsonObject o = new JsonObject();
        o.addProperty("booleanValue", b);
        return o;
    }

    private static JsonElement integer(int n) {
        JsonObject o = new JsonObject();
        // Written as a string, matching how readInt parses it: 7 becomes {integerValue: "7"}.
        o.addProperty("integerValue", String.valueOf(n));
        return o;
    }
}
