/*
 * Defaults of the library's HTTP requests.
 */
package com.yandex.metrica.impl.core;

final class NetworkDefaults {

    private NetworkDefaults() {
    }

    static final class Timeouts {

        /**
         * Connect and read timeout in milliseconds, as the library's other requests use.
         */
        static final int DEFAULT = 30_000;

        private Timeouts() {
        }
    }
}
