/*
 * Hears how a startup request ended.
 */
package com.yandex.metrica.impl.core;

interface StartupCallback {

    void onResult(StartupResult result);

    void onError(Throwable throwable);
}
