/*
 * Told the parameters of the deeplink the app was installed with, or why there are none.
 */
package com.yandex.metrica;

import java.util.Map;

public interface DeferredDeeplinkParametersListener {
    void onParametersLoaded(Map<String, String> parameters);

    void onError(Error error, String referrer);

    enum Error {
        NOT_A_FIRST_LAUNCH,
        PARSE_ERROR
    }
}
