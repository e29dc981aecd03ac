/*
 * The sender's own, app-wide request config. Its settings and its privacy flags are both kept in
 * the service parameters it was made with.
 */
package com.yandex.metrica.impl.core;

class ServiceHolder extends RequestConfig {

    ServiceHolder(ServiceParams params) {
        super(params, null);
    }

    ServiceParams getSettings() {
        return getParams();
    }

    ServiceParams getFlags() {
        return getParams();
    }
}
