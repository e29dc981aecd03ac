/*
 * One request to a server: prepare builds it and tells whether there is anything to send, the
 * performer sends the body to the URL and hands back the response code, and the task says whether
 * that was a success and whether to try again at once.
 */
package com.yandex.metrica.impl.core;

public abstract class NetworkTask {

    public abstract boolean prepare();

    public abstract SendPolicy getSendPolicy();

    public abstract String getUrl();

    public abstract byte[] getBody();

    /**
     * @param responseCode the HTTP status, or 0 when no response came
     * @return whether the request succeeded
     */
    public abstract boolean onResponse(int responseCode);

    public abstract boolean shouldRetry();

    /**
     * The task was not sent, because the sender does not run, there is no network or the backoff
     * holds.
     */
    public abstract void onSkipped();
}
