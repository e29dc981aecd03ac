/*
 * A state as its two sources hold it: the first (primary) and the second (secondary).
 */
package com.yandex.metrica.impl.core;

public class StatePair<T> {

    private final T first;
    private final T second;

    public StatePair(T first, T second) {
        this.first = first;
        this.second = second;
    }

    public T first() {
        return first;
    }

    public T second() {
        return second;
    }
}
