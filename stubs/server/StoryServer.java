/*
 * Stand-in for the app's own server, which can't be had here: answers the actions that the app
 * sends to ApiUrls.baseUrl and serves the story images under ApiUrls.imageBaseUrl, on
 * 127.0.0.1:18089. The stories come from stories.json and images/ beside this file.
 * From the project's root: java stubs/server/StoryServer.java [version_code, 4 when none is given]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

public final class StoryServer {
    static final Path DIR = Paths.get("stubs", "server");

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 4);
    }

    public static HttpServer start(int versionCode) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18089), 0);
        server.createContext("/api", exchange -> {
            List<String> query = Arrays.asList(String.valueOf(exchange.getRequestURI().getQuery()).split("&"));
            String body = "{\"response\": false}";
            if (query.contains("actions=fetchallsc")) {
                body = "{\"response\": true, \"data\": " + Files.readString(DIR.resolve("stories.json")) + "}";
            } else if (query.contains("actions=fetchsmappversion")) {
                body = "{\"response\": true, \"version_code\": " + versionCode + "}";
            }
            send(exchange, 200, body.getBytes(StandardCharsets.UTF_8), "application/json");
        });
        server.createContext("/images/", exchange -> {
            Path file = DIR.resolve("images").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
            if (Files.isRegularFile(file)) {
                send(exchange, 200, Files.readAllBytes(file), "image/png");
            } else {
                send(exchange, 404, new byte[0], "text/plain");
            }
        });
        server.start();
        return server;
    }

    static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getRequestBody().readAllBytes();
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
