/*
 * Keeps the last value it took and when it took it. A subclass says which value to take; the
 * last one expires once the interval has passed since then.
 */
package com.yandex.metrica.impl.core;

abstract class UpdateFilter<T> {

    protected final State<T> lastState;

    UpdateFilter(long interval) {
        this.lastState = new State<T>(interval);
    }

    protected abstract boolean shouldAccept(T value);

    protected abstract long getInterval(CollectionConfig collectionConfig);

    void update(T value) {
        if (value != null && shouldAccept(value)) {
            lastState.set(value);
        }
    }

    T getLastValue() {
        return lastState.getLastValue();
    }

    static final class State<T> {

        private final long interval;
        private T value;
        private long time;

        State(long interval) {
            this.interval = interval;
        }

        boolean isEmpty() {
            return value == null;
        }

        boolean isExpired() {
            return System.currentTimeMillis() - time > interval;
        }

        T getLastValue() {
            return value;
        }

        void set(T value) {
            this.value = value;
            this.time = System.currentTimeMillis();
        }
    }
}
