/*
 * Test helper that sends JSON POST requests over real HTTP to an OpenApiServer and parses each
 * reply with Jackson. The server is started on the first request and reused by every later call in
 * the JVM, so data written through it stays in DataStore until reloadStore runs.
 */
package kd.fi.bcm.webapi;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import kd.bos.openapi.OpenApiServer;
import kd.bos.orm.DataStore;

/** Calls the API through the host stand-in, as its users do. */
public final class Api {

    private static final HttpClient CLIENT = HttpClient.newHttpClient();
    private static HttpServer server;

    private Api() {
    }

    /** POSTs the JSON body as user 1 and answers the JSON reply. */
    public static JsonNode post(String path, String body) {
        return post(path, body, 1L);
    }

    /**
     * The user id goes in the X-User-Id header, which tests vary to check another user's rights.
     * The reply body is parsed whatever its HTTP status is.
     */
    public static JsonNode post(String path, String body, long userId) {
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(base() + path))
                    .header("Content-Type", "application/json").header("X-User-Id", Long.toString(userId))
                    .POST(HttpRequest.BodyPublishers.ofString(body)).build();
            return new ObjectMapper().readTree(CLIENT.send(request, HttpResponse.BodyHandlers.ofString()).body());
        } catch (IOException | InterruptedException e) {
            // Checked failures are rethrown unchecked, so test methods need not declare them.
            throw new IllegalStateException(e);
        }
    }

    /** Drops what earlier tests wrote; tests that write call this first. */
    public static void reloadStore() {
        DataStore.reload();
    }

    /**
     * Synchronized so that concurrent first calls start only one server. Port 0 lets the system
     * pick a free port, which is then read back to build the URL.
     */
    private static synchronized String base() throws IOException {
        if (server == null) {
            server = OpenApiServer.start(0);
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/kapi/";
    }
}
