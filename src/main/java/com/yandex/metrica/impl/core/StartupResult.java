/*
 * What a startup request brought: the new startup state.
 */
package com.yandex.metrica.impl.core;

class StartupResult {

    final EventBatch data;

    StartupResult(EventBatch data) {
        this.data = data;
    }
}
