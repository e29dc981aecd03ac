/*
 * What an owner registers on the LocalEventBus for one event class: the consumer of its events.
 */
package com.yandex.metrica.impl.core;

final class EventSubscription<E> {

    final Consumer<E> consumer;

    private EventSubscription(Consumer<E> consumer) {
        this.consumer = consumer;
    }

    static <E> Builder<E> newBuilder(Consumer<E> consumer) {
        return new Builder<E>(consumer);
    }

    static final class Builder<E> {

        private final Consumer<E> consumer;

        private Builder(Consumer<E> consumer) {
            this.consumer = consumer;
        }

        EventSubscription<E> build() {
            return new EventSubscription<E>(consumer);
        }
    }
}
