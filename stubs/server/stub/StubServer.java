/*
 * Stand-in for the app's own servers, which can't be had here: the ad server (GET /app/getAds),
 * the consent server (GET /consent/privacy-policy, POST /consent/policy-button) and the store's
 * listing of the app (GET /store/apps/details?id=...), plus the pages they link to (/pages/...).
 * It answers from a JSON data file that the operator edits (see server-data.json) and records each
 * posted consent selection in the file's "selections". Listens on this machine only.
 *
 *   java -cp <gson.jar> stubs/server/stub/StubServer.java [data-file] [port]
 *
 * The pages are text, or base64 for images ("base64": true).
 * Point the app at it with the settings media.backend.url, policy.service.url and store.url.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
    private final Path dataFile;
    private final HttpServer server;
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    public StubServer(Path dataFile, int port) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/server/server-data.json");
        StubServer stub = new StubServer(data, args.length > 1 ? Integer.parseInt(args[1]) : 8081);
        stub.start();
        System.out.println("Stub server on " + stub.url() + " with " + data);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            JsonObject data = new JsonParser().parse(Files.readString(dataFile)).getAsJsonObject();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/app/getAds")) {
                reply(exchange, data.getAsJsonObject("ads").get(query.getOrDefault("appKey", "")));
            } else if (path.equals("/consent/privacy-policy")) {
                reply(exchange, data.getAsJsonObject("consent").get(query.get("appName") + "/" + query.get("accountName")));
            } else if (path.equals("/consent/policy-button") && exchange.getRequestMethod().equals("POST")) {
                JsonElement selection = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
                if (!data.has("selections"))
                    data.add("selections", new JsonArray());
                data.getAsJsonArray("selections").add(selection);
                Files.writeString(dataFile, gson.toJson(data));
                reply(exchange, new JsonObject());
            } else if (path.equals("/store/apps/details")) {
                reply(exchange, data.getAsJsonObject("store").get(query.getOrDefault("id", "")));
            } else if (path.startsWith("/pages/") && data.getAsJsonObject("pages").has(path.substring(7))) {
                JsonObject page = data.getAsJsonObject("pages").getAsJsonObject(path.substring(7));
                String body = page.get("body").getAsString();
                send(exchange, 200, page.get("type").getAsString(), page.has("base64")
                        ? Base64.getDecoder().decode(body) : body.getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, null);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void reply(HttpExchange exchange, JsonElement body) throws IOException {
        if (body == null)
            send(exchange, 404, "application/json", "{\"isError\":true}".getBytes(StandardCharsets.UTF_8));
        else
            send(exchange, 200, "application/json", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        return query;
    }
}
