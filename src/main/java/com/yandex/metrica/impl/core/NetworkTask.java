/*
 * One request to a server, tried on a list of hosts: prepare builds it and tells whether there is
 * anything to send, the performer sends the body to the URL (a GET when there is none) and hands
 * back the response, and the task says whether that was a success. A failed attempt is tried again
 * at once with the next host, while one is left; without hosts nothing may be sent.
 */
package com.yandex.metrica.impl.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class NetworkTask {

    private final List<String> hosts;
    private int hostIndex;

    protected NetworkTask(List<String> hosts) {
        this.hosts = hosts == null ? new ArrayList<String>() : new ArrayList<String>(hosts);
    }

    protected String getHost() {
        return hosts.get(hostIndex);
    }

    public abstract boolean prepare();

    public SendPolicy getSendPolicy() {
        return new SendPolicy() {
            @Override
            public boolean isAllowed() {
                return !hosts.isEmpty();
            }
        };
    }

    public abstract String getUrl();

    public abstract byte[] getBody();

    /**
     * @param responseCode the HTTP status, or 0 when no response came
     * @param body the response body, null when none was read
     * @param headers the response headers, empty when no response came
     * @return whether the request succeeded
     */
    public abstract boolean onResponse(int responseCode, byte[] body, Map<String, List<String>> headers);

    public boolean shouldRetry() {
        hostIndex++;
        return hostIndex < hosts.size();
    }

    /**
     * The task was not sent, because the sender does not run, there is no network or the backoff
     * holds; what it would have sent stays where it is.
     */
    public void onSkipped() {
    }
}
