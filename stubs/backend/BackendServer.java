package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (backend.example and appserver.example), which can't be had:
 * a JDK-only HTTP server on this machine's loopback that does its work from the data files beside
 * it. POST /ws/service/storeGCM/&lt;developer&gt; (form fields app_id, device_token) stores a
 * registration in registrations.tsv in the state folder; GET /ws/service/app_link/&lt;list&gt;/&lt;app
 * id&gt; answers data/app_link/&lt;list&gt;/&lt;app id&gt;.json; GET /ws/images/&lt;file&gt; answers
 * data/images/&lt;file&gt;. Anything else is 404. The app's host names reach it through the hosts file
 * beside it (-Djdk.net.hosts.file).
 *
 * <p>Run: java stubs/backend/BackendServer.java [port (80)] [data folder] [state folder]
 */
public class BackendServer {
    public static final String NAME = "[A-Za-z0-9_]+";
    public static final String FILE = "[A-Za-z0-9_-]+\\.[A-Za-z0-9]+";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        Path here = Paths.get("stubs", "backend");
        Path data = args.length > 1 ? Paths.get(args[1]) : here.resolve("data");
        Path state = args.length > 2 ? Paths.get(args[2]) : Paths.get("target", "backend");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ws/service/storeGCM/", exchange -> register(exchange, state));
        server.createContext("/ws/service/app_link/", exchange -> {
            String[] parts = rest(exchange, "/ws/service/app_link/").split("/");
            if (parts.length == 2 && parts[0].matches(NAME) && parts[1].matches(NAME)) {
                send(exchange, data.resolve("app_link").resolve(parts[0]).resolve(parts[1] + ".json"));
            } else {
                answer(exchange, 404, "not found");
            }
        });
        server.createContext("/ws/images/", exchange -> {
            String file = rest(exchange, "/ws/images/");
            if (file.matches(FILE)) {
                send(exchange, data.resolve("images").resolve(file));
            } else {
                answer(exchange, 404, "not found");
            }
        });
        server.start();
        System.out.println("Backend stand-in on port " + port + ", data " + data.toAbsolutePath());
    }

    public static String rest(HttpExchange exchange, String prefix) {
        return exchange.getRequestURI().getPath().substring(prefix.length());
    }

    /** Stores app_id and device_token posted for a developer. */
    public static void register(HttpExchange exchange, Path state) throws IOException {
        String developer = rest(exchange, "/ws/service/storeGCM/");
        if (!"POST".equals(exchange.getRequestMethod()) || !developer.matches(NAME)) {
            answer(exchange, 404, "not found");
            return;
        }
        Map<String, String> form = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String appId = form.get("app_id");
        String token = form.get("device_token");
        if (appId == null || token == null || !appId.matches("[0-9]+") || token.contains("\n") || token.contains("\t")) {
            answer(exchange, 400, "{\"success\":false}");
            return;
        }
        Files.createDirectories(state);
        synchronized (BackendServer.class) {
            Files.write(state.resolve("registrations.tsv"),
                    (developer + "\t" + appId + "\t" + token + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        answer(exchange, 200, "{\"success\":true}");
    }

    public static void send(HttpExchange exchange, Path file) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod()) || !Files.isRegularFile(file)) {
            answer(exchange, 404, "not found");
            return;
        }
        String name = file.getFileName().toString();
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json"
                : name.endsWith(".png") ? "image/png" : "application/octet-stream");
        reply(exchange, 200, Files.readAllBytes(file));
    }

    public static void answer(HttpExchange exchange, int status, String body) throws IOException {
        reply(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }

    public static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
