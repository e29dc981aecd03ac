// Stand-in for the courier server (the real one is not reachable from here): a local HTTPS server that takes
// POST /api/v1/couriers/{courierId}/routes/{routeId}/push-positions, keeps each push it got and answers with a
// status code that a run chooses (200 by default). The app's URL stays as it is: -Djdk.net.hosts.file=stubs/hosts
// points courier.example at this machine and -Djavax.net.ssl.trustStore trusts this server's key.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CourierServer implements Closeable {
    private static final Pattern PUSH_PATH =
            Pattern.compile("/api/v1/couriers/([^/]+)/routes/([^/]+)/push-positions");

    /** One push the server got. */
    public static class Push {
        public final String courierId;
        public final String routeId;
        public final String authorization;
        public final JSONArray positions;

        Push(String courierId, String routeId, String authorization, JSONArray positions) {
            this.courierId = courierId;
            this.routeId = routeId;
            this.authorization = authorization;
            this.positions = positions;
        }
    }

    private final HttpsServer server;
    private final List<Push> pushes = new CopyOnWriteArrayList<>();
    private volatile int statusCode = 200;

    /** Serves HTTPS on 127.0.0.1:port with the key in a PKCS12 key store. */
    public CourierServer(int port, String keyStorePath, char[] password) throws IOException, GeneralSecurityException {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext(keyStorePath, password)));
        server.createContext("/", this::handle);
        server.start();
    }

    /** A TLS context serving the key in a PKCS12 key store; the account stand-in serves the same key. */
    static SSLContext serverContext(String keyStorePath, char[] password) throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStorePath)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagers.getKeyManagers(), null, null);
        return sslContext;
    }

    /** The status code the following pushes get. */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public List<Push> getPushes() {
        return pushes;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Matcher matcher = PUSH_PATH.matcher(exchange.getRequestURI().getPath());
        int status = statusCode;
        if (!"POST".equals(exchange.getRequestMethod()) || !matcher.matches()) {
            status = 404;
        } else {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            try {
                JSONArray positions = new JSONObject(body).getJSONArray("positions");
                pushes.add(new Push(matcher.group(1), matcher.group(2),
                        exchange.getRequestHeaders().getFirst("Authorization"), positions));
            } catch (JSONException e) {
                status = 400;
            }
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
