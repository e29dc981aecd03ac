// Stand-in for the analytics report server (the real one can't be reached from here, and no host
// of it is in the code: the client gives its hosts with withCustomHosts). A local HTTP server on
// 127.0.0.1 that takes POSTed report bodies at /report, parses each as a ReportProto, keeps the
// ones it accepts with the API key they came for, and can refuse the next one with a status.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.yandex.metrica.impl.core.ReportProto;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class ReportServer implements Closeable {
    private final HttpServer server;
    private final List<ReportProto> reports = new ArrayList<>();
    private final List<String> apiKeys = new ArrayList<>();
    private int refuseNextWith;
    private int requests;

    /** Serves on a free port of 127.0.0.1. */
    public ReportServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/report", this::handle);
        server.start();
    }

    /** The host to give the client. */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The next upload gets this status and is not kept. */
    public synchronized void refuseNextWith(int status) {
        refuseNextWith = status;
    }

    /** Every upload, kept or refused. */
    public synchronized int getRequests() {
        return requests;
    }

    /** The API keys of the kept uploads, in their order. */
    public synchronized List<String> getApiKeys() {
        return new ArrayList<>(apiKeys);
    }

    /** The kept uploads, in their order. */
    public synchronized List<ReportProto> getReports() {
        return new ArrayList<>(reports);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        try (InputStream body = exchange.getRequestBody()) {
            ReportProto report = ReportProto.parseFrom(body.readAllBytes());
            synchronized (this) {
                requests++;
                status = refuseNextWith == 0 ? 200 : refuseNextWith;
                refuseNextWith = 0;
                if (status == 200) {
                    reports.add(report);
                    String query = exchange.getRequestURI().getQuery();
                    apiKeys.add(query != null && query.startsWith("api_key=") ? query.substring(8) : null);
                }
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
