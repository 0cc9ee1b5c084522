// Stand-in for the game's server (the real one is not rebuilt): one small HTTP server on loopback,
// in memory, started by the tests and by the start launcher. It serves the remote config document
// and the house-ad icons it names, and the account endpoints (Accounts). Every path goes through one
// route table (longest prefix wins), so further endpoints are added with route(...).
package com.valritor.sweets4.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public final class GameServer {
    /** Path of the remote config document (RewardedAdManager's path under the base URL). */
    public static final String CONFIG_PATH = "/com.valritor.sweets4.1";

    /** One request as a route sees it; query is the raw query text ("" when none). */
    public static final class Call {
        public final String method;
        public final String path;
        public final String query;
        public final Headers headers;
        public final String body;

        Call(String method, String path, String query, Headers headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        /** The raw value of a query parameter, or null. */
        public String param(String name) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) return pair.substring(eq + 1);
            }
            return null;
        }
    }

    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(int status, String json) {
            return new Reply(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Route {
        Reply handle(Call call);
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private HttpServer server;
    /** The account endpoints (under /parse) and what they keep. */
    public final Accounts accounts = new Accounts();

    public GameServer() {
        accounts.install(this);
        putConfig(defaultConfig());
        put("/icons/a1.png", "image/png", Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAMAAABg3Am1AAAAJFBMVEUufTI5gzJjmTSatjbO0Tjy5Dr+6jtXkjPDyzj/6ztIijN4pDVjymo8AAAAnElEQVRIx+2VzQ6AIAyDEYZQeP/3NfFilLHZ6MGD37kNsJ8Sws9XWWKSvGZJcbkjLxUHtXjyJjgjzdR3jHRDn6CRSP3c0TFDv1XDHPXlYhhEqz8slH5U01DHeYDNMCXRMcS7PZj2QhzDUKfsGPLVsDoGPD6BfgNdJboPdKfpWeKnld4HfuPoneZTg88lPvn4bA10eu9Twv0PPy+wAQkOHc190bulAAAAAElFTkSuQmCC"));
    }

    /** Starts on loopback at port (0 picks a free one). */
    public GameServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    /** Starts at the port of a base URL such as the game's server_url setting. */
    public GameServer startAt(String baseUrl) throws IOException {
        return start(URI.create(baseUrl).getPort());
    }

    /** The base URL the game uses, with a trailing slash. */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds or replaces the route for every path that starts with prefix. */
    public synchronized GameServer route(String prefix, Route route) {
        routes.put(prefix, route);
        return this;
    }

    /** Serves body at exactly path to GET. */
    public GameServer put(String path, String type, byte[] body) {
        Reply reply = new Reply(200, type, body);
        return route(path, call -> call.path.equals(path) && call.method.equals("GET") ? reply : null);
    }

    public GameServer putConfig(String json) {
        return put(CONFIG_PATH, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** A config in the form the game parses, with one house ad in every language (0-9). */
    public static String defaultConfig() {
        StringBuilder ad = new StringBuilder("{\"adId\":\"a1\",\"priority\":1,\"appId\":\"com.example.sweets.other\",\"reward\":50,\"icon\":\"icons/a1.png\"");
        for (int i = 0; i < 10; i++) ad.append(",\"title_").append(i).append("\":\"More sweets\",\"text_").append(i).append("\":\"Try our other word game.\"");
        return "{\"ratingMode\":0,\"adFrequency\":3,\"firstAdIn\":2,\"networkAds\":true,"
                + "\"startCoins\":100,\"periodicBonus\":25,\"bonusFreq\":24,\"ads\":[" + ad + "}]}";
    }

    private synchronized Route find(String path) {
        String best = null;
        for (String prefix : routes.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
        }
        return best == null ? null : routes.get(best);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            URI uri = exchange.getRequestURI();
            String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
            Call call = new Call(exchange.getRequestMethod(), uri.getPath(), query, exchange.getRequestHeaders(),
                    bytes.toString(StandardCharsets.UTF_8));
            Route route = find(call.path);
            Reply reply = route == null ? null : route.handle(call);
            if (reply == null) reply = Reply.json(404, "{\"code\":404,\"error\":\"not found\"}");
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
    }
}
