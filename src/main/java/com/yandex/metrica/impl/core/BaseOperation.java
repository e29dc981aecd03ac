/*
 * One load of a T by a loader L from the startup state (an EventBatch) with params P
 * (SessionSettingsOperation).
 */
package com.yandex.metrica.impl.core;

public abstract class BaseOperation<T, P, L> {

    final L loader;
    final EventBatch batch;
    final P params;

    BaseOperation(L loader, EventBatch batch, P params) {
        this.loader = loader;
        this.batch = batch;
        this.params = params;
    }
}
