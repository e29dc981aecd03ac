/*
 * Keeps one state object: read gives the stored state, save replaces it.
 */
package com.yandex.metrica.impl.core;

public interface Storage<T> {

    T read();

    void save(T state);
}
