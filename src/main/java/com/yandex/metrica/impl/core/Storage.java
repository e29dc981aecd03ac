/*
 * Keeps one value across runs: read gives what was last written.
 */
package com.yandex.metrica.impl.core;

public interface Storage<T> {

    T read();

    void write(T value);
}
