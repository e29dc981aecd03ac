/*
 * The local socket server. While its config is known and the build is not an offline one, it
 * listens on the config's port on this device and hands each request to the handler registered
 * for its first path segment (RequestFactoryMap); the answer gives the config's response parameters
 * and the latest state. A sent answer keeps the library's service bound for a while, so the
 * process is not dropped; message 100 of the UnbindHandler unbinds it again. The listeners
 * (ConfigUpdateListener, ResultHandler, StateUpdateListener) feed it.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Looper;

import com.yandex.metrica.IReporter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class BindingController {

    private static final int MESSAGE_UNBIND = 100;
    private static final int READ_TIMEOUT_MILLIS = 10_000;

    final Context context;
    final IReporter reporter;
    final ServiceConnection serviceConnection = new EmptyServiceConnection();
    final Holder<SocketConfig> configHolder = new Holder<SocketConfig>();
    final Holder<String> stateHolder = new Holder<String>();
    /**
     * The config the running server answers by; null while it does not run.
     */
    volatile ServedConfig config;

    private final Map<String, RequestHandlerFactory> factories = new RequestFactoryMap(this);
    private final UnbindHandler unbindHandler;
    private BuildInfoStore buildInfo;
    private ServerSocket serverSocket;
    private boolean bound;

    BindingController(Context context, IReporter reporter, Looper looper) {
        this.context = context.getApplicationContext();
        this.reporter = reporter;
        this.unbindHandler = new UnbindHandler(this, looper);
    }

    synchronized void update(BuildInfoStore buildInfo) {
        this.buildInfo = buildInfo;
    }

    /**
     * Starts the server when it may run and does not, stops it when it may not run.
     */
    synchronized void apply() {
        SocketConfig latest = configHolder.get();
        boolean mayRun = latest != null && buildInfo != null && !Boolean.TRUE.equals(buildInfo.getOffline());
        if (mayRun && serverSocket == null) {
            try {
                serverSocket = new ServerSocket(latest.port, 50, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                reporter.reportError("socket_open_error", e);
                return;
            }
            config = new ServedConfig(latest);
            new Thread(new AcceptLoop(serverSocket), "LocalSocketServer").start();
        } else if (!mayRun && serverSocket != null) {
            config = null;
            BuildChecks.closeQuietly(serverSocket);
            serverSocket = null;
        }
    }

    /**
     * Binds the library's service and puts off its unbinding until the delay has passed since
     * the last answer.
     */
    synchronized void executeDeferredTasks() {
        if (!bound) {
            try {
                bound = context.bindService(MetricaIntentFactory.createBindIntent(context), serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (Throwable e) {
                reporter.reportError("socket_bind_has_thrown_exception", e);
            }
        }
        unbindHandler.removeMessages(MESSAGE_UNBIND);
        unbindHandler.sendEmptyMessageDelayed(MESSAGE_UNBIND, MetricaServiceConnector.BIND_TIMEOUT_MILLIS);
    }

    synchronized void onUnbind() {
        bound = false;
    }

    /**
     * Reads the request line of an accepted connection and hands it to the handler of its path. A
     * connection that sends no line within the read timeout is closed, so the next one is served.
     */
    private void serve(Socket socket) throws IOException {
        String requestLine;
        try {
            socket.setSoTimeout(READ_TIMEOUT_MILLIS);
            requestLine = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
        } catch (IOException e) {
            BuildChecks.closeQuietly(socket);
            throw e;
        }
        String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
        Uri uri = parts.length > 1 ? Uri.parse(parts[1]) : null;
        List<String> segments = uri == null ? null : uri.getPathSegments();
        RequestHandlerFactory factory = segments == null || segments.isEmpty() ? null : factories.get(segments.get(0));
        if (factory == null || config == null) {
            socket.close();
        } else {
            factory.create(socket, uri).process();
        }
    }

    private class AcceptLoop implements Runnable {

        private final ServerSocket server;

        AcceptLoop(ServerSocket server) {
            this.server = server;
        }

        @Override
        public void run() {
            while (!server.isClosed()) {
                try {
                    serve(server.accept());
                } catch (IOException e) {
                    // The server socket was closed, or one connection failed: go on while open.
                }
            }
        }
    }

    /**
     * What the running server answers by: the parameters a request must carry and those it gets,
     * with the latest state; it hears how each answer went.
     */
    class ServedConfig implements SyncListener {

        final Map<String, String> requestParams;
        final Map<String, String> responseParams;

        ServedConfig(SocketConfig socketConfig) {
            this.requestParams = socketConfig.requestParams;
            this.responseParams = new HashMap<String, String>(socketConfig.responseParams);
            if (stateHolder.get() != null) {
                this.responseParams.put("state", stateHolder.get());
            }
        }

        @Override
        public void onResponseSent(int port) {
            unbindHandler.post(new DeferredTaskRunnable(BindingController.this));
        }

        @Override
        public void onError(String message, Throwable error) {
            reporter.reportError(message, error);
        }
    }

    /**
     * The latest value given to update.
     */
    static final class Holder<T> {

        private T value;

        synchronized void update(T value) {
            this.value = value;
        }

        synchronized T get() {
            return value;
        }
    }
}
