/*
 * Posted on the LocalEventBus when new startup state arrives; every StateHolder takes it as its
 * source.
 */
package com.yandex.metrica.impl.core;

final class StartupUpdatedEvent {

    final EventBatch startupState;

    StartupUpdatedEvent(EventBatch startupState) {
        this.startupState = startupState;
    }
}
