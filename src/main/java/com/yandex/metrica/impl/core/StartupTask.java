/*
 * The startup request to the client's hosts: a GET of <host>/startup with the client's
 * description and the identifiers it already has as query parameters. A 200 answer that parses to
 * an OK config source gives the new startup state.
 */
package com.yandex.metrica.impl.core;

import android.net.Uri;

import java.util.List;
import java.util.Map;

class StartupTask extends NetworkTask {

    static final String STARTUP_PATH = "startup";

    private final Map<String, String> query;
    private final ResponseHandler<ConfigSource> parser;
    private final TimeProvider clock;
    private StartupResult result;

    StartupTask(List<String> hosts, Map<String, String> query, ResponseHandler<ConfigSource> parser, TimeProvider clock) {
        super(hosts);
        this.query = query;
        this.parser = parser;
        this.clock = clock;
    }

    StartupResult getResult() {
        return result;
    }

    /**
     * The request is built from what it was given; the policy tells whether there is a host.
     */
    @Override
    public boolean prepare() {
        return true;
    }

    @Override
    public String getUrl() {
        Uri.Builder url = Uri.parse(getHost()).buildUpon().appendPath(STARTUP_PATH);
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
}
