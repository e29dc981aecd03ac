/*
 * Told the deeplink the app was installed with, or why there is none.
 */
package com.yandex.metrica;

public interface DeferredDeeplinkListener {
    void onDeeplinkLoaded(String deeplink);

    void onError(Error error, String referrer);

    enum Error {
        NOT_A_FIRST_LAUNCH,
        PARSE_ERROR
    }
}
