/*
 * Who reported an event: the app, or the library itself.
 */
package com.yandex.metrica.impl.core;

enum EventSource {
    APP,
    SDK
}
