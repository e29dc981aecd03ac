/*
 * The install referrer and what DeeplinkParser found in it: the deferred deeplink and the
 * deeplink's query parameters (null where there is none).
 */
package com.yandex.metrica.impl.core;

import java.util.Map;

class DeeplinkData {
    final String referrer;
    final String deeplink;
    final Map<String, String> parameters;

    DeeplinkData(String referrer, String deeplink, Map<String, String> parameters) {
        this.referrer = referrer;
        this.deeplink = deeplink;
        this.parameters = parameters;
    }
}
