// Stand-in for the analytics startup server (the real one can't be reached from here, and no host
// of it is in the code: the client gives its hosts with withCustomHosts). A local HTTP server on
// 127.0.0.1 that answers GET /startup: a client that sends a device id it issued gets the same
// identifiers again; any other request gets a new device id, uuid and device id hash, which it
// keeps. Each answer carries the retry policy and the feature flags a run sets, as plain JSON.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class StartupServer implements Closeable {
    private final HttpServer server;
    private final Map<String, JSONObject> clients = new LinkedHashMap<>();
    private final JSONObject retryPolicy = new JSONObject();
    private final JSONObject features = new JSONObject();
    private int requests;
    private Map<String, String> lastQuery;

    /** Serves on a free port of 127.0.0.1. */
    public StartupServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/startup", this::handle);
        server.start();
    }

    /** The host to give the client. */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The retry policy the following answers carry. */
    public synchronized void setRetryPolicy(int maxIntervalSeconds, int exponentialMultiplier) throws JSONException {
        retryPolicy.put("max_interval_seconds", maxIntervalSeconds).put("exponential_multiplier", exponentialMultiplier);
    }

    /** A feature flag the following answers carry. */
    public synchronized void setFeature(String name, boolean enabled) throws JSONException {
        features.put(name, enabled);
    }

    public synchronized int getRequests() {
        return requests;
    }

    /** The query parameters of the last request. */
    public synchronized Map<String, String> getLastQuery() {
        return lastQuery;
    }

    /** The identifiers issued so far, by device id: each with its device_id, uuid and device_id_hash. */
    public synchronized Map<String, JSONObject> getClients() {
        return new LinkedHashMap<>(clients);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        synchronized (this) {
            requests++;
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            lastQuery = query;
            JSONObject client = clients.get(query.get("device_id"));
            try {
                if (client == null) {
                    String deviceId = UUID.randomUUID().toString().replace("-", "");
                    client = new JSONObject()
                            .put("device_id", deviceId)
                            .put("uuid", UUID.randomUUID().toString().replace("-", ""))
                            .put("device_id_hash", Integer.toHexString(deviceId.hashCode()));
                    clients.put(deviceId, client);
                }
                JSONObject answer = new JSONObject(client.toString());
                if (retryPolicy.length() > 0) {
                    answer.put("retry_policy", retryPolicy);
                }
                if (features.length() > 0) {
                    answer.put("features", features);
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
