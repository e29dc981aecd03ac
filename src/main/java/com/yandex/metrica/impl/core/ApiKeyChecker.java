/*
 * Refuses an API facade call made before the main API key is activated: ErrorNotifier's refusal,
 * asked of a LocationFacade, which reads the same activation state as the facade's provider.
 */
package com.yandex.metrica.impl.core;

class ApiKeyChecker extends ErrorNotifier {

    ApiKeyChecker(MetricaProvider provider) {
        super(new LocationFacade());
    }

    void check() {
        validate();
    }
}
