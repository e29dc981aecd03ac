/*
 * One request to a server: prepare builds it and tells whether there is anything to send, the
 * performer sends the body to the URL (a GET when there is none) and hands back the response, and
 * the task says whether that was a success and whether to try again at once.
 */
package com.yandex.metrica.impl.core;

import java.util.List;
import java.util.Map;

public abstract class NetworkTask {

    public abstract boolean prepare();

    public abstract SendPolicy getSendPolicy();

    public abstract String getUrl();

    public abstract byte[] getBody();

    /**
     * @param responseCode the HTTP status, or 0 when no response came
     * @param body the response body, null when none was read
     * @param headers the response headers, empty when no response came
     * @return whether the request succeeded
     */
    public abstract boolean onResponse(int responseCode, byte[] body, Map<String, List<String>> headers);

    public abstract boolean shouldRetry();

    /**
     * The task was not sent, because the sender does not run, there is no network or the backoff
     * holds.
     */
    public abstract void onSkipped();
}
