/*
 * Posted on the LocalEventBus when a state pair has been taken from its storages.
 */
package com.yandex.metrica.impl.core;

final class StateUpdate<T> {

    final StatePair<T> state;

    StateUpdate(StatePair<T> state) {
        this.state = state;
    }
}
