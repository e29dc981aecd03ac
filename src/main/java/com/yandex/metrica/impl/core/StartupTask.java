/*
 * The startup request to the client's hosts: a GET of <host>/startup with the client's
 * description and the identifiers it already has as query parameters. A 200 answer that parses to
 * an OK config source gives the new startup state; a failed attempt is tried again at once with
 * the next host, while one is left.
 */
package com.yandex.metrica.impl.core;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class StartupTask extends NetworkTask {

    static final String STARTUP_PATH = "startup";

    private final List<String> hosts;
    private final Map<String, String> query;
    private final ResponseHandler<ConfigSource> parser;
    private final TimeProvider clock;
    private int hostIndex;
    private StartupResult result;

    StartupTask(List<String> hosts, Map<String, String> query, ResponseHandler<ConfigSource> parser, TimeProvider clock) {
        this.hosts = hosts == null ? new ArrayList<String>() : new ArrayList<String>(hosts);
        this.query = query;
        this.parser = parser;
        this.clock = clock;
    }

    StartupResult getResult() {
        return result;
    }

    @Override
    public boolean prepare() {
        return !hosts.isEmpty();
    }

    @Override
    public SendPolicy getSendPolicy() {
        return new SendPolicy() {
            @Override
            public boolean isAllowed() {
                return !hosts.isEmpty();
            }
        };
    }

    @Override
    public String getUrl() {
        Uri.Builder url = Uri.parse(hosts.get(hostIndex)).buildUpon().appendPath(STARTUP_PATH);
        for (Map.Entry<String, String> parameter : query.entrySet()) {
            if (parameter.getValue() != null) {
                url.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }
        }
        return url.build().toString();
    }

    @Override
    public byte[] getBody() {
        return null;
    }

    @Override
    public boolean onResponse(int responseCode, byte[] body, Map<String, List<String>> headers) {
        ConfigSource source = parser.handle(responseCode, body, headers);
        if (source == null) {
            return false;
        }
        result = new StartupResult(new EventBatch(null, source.getDeviceId(), source.getUuid(), source.getDeviceIdHash(),
                source.getRetryPolicy(), clock.currentTimeSeconds()));
        return true;
    }

    @Override
    public boolean shouldRetry() {
        hostIndex++;
        return hostIndex < hosts.size();
    }

    /**
     * Nothing was asked; the state stays as it is.
     */
    @Override
    public void onSkipped() {
    }
}
