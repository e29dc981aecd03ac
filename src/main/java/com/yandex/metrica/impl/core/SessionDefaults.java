/*
 * Session defaults: a foreground session ends when no event came for this many milliseconds.
 */
package com.yandex.metrica.impl.core;

final class SessionDefaults {

    static final long SESSION_TIMEOUT = 10_000L;

    private SessionDefaults() {
    }
}
