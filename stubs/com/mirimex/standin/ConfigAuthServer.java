// Stand-in of the SDK's config and auth server, which can't be had. GET /config?appId=N answers the
// config stored for N in stubs/server-config.properties ({} for an app it has none for); GET /auth accepts
// a non-empty "extension" (the login string) and refuses an empty one.
// Alone: java -cp target/classes com.mirimex.standin.ConfigAuthServer
package com.mirimex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ConfigAuthServer {
    public static final int PORT = 18080;
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("config and auth stand-in on http://localhost:" + PORT + "/config and /auth");
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/config", exchange -> {
            Properties stored = new Properties();
            try (Reader in = Files.newBufferedReader(Paths.get("stubs/server-config.properties"))) {
                stored.load(in);
            }
            answer(exchange, stored.getProperty(query(exchange).getOrDefault("appId", ""), "{}"));
        });
        server.createContext("/auth", exchange ->
                answer(exchange, "{\"suc\":" + !query(exchange).getOrDefault("extension", "").isEmpty() + "}"));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
