// Stand-in for the metrics collection server (the real one is not reachable from here, and its
// URL is not in the code: the caller's MetricsLogUploaderClient names it). A local HTTP server on
// 127.0.0.1 that takes POSTed logs, gunzips each one, parses it as a ChromeUserMetricsExtension,
// keeps it and answers with a status code that a run chooses (200 by default).
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.yandex.pulse.metrics.ChromeUserMetricsExtensionProtos.ChromeUserMetricsExtension;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public class MetricsServer implements Closeable {
    private final HttpServer server;
    private final List<ChromeUserMetricsExtension> logs = new CopyOnWriteArrayList<>();
    private volatile int statusCode = 200;
    private volatile int requests;

    /** Serves on a free port of 127.0.0.1. */
    public MetricsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/pulse";
    }

    /** The status code the following uploads get. */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /** The logs answered with a 2xx, in the order they came. */
    public List<ChromeUserMetricsExtension> getLogs() {
        return logs;
    }

    /** Every upload, answered or refused. */
    public int getRequests() {
        return requests;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = statusCode;
        try (InputStream body = new GZIPInputStream(exchange.getRequestBody())) {
            ChromeUserMetricsExtension log = ChromeUserMetricsExtension.parseFrom(body.readAllBytes());
            requests++;
            if (status / 100 == 2) {
                logs.add(log);
            }
        } catch (IOException e) {
            status = 400;
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
