/*
 * Anything that can be asked to flush through a single no-argument call.
 */
package com.yandex.metrica.impl.core;

public interface Flushable {
    public void flush();
}
