/* Stand-in for the Firestore REST backend: an in-memory document store on 127.0.0.1 answering GET and PATCH of documents. */
package host.firestore;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Documents live under {@code baseUrl() + "/" + docPath}; the client reads that base from {@code -Dtelo.firestore.baseUrl}. */
public final class FirestoreServer {
    public static final String ROOT = "projects/stand-in/databases/(default)/documents";
    private static final String PREFIX = "/v1/" + ROOT + "/";

    private final Map<String, JsonObject> docs = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final HttpServer http;

    private FirestoreServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static FirestoreServer start(int port) throws IOException {
        return new FirestoreServer(port);
    }

    /** Value for {@code telo.firestore.baseUrl}. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX.substring(0, PREFIX.length() - 1);
    }

    public void stop() {
        http.stop(0);
    }

    /** Stores (replaces) the {@code fields} object of the document at {@code docPath}, e.g. {@code players/<uuid>}. */
    public synchronized void put(String docPath, JsonObject fields) {
        docs.put(docPath, fields.deepCopy());
    }

    /** The stored {@code fields} of {@code docPath}, or null when absent. */
    public synchronized JsonObject get(String docPath) {
        JsonObject f = docs.get(docPath);
        return f == null ? null : f.deepCopy();
    }

    /** Every request answered so far, oldest first, as {@code "GET players/<id>"}. */
    public synchronized List<String> requests() {
        return List.copyOf(requests);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(PREFIX) || path.length() == PREFIX.length()) {
                send(ex, 400, error(400, "not a document path: " + path));
                return;
            }
            String doc = path.substring(PREFIX.length());
            synchronized (this) {
                requests.add(ex.getRequestMethod() + " " + doc);
            }
            switch (ex.getRequestMethod()) {
                case "GET" -> {
                    // A path that names a collection, such as players, is looked up here as a
                    // document and gets 404. The Firestore API answers a GET on a collection with
                    // the list of its documents.
                    JsonObject f = get(doc);
                    send(ex, f == null ? 404 : 200, f == null ? error(404, "Document not found: " + doc) : document(doc, f));
                }
                case "PATCH" -> {
                    JsonObject sent;
                    try {
                        JsonElement body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                        sent = body.getAsJsonObject().has("fields") ? body.getAsJsonObject().getAsJsonObject("fields") : new JsonObject();
                    } catch (RuntimeException e) {
                        send(ex, 400, error(400, "bad body: " + e.getMessage()));
                        return;
                    }
                    send(ex, 200, document(doc, patch(doc, sent, maskOf(ex.getRequestURI().getRawQuery()))));
                }
                // DELETE and POST also get 405 here, while the Firestore API deletes documents
                // with DELETE and creates them with POST.
                default -> send(ex, 405, error(405, "method not allowed"));
            }
        }
    }

    /** With a mask: each masked field is set from the body, or removed when the body lacks it; others stay. Without: the fields are replaced. */
    private synchronized JsonObject patch(String doc, JsonObject sent, List<String> mask) {
        JsonObject f = mask == null ? sent.deepCopy() : docs.getOrDefault(doc, new JsonObject());
        for (String m : mask == null ? List.<String>of() : mask) {
            if (sent.has(m)) {
                f.add(m, sent.get(m).deepCopy());
            } else {
                f.remove(m);
            }
        }
        docs.put(doc, f);
        return f.deepCopy();
    }

    /**
     * Only updateMask.fieldPaths is read, and other Firestore parameters such as
     * currentDocument.exists are ignored. A dotted path is taken as one top-level field name, not
     * a nested one.
     */
    private static List<String> maskOf(String rawQuery) {
        List<String> mask = null;
        for (String kv : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0 && URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8).equals("updateMask.fieldPaths")) {
                if (mask == null) {
                    mask = new ArrayList<>();
                }
                mask.add(URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return mask;
    }

    /**
     * Unlike Firestore's documents, this reply carries no createTime or updateTime.
     */
    private static JsonObject document(String doc, JsonObject fields) {
        JsonObject o = new JsonObject();
        o.addProperty("name", ROOT + "/" + doc);
        o.add("fields", fields);
        return o;
    }

    private static JsonObject error(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("error", e);
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] b = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    public static void main(String[] args) throws IOException {
        FirestoreServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }
}
